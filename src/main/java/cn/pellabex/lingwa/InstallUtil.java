/*
 * Starts the system package installer on one APK file for MainActivity. install() either asks for
 * the permission and returns without installing, so it must be called again after a grant, or
 * sends a VIEW intent whose URI form depends on the Android version.
 */
package cn.pellabex.lingwa;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installs the APK at path. Without the install permission it asks for it with the request code
 * that MainActivity.onRequestPermissionsResult handles.
 */
public class InstallUtil {

    private final MainActivity activity;
    private final String path;

    public InstallUtil(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void install() {
        // canRequestPackageInstalls exists only from O, so older versions go straight to the
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    MainActivity.INSTALL_PACKAGES_REQUESTCODE);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
