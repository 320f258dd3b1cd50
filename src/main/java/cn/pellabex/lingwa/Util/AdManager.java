/*
 * Loads ads of four kinds through one TTAdNative made from TTAdSdk.getAdManager() for the activity
 * held in mainActivity. Each load method builds an AdSlot with its own code id and image size and
 * hands it to mTTAdNative. The two banner loads pass results to the caller's listener, the
 * interaction load only reports by toast, and the reward video is shown as soon as it loads. A
 * verified reward calls MainActivity.onVideoReward, which forwards it to BMapView.
 */
package cn.pellabex.lingwa.Util;

import android.widget.Toast;

import cn.pellabex.lingwa.MainActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * Process-wide holder for ad loading, tied to the MainActivity given on the latest getInstance
 * call.
 */
public class AdManager {
    public static volatile AdManager adManager = null;
    /**
     * Held by the static instance, so this activity stays referenced until a getInstance call with
     * another activity replaces the manager.
     */
    private MainActivity mainActivity;

    /**
     * Monitor for the second null and activity check in getInstance, so two threads cannot both
     * build an instance.
     */
    public static Object lock = new Object();

    private TTAdNative mTTAdNative;

    /**
     * 创建单例
     */
    public static AdManager getInstance(MainActivity mainActivity) {
        // Double-checked locking. The volatile field makes other threads see a fully built
        // instance. A call with another MainActivity, as after a recreation, builds a new one.
        if (adManager == null || adManager.mainActivity != mainActivity) {
            synchronized (lock) {
                if (adManager == null || adManager.mainActivity != mainActivity) {
                    adManager = new AdManager(mainActivity);
                }
            }
        }
        return adManager;
    }

    //初始化穿山甲
    private AdManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mainActivity);
    }

    //穿山甲 Banner
    public void loadBannerAd(String codeId, TTAdNative.BannerAdListener bannerAdListener) {
        // Asks the SDK to request its permissions, if it needs any, before every banner load.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mainActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1280, 640)
                .build();
        mTTAdNative.loadBannerAd(adSlot, bannerAdListener);
    }


    //穿山甲 原生广告信息流
    public void loadNativeBannerAd(String codeId, TTAdNative.NativeAdListener nativeAdListener) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mainActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 300)
                .setNativeAdType(1) //Banner类型
                .build();
        mTTAdNative.loadNativeAd(adSlot, nativeAdListener);
    }

    //穿山甲 原生广告插屏
    public void loadNativeInteractionAd(String codeId) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mainActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 900)
                .setNativeAdType(2) //插屏类型
                .build();
        mTTAdNative.loadNativeAd(adSlot,new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // Shows the error code and message joined by "--"; code 5 with message x gives
                // "失败: 5--x".
                Toast.makeText(mainActivity, "失败: "+i+"--"+s,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first ad is looked at, and a null first entry ends the callback. The ad
                // is neither kept nor shown, only reported in a toast with the text
                // GsonUtil.toJson gives for it.
                TTNativeAd ttNativeAd = list.get(0);
                if (ttNativeAd == null) {
                    return;
                }
                Toast.makeText(mainActivity, "成功"+GsonUtil.toJson(list.get(0)),Toast.LENGTH_SHORT).show();
            }
        });
    }


    //穿山甲 激励视频
    public void loadRewardVideoAd(String rewardVideoCodeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setOrientation(2)//视频播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(mainActivity, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // Listeners are attached before showRewardVideoAd so events during playback reach
                // them; of the interaction callbacks only onRewardVerify does anything.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Each verified callback calls MainActivity.onVideoReward once;
                        // rewardAmount and rewardName are ignored here, and an unverified one does
                        // nothing.
                        if (rewardVerify) {
                            mainActivity.onVideoReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Every download callback is empty, so the download state of advertised apps is
                // not tracked here.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // The ad is shown straight from the load callback; onRewardVideoCached below stays
                // empty, so playback does not wait for caching.
                ad.showRewardVideoAd(mainActivity);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }


}
