/*
 * Retrofit declaration of the one nearby-packet call: it POSTs a NearRedPacketReqBean as the
 * request body and returns a Call that has not run yet.
 */
package cn.pellabex.lingwa.api;

import cn.pellabex.lingwa.bean.NearRedPacketBean;
import cn.pellabex.lingwa.bean.NearRedPacketReqBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DevMvpService {

    @POST(Url.RED_PACKET_NEAR_URL)
    Call<NearRedPacketBean> redPacketBean(@Body NearRedPacketReqBean mRedPacketBeanReq);
}
