/*
 * Stand-in for the Shanyan one-key login SDK (a sign-in service): no operator is asked. Once
 * initialised with an app id and key, opening the auth page logs in at once with a new token;
 * before that, both listeners get the failure.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.UUID;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private String appId;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** An empty app id or key fails and leaves the SDK uninitialised. */
    public void init(Context context, String appId, String appKey, InitListener listener) {
        boolean ok = !appId.isEmpty() && !appKey.isEmpty();
        this.appId = ok ? appId : null;
        listener.getInitStatus(ok ? 1022 : 1002, ok ? "init ok" : "app id or key is empty");
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (appId == null) {
            openListener.getOpenLoginAuthStatus(1023, "not initialised");
            loginListener.getOneKeyLoginStatus(1023, "not initialised");
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "auth page opened");
        loginListener.getOneKeyLoginStatus(1000, "{\"appId\":\"" + appId + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    public void finishAuthActivity() {
    }
}
