/*
 * Stand-in for the Pangle ad SDK's loader (an ad service): it answers each request with an ad
 * built from it, or with an error when the code id is empty.
 */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private static final int ERROR_CODE_ID = 40006;

    /** What each load's listener has in common: the error of a rejected request. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** Reports the error of a request with an empty code id; true when it did. */
    private static boolean rejected(AdSlot slot, ErrorListener listener) {
        boolean empty = slot.codeId == null || slot.codeId.isEmpty();
        if (empty) {
            listener.onError(ERROR_CODE_ID, "code id is empty");
        }
        return empty;
    }

    /**
     * Each load answers before returning, unlike the Pangle SDK, which loads over the network and
     * calls back later.
     */
    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (!rejected(slot, listener)) {
            listener.onBannerAdLoad(new TTBannerAd(slot));
        }
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (rejected(slot, listener)) {
            return;
        }
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeAd(slot));
        }
        listener.onNativeAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!rejected(slot, listener)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }
    }
}
