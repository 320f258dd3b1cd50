/*
 * Stand-in for the Baidu ad SDK's native ad (an ad service), built from its request.
 */
package com.baidu.mobad.feeds;

public class NativeResponse {

    private final String adPlaceId;
    private final int downloadAppConfirmPolicy;

    NativeResponse(String adPlaceId, int downloadAppConfirmPolicy) {
        this.adPlaceId = adPlaceId;
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }
}
