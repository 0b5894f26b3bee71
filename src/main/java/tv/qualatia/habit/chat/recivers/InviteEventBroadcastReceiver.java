package tv.qualatia.habit.chat.recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import tv.qualatia.habit.chat.events.ChatRefreshEvent;

/**
 * Receives the chat SDK's contact-invite broadcast and has the chat lists reloaded.
 */
public class InviteEventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new ChatRefreshEvent());
    }
}
