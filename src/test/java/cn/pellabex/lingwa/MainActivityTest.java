package cn.pellabex.lingwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersChannelsAndPlatformViews() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PlatformView map = activity.getFlutterView().createPlatformView("MapView", 0, null);
        PlatformView ad = activity.getFlutterView().createPlatformView("BAdView", 1, null);
        assertTrue(map.getView().findViewById(R.id.bmapView) != null);
        assertTrue(ad.getView().findViewById(R.id.ad_container) != null);
    }
}
