/*
 * Stand-in for the Pangle ad SDK's native ad (an ad service), built from its request.
 */
package com.bytedance.sdk.openadsdk;

public class TTNativeAd {

    private final String codeId;
    private final int imageWidth, imageHeight, adType;

    TTNativeAd(AdSlot slot) {
        codeId = slot.codeId;
        imageWidth = slot.width;
        imageHeight = slot.height;
        adType = slot.nativeAdType;
    }
}
