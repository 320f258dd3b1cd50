/*
 * Stand-in for the Baidu ad SDK's banner (an ad service): once on screen it shows its place id as
 * the ad, or reports why it fails.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends RelativeLayout {

    private final String placeId;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
    }

    public void setListener(AdViewListener listener) {
        post(() -> {
            String failure = BaiduManager.failure(placeId);
            if (failure != null) {
                listener.onAdFailed(failure);
                return;
            }
            listener.onAdReady(this);
            TextView ad = new TextView(getContext());
            ad.setText("Baidu ad " + placeId);
            addView(ad);
            try {
                listener.onAdShow(new JSONObject().put("placeId", placeId));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
