/*
 * Stand-in for the Baidu map SDK's view (a map renderer): it draws no map. Its children are the
 * map surface, the logo (index 1), the zoom controls and the scale.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private final View zoomControls, scaleControl;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo);
        addView(zoomControls = new View(context));
        addView(scaleControl = new View(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
