/*
 * Holds one static helper that turns a drawable resource into a Bitmap.
 */
package cn.pellabex.lingwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Utils {

    /**
     * Draws any drawable resource, bitmap or not, into a bitmap of its intrinsic size.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        // A drawable with no intrinsic size, such as a plain colour, reports -1, and createBitmap
        // then throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, which start empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
