package tv.qualatia.habit.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.easemob.chat.EMMessage;

/**
 * The text shown for a chat message in lists and notifications.
 */
public class SmileUtils {

    public static Spannable getText(Context context, EMMessage message) {
        return new SpannableString(message == null || message.getText() == null ? "" : message.getText());
    }
}
