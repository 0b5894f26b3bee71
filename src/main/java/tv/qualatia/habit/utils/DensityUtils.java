/*
 * Reads screen size in pixels and converts dp to pixels from the display metrics.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Resources resources, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values, so 3dp at
        // density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
