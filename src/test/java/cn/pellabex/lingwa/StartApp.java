/*
 * Runs the app once against a local red packet server and prints which class backs each platform
 * view, asserting nothing; any exception fails it.
 */
package cn.pellabex.lingwa;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.view.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import redpacket.server.RedPacketServer;

/**
 * The README's start: the red packet server replacement, MainActivity under Robolectric, and the
 * two platform views that the Dart side asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, read back from the server's address.
        HttpServer server = RedPacketServer.start(0, RedPacketServer.DATA);
        // Set before the activity starts, so Retrofit instances built from then on target the
        // local server.
        System.setProperty("lingwa.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FlutterView flutterView = activity.getFlutterView();
        for (String viewType : new String[]{"MapView", "BAdView"}) {
            PlatformView view = flutterView.createPlatformView(viewType, 0, null);
            System.out.println(viewType + " -> " + view.getClass().getName() + " showing " + view.getView());
        }
        server.stop(0);
    }
}
