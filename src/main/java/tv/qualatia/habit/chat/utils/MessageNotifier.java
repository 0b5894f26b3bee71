package tv.qualatia.habit.chat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.utils.LocalStore;

/**
 * Raises the notification for a new chat message; tapping it opens the main tabs.
 */
public class MessageNotifier {

    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFICATION_ID = 341;

    private final Context context;

    public MessageNotifier(Context context) {
        this.context = context;
    }

    public void notifyNewMessage(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        UserObj sender = ChatRouteHelper.getUser(message.getFrom());
        String from = sender != null ? sender.getUserName() : message.getFrom();
        CharSequence text = from + ": " + SmileUtils.getText(context, message);

        // Sound and vibration follow the switches of the notify settings screen (on unless turned off).
        int defaults = 0;
        if (LocalStore.getInt("NOTIFY_VOICE", 1) == 1) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (LocalStore.getInt("NOTIFY_SHAKE", 1) == 1) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        Intent intent = new Intent(context, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setWhen(message.getMsgTime())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
