package tv.qualatia.habit.utils;

import android.graphics.Bitmap;
import android.os.Build;

public class MyUtils {

    /** Shrinks the bitmap by scale (1 = as is), then blurs it with the given radius. */
    public static Bitmap doBlur(Bitmap source, int scale, int radius) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scale),
                Math.max(1, source.getHeight() / scale), true);
        return BlurUtils.blur(small, radius, small != source);
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
