/*
 * Stand-in for the Pangle ad SDK's loader (an ad service): it answers each request with an ad
 * built from it, or with an error when the code id is empty.
 */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private static final int ERROR_CODE_ID = 40006;

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private static boolean invalid(AdSlot slot) {
        return slot.codeId == null || slot.codeId.isEmpty();
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (invalid(slot)) {
            listener.onError(ERROR_CODE_ID, "code id is empty");
        } else {
            listener.onBannerAdLoad(new TTBannerAd(slot));
        }
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (invalid(slot)) {
            listener.onError(ERROR_CODE_ID, "code id is empty");
            return;
        }
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeAd(slot));
        }
        listener.onNativeAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (invalid(slot)) {
            listener.onError(ERROR_CODE_ID, "code id is empty");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }
    }
}
