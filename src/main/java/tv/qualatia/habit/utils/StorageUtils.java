package tv.qualatia.habit.utils;

import android.content.Context;

public class StorageUtils {

    /** The app's own files directory (no storage permission needed). */
    public static String getAppDir(Context context) {
        return context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null).getAbsolutePath()
                : context.getFilesDir().getAbsolutePath();
    }
}
