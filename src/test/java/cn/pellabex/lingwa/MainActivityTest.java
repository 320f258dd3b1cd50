/*
 * Robolectric tests of MainActivity's Flutter method channel and the flows behind it: dialing, APK
 * install with its permission and settings detour, one-key login and WeChat login through
 * WXEntryActivity. Each test drives a method as Dart would through the FlutterView and records
 * every reply in answers, so an unanswered call shows as an empty list and a double answer as two
 * entries.
 */
package cn.pellabex.lingwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.pellabex.lingwa.wxapi.WXEntryActivity;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String CHANNEL = "plugins.flutter.io/zyb";

    /** The Dart side's end of one method call. */
    public static class Answers implements MethodChannel.Result {
        /**
         * Each reply is one string in arrival order: "success <result>", "error <code>" or
         * "notImplemented"; error messages and details are dropped.
         */
        final List<String> got = new ArrayList<>();

        public void success(Object result) {
            got.add("success " + result);
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            got.add("error " + errorCode);
        }

        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    MainActivity activity;
    final Answers answers = new Answers();

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Every test starts without the install permission; those that need it turn it on
        // themselves.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    void call(String method, Map<String, Object> arguments) {
        activity.getFlutterView().invokeMethod(CHANNEL, method, arguments, answers);
    }

    @Test
    public void startRegistersPlatformViews() {
        PlatformView map = activity.getFlutterView().createPlatformView("MapView", 0, null);
        PlatformView ad = activity.getFlutterView().createPlatformView("BAdView", 1, null);
        assertNotNull(map.getView().findViewById(R.id.bmapView));
        assertNotNull(ad.getView().findViewById(R.id.ad_container));
    }

    @Test
    public void callOpensTheDialer() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved, and the call is answered right away.
        call("_call", Collections.singletonMap("phoneNumber", "10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals(Collections.singletonList("success null"), answers.got);
    }

    void assertInstallerStarted() {
        assertInstallerStarted("app.apk");
    }

    void assertInstallerStarted(String apk) {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://cn.pellabex.lingwa.fileprovider/root/sdcard/" + apk, install.getDataString());
    }

    @Test
    public void installApkAnswersAndInstallsEachNewPath() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        call("_installApk", Collections.singletonMap("path", "/sdcard/app.apk"));
        assertInstallerStarted("app.apk");
        call("_installApk", Collections.singletonMap("path", "/sdcard/new.apk"));
        // A second path must start its own install rather than repeat the first.
        assertInstallerStarted("new.apk");
        assertEquals(List.of("success null", "success null"), answers.got);
    }

    @Test
    public void installApkAsksPermissionThenSettingsThenInstalls() {
        call("_installApk", Collections.singletonMap("path", "/sdcard/app.apk"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // So MainActivity.INSTALL_PACKAGES_REQUESTCODE, which InstallUtil passes, is 1.
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, asked.requestedPermissions[0]);

        // A denial sends the user to the unknown-sources settings screen for a result instead of
        // failing the call.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(11, settings.requestCode);

        // The permission must be on before the result arrives, since install() checks again and
        // would otherwise just ask anew.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertInstallerStarted();
    }

    @Test
    public void installApkRetriesWhenPermissionGranted() {
        call("_installApk", Collections.singletonMap("path", "/sdcard/app.apk"));
        // Granted before the result, as in the settings path, so the retried install() passes its
        // check.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertInstallerStarted();
    }

    @Test
    public void syLoginAnswersTheLoginResult() {
        call("_syLogin", null);
        assertEquals(1, answers.got.size());
        // The answer is the login result as JSON: the configured app id and some non-empty token.
        assertTrue(answers.got.get(0), answers.got.get(0).matches("success \\{\"appId\":\"YOUR_SY_APP_ID\",\"token\":\".+\"}"));
    }

    @Test
    public void syLoginFailureAnswersUnavailable() {
        // After this second init the login fails, and the failure reaches Dart as error
        // UNAVAILABLE.
        OneKeyLoginManager.getInstance().init(activity, "", "", (code, result) -> { });
        call("_syLogin", null);
        assertEquals(Collections.singletonList("error UNAVAILABLE"), answers.got);
    }

    /** WeChat's answer as the WeChat SDK's own channel delivers it to WXEntryActivity. */
    Intent wxAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
        // send only starts an activity, so the intent it built is taken back from the shadow for
        // the test to deliver.
        return shadowOf(activity).getNextStartedActivity();
    }

    void wxAnswers(int errCode, String code) {
        // Creating the entry activity with the reply makes it handle the intent; idling runs any
        // posted work before the finish check.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wxAnswer(errCode, code)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wxLoginAnswersTheCodeOnce() {
        call("_getWxOpenId", null);
        // Nothing is answered until WeChat replies.
        assertEquals(0, answers.got.size());
        wxAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        wxAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // The second code is dropped: the pending call was already answered, and a Flutter Result
        // takes one reply only.
        assertEquals(Collections.singletonList("success wx-code-1"), answers.got);
    }

    @Test
    public void wxLoginDeniedOrCancelledAnswersError() {
        call("_getWxOpenId", null);
        wxAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // Each call needs its own reply; denied and cancelled both come back as the same error.
        call("_getWxOpenId", null);
        wxAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(List.of("error UNAVAILABLE", "error UNAVAILABLE"), answers.got);
    }

    @Test
    public void wxOauthRequestTellsItsCallback() {
        List<String> told = new ArrayList<>();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        // The callback receives the code and WeChat's error code, so ERR_OK, which is 0, and
        // wx-code-3 join to "0 wx-code-3".
        entry.get().wxOauthRequest((code, errorCode) -> told.add(errorCode + " " + code));
        // newIntent hands the reply to the activity created above.
        entry.newIntent(wxAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-3"));
        assertEquals(Collections.singletonList("0 wx-code-3"), told);
    }

    @Test
    public void wxOtherResponseAnswersNothing() {
        call("_getWxOpenId", null);
        wxAnswers(BaseResp.ErrCode.ERR_SENT_FAILED, null);
        // A reply that is neither success, denial nor cancellation leaves the call unanswered.
        assertEquals(0, answers.got.size());
    }
}
