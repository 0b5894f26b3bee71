/*
 * Tests the habit-type screen and joining a habit with a reminder. It checks the three tabs of the
 * type pager and that the action bar's custom view opens the search screen, then opens a habit's
 * detail from a row. Join is pressed twice: once while the settings query fails, where saving must
 * leave the screen open, and once normally with day, time, alarm and recipient choices. The stored
 * settings are then read back through the API, and a daily alarm aimed at AlarmReceiver is fired
 * to check the notification it posts.
 */
package tv.qualatia.habit.fragments;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.responses.UserHabitSetInfoResponse;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddHabitFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void typeTabsSearchBoxThenJoinWithReminderAndItsNotification() throws Exception {
        TabMainActivity main = HabitFragmentTest.loginNew();
        TestSupport.tap(main, "习惯分类");
        FragmentBridgeActivity types = TestSupport.next(main, FragmentBridgeActivity.class);
        ViewPager pager = (ViewPager) types.findViewById(R.id.view_pager);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("生活习惯", pager.getAdapter().getPageTitle(0));
        assertEquals("运动健康", pager.getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, types.findViewById(R.id.tab_page_indicator).getVisibility());
        types.getSupportActionBar().getCustomView().performClick();
        assertTrue(HabitFragmentTest.shown(TestSupport.next(types, FragmentBridgeActivity.class)) instanceof SearchHabitFragment);

        // Pages are filled after the pager adapter exists, so the wait also needs the first page's
        // list with two rows.
        TestSupport.waitFor(() -> pager.findViewById(R.id.content_recycler_view) != null
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.content_recycler_view)).getChildCount() == 2);
        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.content_recycler_view);
        list.getChildAt(0).performClick();
        assertTrue(HabitFragmentTest.shown(TestSupport.next(types, FragmentBridgeActivity.class)) instanceof HabitDetailFragment);
        // While the settings query fails, the join screen opens without its loaded settings.
        TestSupport.server.failing.add("queryUserHabitSetInfo");
        try {
            list.getChildAt(0).findViewById(R.id.join_button).performClick();
            FragmentBridgeActivity unloaded = TestSupport.next(types, FragmentBridgeActivity.class);
            ((AppCompatCheckBox) ((ViewGroup) unloaded.findViewById(R.id.ll_week)).getChildAt(0)).setChecked(true);
            shadowOf(unloaded).clickMenuItem(R.id.action_save);
            // Saving without the loaded settings must keep the screen open.
            assertFalse(unloaded.isFinishing());
        } finally {
            // The failing entry is removed in finally so that later steps and tests reach the
            // server normally.
            TestSupport.server.failing.remove("queryUserHabitSetInfo");
        }
        list.getChildAt(0).findViewById(R.id.join_button).performClick();
        FragmentBridgeActivity join = TestSupport.next(types, FragmentBridgeActivity.class);
        HabitSettingsFragment settings = (HabitSettingsFragment) HabitFragmentTest.shown(join);
        // Waiting for the fragment's loaded settings ensures the edits below are not made before
        // the data arrives.
        TestSupport.waitFor(() -> settings.habitSetInfo != null);
        ((AppCompatCheckBox) ((ViewGroup) join.findViewById(R.id.ll_week)).getChildAt(0)).setChecked(false);
        TimePicker time = (TimePicker) join.findViewById(R.id.tp_time_picker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        join.findViewById(R.id.sc_alarm_panel).performClick();
        // This radio button choice is expected to be stored as add2SomeOne value 2.
        join.findViewById(R.id.rb_mom).performClick();
        shadowOf(join).clickMenuItem(R.id.action_save);
        TestSupport.waitFor(join::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        UserHabitSetInfoResponse stored = ApiClient2.getInstance().getApi()
                .queryUserHabitSetInfo(settings.habit.getId(), UserSession.getUserId()).toBlocking().first();
        assertEquals("0111111", stored.getDay());
        assertEquals(2, stored.getAdd2SomeOne());
        Calendar at = Calendar.getInstance();
        // The stored time is in seconds; the long literal keeps the multiplication from
        // overflowing int, and Calendar then reads 7 and 30 in the default time zone, matching the
        // picker.
        at.setTimeInMillis(stored.getTime() * 1000L);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) join.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The reminder repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Sending the PendingIntent delivers the broadcast, and idling the main looper runs the
        // receiver, so the notification exists before it is read.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("习惯提醒", shadowOf(n).getContentTitle());
        assertEquals(settings.habit.getName(), shadowOf(n).getContentText());
        // Tapping the notification leads back to TabMainActivity.
        assertEquals(TabMainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
