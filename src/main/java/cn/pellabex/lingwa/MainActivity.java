/*
 * Hosts the Flutter UI and answers its calls on the CHANNEL MethodChannel, once onCreate has set
 * up plugins, SDK managers, platform views and receivers. The _getWxOpenId path is split in two:
 * the handler stores its Result in currentResult and sends an auth request through api, and
 * MyReceiver later answers that stored Result when an ACTION_RECEIVE_WX_CODE broadcast arrives.
 * The _installApk path runs through install(), which onRequestPermissionsResult and
 * onActivityResult call again to retry with the same InstallUtil. onDestroy unregisters both
 * receivers registered in onCreate.
 */
package cn.pellabex.lingwa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.pellabex.lingwa.Util.SYManager;
import cn.pellabex.lingwa.widget.map.BMapView;
import cn.pellabex.lingwa.widget.news.BAdView;

import com.baidu.mobads.BaiduManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;

public class MainActivity extends FlutterActivity {

    public static final String ACTION_RECEIVE_WX_CODE = "action_receive_wx_code";
    private static final String TAG = "MainActivity";
    private static final String CHANNEL = "plugins.flutter.io/zyb";
    static final int INSTALL_PACKAGES_REQUESTCODE = 1;

    private IWXAPI api;
    private BroadcastReceiver receiver;
    private BroadcastReceiver refreshReceiver;
    private MethodChannel methodChannel;
    /**
     * The one _getWxOpenId reply still waiting for a code, or null. A Result may be answered only
     * once, so each reply to it is followed by replacing or clearing it.
     */
    private MethodChannel.Result currentResult;
    private String path;

    InstallUtil installUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneratedPluginRegistrant.registerWith(this);

        // The channel is bound to getFlutterView(), so it is set up only after super.onCreate has
        // built the Flutter view.
        registerPlatformChannel(); //注册Platform Channel

        BaiduManager.init(this);//初始化百度mobSdk
        SYManager.init(this); //初始化闪验
        BMapView.registerWith(this); //注册地图Platform View
        BAdView.registerWith(this); //注册广告 Platform View
        // wxLogin uses api without a null check; channel calls are handled on the main thread only
        // after onCreate returns, so api exists by then.
        registerWx(); //注册wx
        registerBroadcast(); //注册广播

    }

    //****************注册Platform Channel start****************************
    void registerPlatformChannel() {
        methodChannel = new MethodChannel(getFlutterView(), CHANNEL);//注册MethodChannel
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                final String method = methodCall.method;
                if ("_getWxOpenId".equals(method)) {
                    // The reply cannot be sent here. The code comes back later through the
                    // ACTION_RECEIVE_WX_CODE broadcast. A call still pending is answered with an
                    // error, as only the newest one gets the code.
                    if (currentResult != null) {
                        currentResult.error("UNAVAILABLE", "wx code not available.", null);
                    }
                    currentResult = result;
                    wxLogin();
                } else if ("_installApk".equals(method)) {
                    // Clearing installUtil makes install() build a new one for this path instead
                    // of reusing one made for an earlier call.
                    path = methodCall.argument("path");
                    installUtil = null;
                    Log.d(TAG, path+"---"+new File(path).exists());
                    install();
                    // Replies at once, before any install step finishes.
                    result.success(null);
                } else if ("_call".equals(method)){
                    String phoneNumber = methodCall.argument("phoneNumber");
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; "123" gives tel:123.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    result.success(null);
                } else if ("_syLogin".equals(method)) {
                    SYManager.openLoginAuth(MainActivity.this, new OneKeyLoginListener() {
                        @Override
                        public void getOneKeyLoginStatus(int code, String result1) {
                            Log.e(TAG, "getOneKeyLoginStatus=" + code + "result=" + result1);
                            // Only status 1000 is a success, and result1 then goes back to Dart
                            // unchanged; the auth page is closed after either outcome.
                            if (code == 1000) {
                                result.success(result1);
                            } else {
                                result.error("UNAVAILABLE", "sy auth login error", null);
                            }
                            SYManager.finishAuthActivity();

                        }


                    });

                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /**
     * Reached from AdManager on a verified reward video; it only forwards to the static
     * BMapView.onVideoReward.
     */
    public void onVideoReward() {
        BMapView.onVideoReward();
    }


    /**
     * 注册广播
     **/
    void registerBroadcast() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECEIVE_WX_CODE);
        // From API 33 the RECEIVER_NOT_EXPORTED flag limits this receiver to broadcasts from this
        // app; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, intentFilter);
        }
    }

    //**************************MethodChannel End***********************************

    //*************************微信登陆 Start***************************
    void registerWx() {
        api =  WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Registers the app again each time the refresh broadcast arrives; the receiver is kept in
        // refreshReceiver so onDestroy can unregister it.
        registerReceiver(refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    //微信第三方登陆
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        // The boolean that sendReq returns is not checked; the outcome reaches currentResult only
        // through MyReceiver.
        api.sendReq(req);
    }

    private void install(){
        // Created on first use after each _installApk call and reused by the retries from
        // onRequestPermissionsResult and onActivityResult.
        if(installUtil==null){
            installUtil = new InstallUtil(this,path);
        }
        installUtil.install();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // An empty grantResults, as after a cancelled request, counts as a denial; a denial
            // opens the unknown-app-sources settings screen with request code 11, which
            // onActivityResult matches to retry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                install();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 11);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so install() runs again whenever that settings screen
        // returns.
        if (requestCode == 11) {
            Log.d(TAG, "onActivityResult...GET_UNKNOWN_APP_SOURCES");
            install();
        }
    }

    //*****************生命周期 start******************
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        if (refreshReceiver != null) {
            this.unregisterReceiver(refreshReceiver);
        }
    }


    //**********************广播接收者 start******************
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_RECEIVE_WX_CODE.equals(intent.getAction())) {
                // A missing errorCode extra gives -1, which is not ERR_OK, so such a broadcast
                // answers the pending call with an error.
                int code = intent.getIntExtra("errorCode", -1);
                String wxCode = intent.getStringExtra("code");
                // With no pending call the broadcast is dropped.
                if (currentResult != null) {
                    if (code == BaseResp.ErrCode.ERR_OK){
                        currentResult.success(wxCode);
                    } else {
                        currentResult.error("UNAVAILABLE", "wx code not available.", null);
                    }
                    currentResult = null;
                }
            }
        }
    }

}
