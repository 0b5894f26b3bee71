/*
 * Blurs a bitmap with a separable box blur. blur reads all pixels into an int array and runs
 * boxBlur across the rows and then down the columns, using a second array as scratch. It then
 * writes the result back into the bitmap.
 */
package tv.qualatia.habit.utils;

import android.graphics.Bitmap;

public class BlurUtils {

    /**
     * Box blur of the given radius, horizontal then vertical. With canReuseInBitmap the input
     * bitmap (when mutable) receives the result, otherwise a copy does.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // A copy is made whenever reuse is not allowed or the source is immutable, so an immutable
        // source is never written.
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns the bitmap unblurred, which may be the copy.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Row pass: lines are the h rows, each w pixels long, with step 1. The result goes into
        // out.
        boxBlur(pixels, out, w, h, radius, 1, w);
        // Column pass: w columns of h pixels each, stepping by w. It reads out and writes back
        // into pixels.
        boxBlur(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs `lines` lines of `length` pixels; step walks along a line, lineStep to the next line. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // Starting at -radius pre-fills the window. The window covers positions i-radius to
            // i+radius clipped to the line, so with radius 1 and length 4, position 0 averages 2
            // pixels and position 1 averages 3.
            for (int i = -radius; i < length; i++) {
                int add = i + radius;
                if (add < length) {
                    int p = in[start + add * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int remove = i - radius - 1;
                if (remove >= 0) {
                    int p = in[start + remove * step];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    count--;
                }
                if (i >= 0) {
                    // Integer division truncates each channel average. count is at least 1 here
                    // because the window always holds position i.
                    out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                }
            }
        }
    }
}
