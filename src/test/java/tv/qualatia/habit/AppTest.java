/*
 * Checks that application start-up left its singletons and push client in place, then that a chat
 * message received after login is reposted on the default EventBus as an EMNotifierEvent that
 * carries that same message object.
 */
package tv.qualatia.habit;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.chat.ChatHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Filled in by the subscriber below, and still null if no event arrives.
     */
    EMNotifierEvent received;

    @Subscribe
    public void onEvent(EMNotifierEvent event) {
        received = event;
    }

    @Test
    public void startUpInitsEverythingAndRepostsChatEvents() {
        assertNotNull(App.getInstance());
        assertNotNull(App.getPushManager());
        assertSame(App.chatHelper, ChatHelper.getInstance());
        assertTrue(MiPushClient.isRegistered());
        // The local notification type must be 3, the value set up at start-up.
        assertEquals(3, MiPushClient.getLocalNotificationType());

        // The test subscribes only around the receive call, so the event it captures can only come
        // from this message.
        EventBus.getDefault().register(this);
        tv.qualatia.habit.chat.utils.ChatLoginHelper.login("8", "pw");
        EMMessage message = EMMessage.createTxtReceiveMessage("hello", "7", "8");
        EMChatManager.getInstance().receiveMessage(message);
        EventBus.getDefault().unregister(this);
        assertNotNull(received);
        // assertSame requires the event to carry the very message object that was received.
        assertSame(message, received.getData());
    }
}
