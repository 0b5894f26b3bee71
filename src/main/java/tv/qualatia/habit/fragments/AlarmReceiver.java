/*
 * On a broadcast, posts a notification whose text and ticker are the intent's "habitName" extra;
 * tapping it opens TabMainActivity. The notification is built and posted only on API 16 and above.
 * On every API level, a wake lock that turns the screen on is then taken for ten seconds.
 */
package tv.qualatia.habit.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.TabMainActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null if the extra is missing; the value is used as both the content text and the ticker.
        String name = intent.getStringExtra("habitName");
        showNotification(context, name);
    }

    @SuppressWarnings("deprecation")
    public void showNotification(Context context, String name) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with no flags, so repeated alarms resolve to the same matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, new Intent(context,
                        TabMainActivity.class), 0);
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder
                    .setContentTitle("习惯提醒")
                    .setContentText(name)
                    .setSmallIcon(R.drawable.ic_done_white_24dp)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(name)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .build();
            // The fixed ID 1 means a later reminder replaces any earlier one still shown.
            nm.notify(1, notification);
        }
        PowerManager pManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE
                        | PowerManager.FULL_WAKE_LOCK, "TAG");
        // The timeout is 10 * 1000 ms, or 10 seconds; a timed acquire releases itself, so no
        // release() call follows.
        wakeLock.acquire(10 * 1000);
    }

}
