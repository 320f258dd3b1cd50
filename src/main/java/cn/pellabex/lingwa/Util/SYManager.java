/*
 * Wraps OneKeyLoginManager in static calls: init registers the app id and key and only logs the
 * init status, openLoginAuth opens the auth page and passes the final result to the caller's
 * OneKeyLoginListener, and finishAuthActivity closes that page. MainActivity calls init in
 * onCreate, before any _syLogin call can reach openLoginAuth.
 */
package cn.pellabex.lingwa.Util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;

public class SYManager {

    private static final String TAG = "SYManager";



    /**
     * 初始化闪验
     */
    public static void init(Context context) {
        OneKeyLoginManager.getInstance().init(context, "YOUR_SY_APP_ID", "YOUR_SY_APP_KEY", new InitListener() {
            @Override
            public void getInitStatus(final int code, final String result) {
                Log.d(TAG, "sy init --> code: " + code +" -- result： "+result);

            }
        });
    }

    /**
     * 唤起授权页 并进行拉取手机号
     */
    public static void openLoginAuth(Activity activity,final OneKeyLoginListener oneKeyLoginListener) {
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {

            @Override

            public void getOpenLoginAuthStatus(int code, String result) {
                // Only statuses other than 1000 show result as a toast, using the application
                // context of the given activity; every status is logged.
                if (code != 1000) {
                    AbScreenUtils.showToast(activity.getApplicationContext(), result);
                }
                Log.e(TAG, "getAuthCode=" + code + "result=" + result);

            }

        }, oneKeyLoginListener);

    }

    public static void finishAuthActivity(){
        Log.d(TAG, "finishAuthActivity");
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

}
