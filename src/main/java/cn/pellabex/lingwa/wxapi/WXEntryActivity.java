/*
 * Activity that receives WeChat SDK callbacks and turns an authorization result into an in-app
 * broadcast. onCreate builds the API object and hands it the launching intent, and onNewIntent
 * does the same for later intents and then finishes. onResp shows a toast for each result and
 * forwards denial or cancel as error code -1 with an empty code. A successful auth response is
 * forwarded with its code, and every branch of onResp finishes the activity. wxOauthRequest sends
 * through the same API object, so onCreate must have run first.
 */
package cn.pellabex.lingwa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WX_APP_ID";//这里修改你的APP_ID

    private IWXAPI api;
    /**
     * Set only by wxOauthRequest; sndWxCode reports to it only when it is non-null.
     */
    private CallBack callback;

    public interface CallBack {
        void resp(String code, int errorCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        try {
            // Exceptions the SDK throws while reading the intent are printed and not rethrown.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    public void wxOauthRequest(CallBack callBack) {
        this.callback = callBack;
        SendAuth.Req request = new SendAuth.Req();

        request.scope = "snsapi_userinfo";
        request.state = "wechat_sdk_demo_test";
//          最后将请求通过API发送出去的方法
        api.sendReq(request);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝
                Toast.makeText(this, "用户拒绝", Toast.LENGTH_LONG).show();
                sndWxCode(-1, "");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                sndWxCode(-1, "");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://允许
                Toast.makeText(this, "授权成功", Toast.LENGTH_LONG).show();
                // Only auth responses carry a code; any other successful response toasts and
                // finishes without a broadcast or callback.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp sendAuthResp = ((SendAuth.Resp) resp);
                    Log.i("onResp", "errorCode: " + sendAuthResp.errCode + ";---code:" + sendAuthResp.code);
                    sndWxCode(sendAuthResp.errCode, sendAuthResp.code);
                }
                finish();
                break;
            // Any other error code toasts and finishes without a broadcast or callback.
            default://发送返回
                Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    /**
     * setPackage limits delivery to this app. Receivers match the action and read the "errorCode"
     * and "code" extras. The callback given to wxOauthRequest, if any, is told the same.
     */
    private void sndWxCode(int errorCode, String code) {
        Intent intent = new Intent("action_receive_wx_code");
        intent.setPackage(getPackageName());
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("code", code);
        sendBroadcast(intent);
        if (callback != null) {
            callback.resp(code, errorCode);
        }
    }
}
