/*
 * Robolectric tests of the app's ad paths: a Flutter call that puts a Baidu banner into the
 * BAdView platform view's container, the native ad fetch's logging, and AdManager's loads, which
 * report to the caller's listener or as toasts. Each test starts a fresh MainActivity with the
 * BAdView platform view and reads results from the view tree, ShadowLog or ShadowToast.
 */
package cn.pellabex.lingwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pellabex.lingwa.Util.AdManager;
import cn.pellabex.lingwa.widget.news.BAdView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed screen, 360dp wide at xxhdpi (3 px per dp), makes banner pixel sizes predictable: 360
 * × 3 = 1080.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdsTest {

    MainActivity activity;
    FlutterView flutter;
    BAdView adView;
    RelativeLayout container;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        flutter = activity.getFlutterView();
        adView = (BAdView) flutter.createPlatformView("BAdView", 0, null);
        container = flutter.findViewById(R.id.ad_container);
    }

    void requestBanner() {
        flutter.invokeMethod("plugins.flutter.view/adview", "request_bd_ad", null, new MainActivityTest.Answers());
        // Idling runs whatever the call posted to the main looper, so the banner is in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerIsAddedAtTheTopOfTheContainer() {
        requestBanner();
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner fills the screen width, 1080 px, and is 162 px high, which is 3/20 of that
        // width.
        assertEquals(1080, params.width);
        assertEquals(162, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals("Baidu ad 2015351", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannerFailureAddsTheTextView() {
        // After BaiduManager.reset() the banner request fails: the empty AdView stays as the first
        // child and a plain TextView is added after it.
        BaiduManager.reset();
        requestBanner();
        assertEquals(2, container.getChildCount());
        assertEquals(0, ((AdView) container.getChildAt(0)).getChildCount());
        assertEquals(TextView.class, container.getChildAt(1).getClass());
    }

    @Test
    public void nativeAdResponsesAreLoggedAsJsonOrFail() {
        adView.fetchNativeAd("2015352");
        // get(1): the response is the second line logged under BAdView; an empty id yields the
        // failure line under the ListViewActivity tag instead.
        assertEquals("ad response: [{\"adPlaceId\":\"2015352\",\"downloadAppConfirmPolicy\":1}]",
                ShadowLog.getLogsForTag("BAdView").get(1).msg);
        adView.fetchNativeAd("");
        assertEquals("onNativeFail reason:LOAD_AD_FAILED", ShadowLog.getLogsForTag("ListViewActivity").get(0).msg);
    }

    /** The caller's listener of AdManager's banner and native loads. */
    static class Loaded implements TTAdNative.BannerAdListener, TTAdNative.NativeAdListener {
        final List<Object> got = new ArrayList<>();

        /**
         * One onError satisfies both listener interfaces, so failures of either load land in got
         * as "code message".
         */
        public void onError(int code, String message) {
            got.add(code + " " + message);
        }

        public void onBannerAdLoad(TTBannerAd ad) {
            got.add(ad);
        }

        public void onNativeAdLoad(List<TTNativeAd> ads) {
            got.addAll(ads);
        }
    }

    @Test
    public void bannerAndNativeLoadsHandTheCallerTheAdOrTheError() {
        // Nothing is idled here, so the list order holds only if each load answers before
        // returning, in call order.
        AdManager ads = AdManager.getInstance(activity);
        Loaded loaded = new Loaded();
        ads.loadBannerAd("901121895", loaded);
        ads.loadNativeBannerAd("901121737", loaded);
        ads.loadBannerAd("", loaded);
        ads.loadNativeBannerAd("", loaded);
        assertTrue(loaded.got.get(0) instanceof TTBannerAd);
        assertTrue(loaded.got.get(1) instanceof TTNativeAd);
        // Exactly two errors after two items means each successful load gave one ad and each empty
        // id one error.
        assertEquals(List.of("40006 code id is empty", "40006 code id is empty"), loaded.got.subList(2, 4));
    }

    @Test
    public void nativeInteractionAdToastsTheFirstAdOrTheError() {
        AdManager ads = AdManager.getInstance(activity);
        ads.loadNativeInteractionAd("901121435");
        // On success the toast holds the request as JSON after the success text; on failure, code
        // and message joined by "--".
        assertEquals("成功{\"codeId\":\"901121435\",\"imageWidth\":600,\"imageHeight\":900,\"adType\":2}",
                ShadowToast.getTextOfLatestToast());
        ads.loadNativeInteractionAd("");
        assertEquals("失败: 40006--code id is empty", ShadowToast.getTextOfLatestToast());
    }
}
