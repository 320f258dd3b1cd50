/*
 * Stand-in for the Shanyan one-key login SDK's screen helper (a sign-in service).
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class AbScreenUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
