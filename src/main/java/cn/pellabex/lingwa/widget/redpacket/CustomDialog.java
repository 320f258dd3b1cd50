/*
 * Sets the dialog's content once, at construction; a view that already has a parent makes
 * setContentView throw.
 */
package cn.pellabex.lingwa.widget.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given view in the given theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
