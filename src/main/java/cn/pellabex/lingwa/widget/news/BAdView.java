/*
 * Hosts a banner ad inside a Flutter platform view and lets Dart ask for it over a method channel.
 * registerWith registers AdViewFactory under the view type "BAdView", and each instance the
 * factory creates sets itself as handler on one shared channel name, so the handler set last
 * receives the calls. getView inflates the layout on first use, and a "request_bd_ad" call then
 * adds a fixed-ratio banner to that layout's container. The container is looked up only in
 * initView, so getView must run before the request arrives. fetchNativeAd loads native ads
 * separately and only logs what comes back.
 */
package cn.pellabex.lingwa.widget.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pellabex.lingwa.R;
import cn.pellabex.lingwa.Util.GsonUtil;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class BAdView implements PlatformView, MethodChannel.MethodCallHandler {

    private static final String TAG = "BAdView";
    /**
     * The view id is not part of this name, so all instances share one channel.
     */
    private static final String PLUGINS_ADVIEW = "plugins.flutter.view/adview";
    private final MethodChannel methodChannel;
    /**
     * Taken from registrar.activity(); used to inflate the layout, create ads and read the display
     * metrics.
     */
    private Context activity;
    /**
     * Root of the inflated layout; stays null until the first getView.
     */
    private View                content;
    /**
     * View id passed in by the factory; here it is only logged.
     */
    int index;
    private static BasicMessageChannel<String> messageChannel;

    /**
     * Found in the inflated layout; banners and the failure placeholder are added to it.
     */
    private RelativeLayout mRlAdContainer;


    public BAdView(PluginRegistry.Registrar registrar, int index) {
        this.index = index;
        activity = registrar.activity();
        methodChannel = new MethodChannel(registrar.messenger(), PLUGINS_ADVIEW);
        methodChannel.setMethodCallHandler(this);
        Log.d(TAG, "index: " + index);

    }

    /**
     * The canonical class name is the plugin key, so a second call returns early and the factory
     * is not registered twice.
     */
    @SuppressWarnings("unused")
    public static void registerWith(PluginRegistry registry) {
        final String key = BAdView.class.getCanonicalName();
        if (registry.hasPlugin(key))
            return;

        PluginRegistry.Registrar registrar = registry.registrarFor(key);
        AdViewFactory factory = new AdViewFactory(new StandardMessageCodec(), registrar);
        registrar.platformViewRegistry().registerViewFactory("BAdView", factory);
    }

    void initView() {
        // Inflated with a null parent; the Flutter engine attaches the returned view itself.
        content = LayoutInflater.from(activity).inflate(R.layout.ad_view, null);
        mRlAdContainer = content.findViewById(R.id.ad_container);
    }


    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Replies success with null at once, before the ad loads, so the reply says nothing about
        // whether an ad shows; each call adds one more AdView to the container.
        if ("request_bd_ad".equals(methodCall.method)) {
            // 20 and 3 are the width and height of the banner's aspect ratio, not pixel sizes.
            bindBannerView(mRlAdContainer, "2015351",20,3);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public View getView() {
        // The first call inflates the layout; later calls return the same content.
        if (content == null)
            initView();
        return content;
    }

    @Override
    public void dispose() {
    }


    /**
     * Creates an AdView for the place id and attaches a listener that only logs, except on
     * failure. It then adds the view at the top of the given layout, sized from the screen's
     * shorter side and the ratio w:h.
     */
    private void bindBannerView(RelativeLayout yourOriginalLayout, String adPlaceId, int w, int h) {

//         创建信息流广告AdView对象
        AdView adView = new AdView(activity,adPlaceId);
//         设置联盟广告监听器
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w(TAG, "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                // 广告已经渲染出来
                Log.w(TAG, "onAdShow "+info.toString());
            }

            @Override
            public void onAdReady(AdView adview) {
                // 资源已经缓存完毕，还没有渲染出来
                Log.w(TAG, "onAdReady "+adview);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed "+reason);
                // 加载广告失败
                yourOriginalLayout.addView(new TextView(activity), new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT){{addRule(RelativeLayout.CENTER_IN_PARENT);}});
            }

            @Override
            public void onAdClick(JSONObject info) {
            }

            @Override
            public void onAdClose(JSONObject info) {
                Log.w(TAG, "onAdClose");
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int winW = displayMetrics.widthPixels;
        int winH = displayMetrics.heightPixels;
        // Using the shorter side makes the banner fit the screen width in either orientation.
        int maxWidth = Math.min(winW,winH);
        // Multiplying before dividing limits integer truncation: on a 1080x1920 screen, 1080*3/20
        // gives 162 pixels of height; w must not be zero.
        int maxHeight = maxWidth * h / w;
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(maxWidth, maxHeight);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        yourOriginalLayout.addView(adView, rlp);

        Log.d(TAG, "winW:" + winW + " --- winH: " + winH);
    }

    /**
     * Requests native ads for a place id; a loaded list is only logged as JSON through GsonUtil,
     * and a failure logs the error code's name.
     */
    public void fetchNativeAd(String adPlaceId) {
        BaiduNative baidu= new BaiduNative(activity, adPlaceId,
                new BaiduNative.BaiduNativeNetworkListener() {

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.w("ListViewActivity", "onNativeFail reason:" + errorCode.name());
                    }


                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        Log.d(TAG, "ad response: "+ GsonUtil.toJson(responses));
                        if (responses != null && responses.size() > 0) {
                        }
                    }
                });
        baidu.makeRequest(new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build());
    }



}
