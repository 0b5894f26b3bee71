/*
 * Decodes a drawable resource into a Bitmap at the device's density. The other two methods are
 * aliases of loadImage.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceHelper {

    public static Bitmap loadImage(Context context, int resId) {
        // BitmapFactory returns null when the resource cannot be decoded, so callers must check
        // for it.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return loadImage(context, resId);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return loadImage(context, resId);
    }
}
