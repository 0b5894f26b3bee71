/*
 * Formats millisecond times as strings in the device's default time zone.
 */
package tv.qualatia.habit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times given in milliseconds. */
public class DateUtils {

    public static String formatDate(long millis) {
        // A new formatter on each call means no SimpleDateFormat state is shared between callers
        // or threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatWeekday(long millis) {
        // EEEE with Locale.CHINA gives the full Chinese weekday name.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(millis));
    }
}
