package tv.qualatia.habit.chat;

import android.content.Context;

import tv.qualatia.habit.App;
import tv.qualatia.habit.chat.utils.MessageNotifier;

/**
 * The app's chat helper: one instance, App.chatHelper, set up in App.onCreate.
 */
public class ChatHelper {

    private MessageNotifier messageNotifier;

    public static ChatHelper getInstance() {
        return App.chatHelper;
    }

    public void init(Context context) {
        messageNotifier = new MessageNotifier(context.getApplicationContext());
    }

    public MessageNotifier getMessageNotifier() {
        return messageNotifier;
    }
}
