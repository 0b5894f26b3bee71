/*
 * Tests the notification settings switches. Both start on, and each click stores 0 under its
 * LocalStore key. Pausing the screen sets MiPushClient's local notification type from the stored
 * values: 2 with only voice off, 4 with both off. A reopened screen shows both switches off.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.SwitchCompat;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.utils.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void switchesAreStoredAndSetThePushNotificationType() throws Exception {
        FragmentBridgeActivity settings = SettingsFragmentTest.openSettings("13800000003");
        settings.findViewById(R.id.fl_notify).performClick();
        // Built with a controller from the intent the settings screen started, so the test can
        // drive pause and resume itself.
        ActivityController<FragmentBridgeActivity> notify = Robolectric.buildActivity(FragmentBridgeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        SwitchCompat voice = (SwitchCompat) notify.get().findViewById(R.id.sc_voice_switcher);
        SwitchCompat shake = (SwitchCompat) notify.get().findViewById(R.id.sc_shake_switcher);
        assertTrue(voice.isChecked());
        assertTrue(shake.isChecked());
        voice.performClick();
        // The click stores the new state at once; the shake value is still the default.
        assertEquals(0, LocalStore.getInt("NOTIFY_VOICE", 1));
        assertEquals(1, LocalStore.getInt("NOTIFY_SHAKE", 1));
        notify.pause();
        // The push type is only set on pause, so it is read after pausing.
        assertEquals(2, MiPushClient.getLocalNotificationType());

        notify.resume();
        shake.performClick();
        notify.pause();
        assertEquals(0, LocalStore.getInt("NOTIFY_SHAKE", 1));
        assertEquals(4, MiPushClient.getLocalNotificationType());
        // The screen is destroyed so the reopened one can only take its state from what was
        // stored.
        notify.stop().destroy();

        settings.findViewById(R.id.fl_notify).performClick();
        FragmentBridgeActivity again = TestSupport.next(settings, FragmentBridgeActivity.class);
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_voice_switcher)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_shake_switcher)).isChecked());
    }
}
