/*
 * Stand-in for the Pangle ad SDK's banner ad (an ad service), built from its request.
 */
package com.bytedance.sdk.openadsdk;

public class TTBannerAd {

    private final String codeId;
    private final int imageWidth, imageHeight;

    TTBannerAd(AdSlot slot) {
        codeId = slot.codeId;
        imageWidth = slot.width;
        imageHeight = slot.height;
    }
}
