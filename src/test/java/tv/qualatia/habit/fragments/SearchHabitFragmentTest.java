/*
 * Tests for the habit search screen and habit creation. They cover the full list, a keyword
 * search, the empty-result tip that opens creation with the typed name, the daily reminder alarm
 * and notification, and the failure toast when the API cannot be reached. search types into the
 * action bar's custom EditText and fires the search action. openCreate and waitForFirstChildHabit
 * are shared helpers. New habit names get the user id appended, so the keyword search for them
 * comes back empty.
 */
package tv.qualatia.habit.fragments;

import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHabitFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * The search box is the action bar's custom view; calling onEditorAction with
     * IME_ACTION_SEARCH triggers the same handling as the keyboard's search key.
     */
    static void search(FragmentBridgeActivity search, String keyword) {
        EditText box = (EditText) search.getSupportActionBar().getCustomView();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void fullListThenKeywordThenCreateTheMissingHabit() throws Exception {
        TabMainActivity main = HabitFragmentTest.loginNew();
        TestSupport.tap(main, "习惯分类");
        FragmentBridgeActivity types = TestSupport.next(main, FragmentBridgeActivity.class);
        types.getSupportActionBar().getCustomView().performClick();
        FragmentBridgeActivity search = TestSupport.next(types, FragmentBridgeActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.content_recycler_view);
        View tip = search.findViewById(R.id.ll_empty_content);
        // The full, unfiltered list must hold at least six habits before any keyword is tried.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 6);
        Thread.sleep(1000); // a second load of the full list may still be on its way: let it land first
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 6);

        search(search, "早睡早起");
        // An exact habit name narrows the list to one row, and the empty tip stays hidden.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tip.getVisibility());
        String name = "练字" + UserSession.getUserId();
        search(search, name);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The empty message repeats the keyword; tapping the tip finishes the search screen and
        // opens creation with that name prefilled.
        assertTrue(((TextView) search.findViewById(R.id.tv_empty_message)).getText().toString().contains(name));
        tip.performClick();
        assertTrue(search.isFinishing());

        FragmentBridgeActivity create = TestSupport.next(search, FragmentBridgeActivity.class);
        assertEquals(name, ((EditText) create.findViewById(R.id.et_habit_name)).getText().toString());
        ViewGroup week = (ViewGroup) create.findViewById(R.id.ll_week);
        ((AppCompatCheckBox) week.getChildAt(6)).setChecked(false);
        create.findViewById(R.id.rb_like).performClick();
        // clickMenuItem fires the options item as if tapped; the save is asynchronous, so the
        // screen's finishing is waited for before the toast is read.
        shadowOf(create).clickMenuItem(R.id.action_save);
        TestSupport.waitFor(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the main screen makes it reload its habits; the wait then needs the
        // refresh layout gone and the new habit as the first row of the pager's list.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHabitCategory);
        TestSupport.waitFor(() -> main.findViewById(R.id.pull_to_refresh_layout).getVisibility() == View.GONE
                && HabitFragmentTest.pagerList(pager) != null && HabitFragmentTest.pagerList(pager).getChildCount() > 0
                && name.equals(((TextView) HabitFragmentTest.pagerList(pager).getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }

    /**
     * The add icon launches CreateHabitActivity directly, not a FragmentBridgeActivity, so callers
     * get that activity back.
     */
    static tv.qualatia.habit.activities.CreateHabitActivity openCreate(TabMainActivity main) {
        main.findViewById(R.id.ivAdd).performClick();
        return TestSupport.next(main, tv.qualatia.habit.activities.CreateHabitActivity.class);
    }

    @Test
    public void createWithReminderOnSchedulesItsDailyNotification() throws Exception {
        TabMainActivity main = HabitFragmentTest.loginNew();
        tv.qualatia.habit.activities.CreateHabitActivity create = openCreate(main);
        String name = "晨读" + UserSession.getUserId();
        ((EditText) create.findViewById(R.id.et_habit_name)).setText(name);
        // Clicking sc_alarm_panel switches the reminder on, so saving schedules an alarm.
        create.findViewById(R.id.sc_alarm_panel).performClick();
        shadowOf(create).clickMenuItem(R.id.action_save);
        TestSupport.waitFor(create::isFinishing);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) create.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Sending the PendingIntent fires the alarm at once; idling the main looper lets the
        // triggered work post the notification, which is then read back under id 1.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) create.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("习惯提醒", shadowOf(n).getContentTitle());
        assertEquals(name, shadowOf(n).getContentText());

        // the default interaction (孩子提醒) is no member: the habit is on 孩子的习惯
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        waitForFirstChildHabit(main, name);
    }

    /** Waits until 孩子的习惯, the habit tab's first page, lists this habit first. */
    public static void waitForFirstChildHabit(TabMainActivity main, String name) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHabitCategory);
        TestSupport.waitFor(() -> {
            // The page's list is looked up again on each poll because it may not exist yet after
            // the resume; a null list or an empty list keeps the wait going.
            RecyclerView child = (RecyclerView) pager.getChildAt(0).findViewById(R.id.content_recycler_view);
            return child != null && child.getChildCount() > 0 && name.equals(((TextView) child.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        });
    }

    @Test
    public void createFailsWhenTheServerCannotBeReached() throws Exception {
        TabMainActivity main = HabitFragmentTest.loginNew();
        tv.qualatia.habit.activities.CreateHabitActivity create = openCreate(main);
        // CreateHabitActivity hosts its fragment in R.id.container, not fragment_container as
        // FragmentBridgeActivity does.
        BaseFragment fragment = (BaseFragment) create.getSupportFragmentManager().findFragmentById(R.id.container);
        // Reflection swaps the fragment's apiService field for a Retrofit client aimed at port 1
        // on localhost, so the create request fails and the error path runs.
        Field api = BaseFragment.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(fragment, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
        ((EditText) create.findViewById(R.id.et_habit_name)).setText("跑步");
        shadowOf(create).clickMenuItem(R.id.action_save);
        TestSupport.waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed create leaves the screen open so the input is not lost.
        assertTrue(!create.isFinishing());
    }
}
