/*
 * Stand-in for the Baidu ad SDK's native ads (an ad service): a request answers one ad built from
 * it, or fails as BaiduManager says.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.BaiduManager;

import java.util.Collections;
import java.util.List;

public class BaiduNative {

    private final String placeId;
    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> responses);
    }

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    /**
     * Calls back before returning, unlike the Baidu SDK, which loads the ad over the network
     * first.
     */
    public void makeRequest(RequestParameters parameters) {
        if (BaiduManager.failure(placeId) != null) {
            listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
        } else {
            listener.onNativeLoad(Collections.singletonList(
                    new NativeResponse(placeId, parameters.downloadAppConfirmPolicy)));
        }
    }
}
