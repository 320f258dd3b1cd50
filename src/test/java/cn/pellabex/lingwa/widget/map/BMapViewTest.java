/*
 * Robolectric tests of BMapView, the map platform view: a fix from the host LocationManager
 * through LocationClient, nearby red packets fetched from a local RedPacketServer and drawn as
 * markers, marker taps, Dart messages on the map channel, the red packet dialog and the reward
 * popup. Each test starts a server on a free port, points the API at it, grants fine location and
 * creates the view.
 */
package cn.pellabex.lingwa.widget.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pellabex.lingwa.MainActivity;
import cn.pellabex.lingwa.MainActivityTest;
import cn.pellabex.lingwa.bean.NearUserIfoBean;
import cn.pellabex.lingwa.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.sun.net.httpserver.HttpServer;

import io.flutter.view.FlutterView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import redpacket.server.RedPacketServer;

@RunWith(RobolectricTestRunner.class)
public class BMapViewTest {

    static final String MESSAGES = "plugins.flutter.io/map_message_channel";
    /**
     * Toast text expected when the nearby red packet request fails, compared exactly.
     */
    static final String FAILED = "周边红包请求失败，请重试";

    HttpServer server;
    MainActivity activity;
    FlutterView flutter;
    BMapView view;
    MapView mapView;
    BaiduMap map;

    @Before
    public void start() throws Exception {
        server = RedPacketServer.start(0, RedPacketServer.DATA);
        // Must come before the activity and view exist, so whatever Retrofit they build talks to
        // this server.
        useServer(server);
        activity = Robolectric.setupActivity(MainActivity.class);
        // LocationClient checks this permission on every request, so granting it here covers each
        // locateAt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        flutter = activity.getFlutterView();
        view = (BMapView) flutter.createPlatformView("MapView", 0, null);
        mapView = view.getView().findViewById(R.id.bmapView);
        map = mapView.getMap();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void useServer(HttpServer server) {
        // The property is JVM-wide and outlives a test, so every @Before sets it anew.
        System.setProperty("lingwa.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 × 10 ms, about 5 s, idling the main looper between checks, because
        // Robolectric runs posted callbacks, such as Retrofit's on the main-looper Handler, only
        // when the test idles it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Dart asks for the location and the host's GPS reports a fix; waits for the reply. */
    void locateAt(double latitude, double longitude) throws InterruptedException {
        // The request must come first: requestSingleUpdate only hears fixes that arrive after it,
        // so a fix simulated earlier would be missed.
        flutter.invokeMethod("plugins.flutter.view/bmapview", "_location", null, new MainActivityTest.Answers());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(12);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        View spinner = view.getView().findViewById(R.id.back_my_location);
        // Done when the locate spinner has stopped or a toast signals failure, whichever comes
        // first.
        waitFor(() -> spinner.getAnimation() == null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void creatingTheViewSetsUpTheMap() {
        assertEquals(3, mapView.getChildCount());
        for (int i = 0; i < mapView.getChildCount(); i++) {
            assertFalse(mapView.getChildAt(i) instanceof TextView);
        }
        assertEquals(View.GONE, mapView.getChildAt(1).getVisibility());
        assertEquals(View.GONE, mapView.getChildAt(2).getVisibility());
    }

    @Test
    public void locationCentresTheMapAndDrawsNearbyPackets() throws Exception {
        locateAt(39.9087, 116.3975);
        // The map's data is not the raw fix: 39.9087 becomes 39.91505 (+0.00635) and 116.3975
        // becomes 116.40395 (+0.00645), to within 1e-4.
        assertEquals(39.91505, map.getLocationData().latitude, 1e-4);
        assertEquals(116.40395, map.getLocationData().longitude, 1e-4);
        assertEquals(map.getLocationData().latitude, map.getMapStatus().target.latitude, 0);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals(-40f, map.getMapStatus().overlook, 0);

        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        int red = 0xFFE53935, grey = 0xFF9E9E9E;
        // Red with the grow animation is the unclaimed packet and grey without animation the
        // claimed one, as the tap test shows; each colour is sampled at pixel (1, 1).
        assertEquals(red, markers.get(0).getIcon().getBitmap().getPixel(1, 1));
        assertEquals(MarkerOptions.MarkerAnimateType.grow, markers.get(0).getAnimateType());
        assertEquals(grey, markers.get(1).getIcon().getBitmap().getPixel(1, 1));
        assertEquals(MarkerOptions.MarkerAnimateType.none, markers.get(1).getAnimateType());
        assertNull(ShadowToast.getLatestToast());

        // back_my_location re-centres on the fix and stops its spinner after 2 s.
        map.animateMapStatus(null);
        View back = view.getView().findViewById(R.id.back_my_location);
        back.performClick();
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertNotNull(back.getAnimation());
        // idleFor advances Robolectric's clock by 2 s, running the delayed stop at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(back.getAnimation());
    }

    @Test
    public void failedFixShowsAndSendsNoPosition() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No wait: without the permission LocationClient reports its failed fix inside this call,
        // and neither the map nor the view may keep a position.
        flutter.invokeMethod("plugins.flutter.view/bmapview", "_location", null, new MainActivityTest.Answers());
        assertNull(map.getLocationData());
        assertNull(view.currentLatLng);
    }

    @Test
    public void nearbyUsersSerialize() throws Exception {
        NearUserIfoBean users = new NearUserIfoBean();
        users.setData(Collections.singletonList(new NearUserIfoBean.DataBean()));
        // Passes only if every object reachable from the reply is Serializable; otherwise
        // writeObject throws NotSerializableException.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(users);
    }

    @Test
    public void farPointDrawsNoPacketAndFailedReplyToasts() throws Exception {
        locateAt(22.5431, 114.0579);
        // No packets near this fix means no markers, and an empty result is not reported as a
        // failure.
        assertEquals(0, map.getMarkers().size());
        assertNull(ShadowToast.getLatestToast());

        // With a missing data file this server cannot give a valid reply, so the next fetch fails.
        HttpServer broken = RedPacketServer.start(0, Paths.get("no-such-file.json"));
        // Switching servers after the view exists works only if the next request reads the
        // property again.
        useServer(broken);
        locateAt(39.9087, 116.3975);
        // locateAt may return when the spinner stops, before the failure toast, so the toast is
        // awaited separately.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        broken.stop(0);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnUnclaimedPacketRewardsVideoClaimedOneLoadsNoAd() throws Exception {
        locateAt(39.9087, 116.3975);
        map.clickMarker(map.getMarkers().get(1));
        // Tapping the claimed packet sends Dart nothing; the unclaimed one sends exactly one
        // message.
        assertEquals(0, flutter.messagesTo(MESSAGES).size());
        map.clickMarker(map.getMarkers().get(0));
        assertEquals(Collections.singletonList("video view success."), flutter.messagesTo(MESSAGES));
    }

    @Test
    public void dartAmountShowsRedPacketDialog() throws Exception {
        locateAt(39.9087, 116.3975);
        map.clickMarker(map.getMarkers().get(2));
        List<String> replies = new ArrayList<>();
        // Dart's amount is in hundredths: 88 is shown as 0.88 in the dialog opened for the tapped
        // packet.
        flutter.sendMessage(MESSAGES, "88", replies::add);
        assertEquals(Collections.singletonList("ok"), replies);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("阿华", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("给你发了一个红包", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("0.88", ((TextView) dialog.findViewById(R.id.tv_reward)).getText().toString());
        View avatar = dialog.findViewById(R.id.iv_avatar);
        // The avatar arrives later than the text, so waitFor polls until a drawable is set.
        waitFor(() -> ((android.widget.ImageView) avatar).getDrawable() != null);
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardPopShowsTheAmountOrNothingWon() throws Exception {
        locateAt(39.9087, 116.3975);
        map.clickMarker(map.getMarkers().get(0));
        view.showRewardPop("250");
        // 250 hundredths make 2.5, printed without a trailing zero, with the nick name of the
        // tapped packet.
        assertEquals("恭喜获得 小明 赠送的2.5元红包", view.pushMsgContent.getText().toString());
        assertTrue(view.popupWindow.isShowing());
        // An amount of 0 replaces the text with the nothing-won message.
        view.showRewardPop("0");
        assertEquals("哎呀没有领到，快去看看其他红包把~", view.pushMsgContent.getText().toString());
    }

    @Test
    public void disposeClearsTheMap() throws Exception {
        locateAt(39.9087, 116.3975);
        view.dispose();
        assertEquals(0, map.getMarkers().size());
    }
}
