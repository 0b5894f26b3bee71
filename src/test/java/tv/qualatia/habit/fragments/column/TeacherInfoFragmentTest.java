/*
 * Tests the teacher detail page opened from the appointment tab of the column page. It covers
 * follow and unfollow, the level and points refusals on booking, following while the detail
 * request fails, and a booking that opens the booking list and charges points. profile opens the
 * first teacher row and waits for the page to load. bookAndReadDialog taps the booking button and
 * returns the new dialog's message, or null when an activity starts instead. require rewrites the
 * teacher's booking requirement on the server record by reflection, and the test that changes it
 * sets level 2 and 20 points again in finally.
 */
package tv.qualatia.habit.fragments.column;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.MineAppointFragment;
import tv.qualatia.habit.server.HabitServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * The first row must be the teacher 王老师. The wait covers both the teacher's name and the
     * viewer's level label, which still loads when the detail request fails, as the follow test
     * shows.
     */
    static TeacherInfoFragment profile(TabMainActivity main, RecyclerView teachers) throws Exception {
        assertEquals("王老师", ArticleFragmentTest.text(teachers.getChildAt(0), R.id.tv_name));
        teachers.getChildAt(0).performClick();
        FragmentBridgeActivity page = TestSupport.next(main, FragmentBridgeActivity.class);
        TeacherInfoFragment teacher = (TeacherInfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.waitFor(() -> teacher.tvName.getText().length() > 0 && teacher.myLevel.getText().length() > 0);
        return teacher;
    }

    static String bookAndReadDialog(TeacherInfoFragment teacher) throws Exception {
        // Remembering the previous dialog lets the wait tell a newly shown dialog from a stale
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        teacher.btnAppointment.performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
                || shadowOf(teacher.getActivity()).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the latest dialog is still the old one, an activity was started, so null means the
        // booking went ahead.
        return dialog == before ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void require(int level, int point) throws Exception {
        // appointment is a private field of the server's user record, read from teacher
        // 13800000002.
        Field field = HabitServer.User.class.getDeclaredField("appointment");
        field.setAccessible(true);
        Object appointment = field.get(TestSupport.server.user("13800000002"));
        for (Field f : appointment.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            // Only fields named level and point are set; level gets the level argument and point
            // gets the point argument.
            if (f.getName().equals("level") || f.getName().equals("point")) f.setInt(appointment, f.getName().equals("level") ? level : point);
        }
    }

    @Test
    public void teacherIsFollowedAndUnfollowedAndRefusedWithoutLevelOrPoints() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        RecyclerView teachers = ArticleFragmentTest.columnTab(main, 2, AppointmentFragment.class, R.id.contentRecyclerView);
        TeacherInfoFragment teacher = profile(main, teachers);
        assertEquals("小学语文教师，十年班主任", teacher.tvDesc.getText().toString());
        assertEquals("被预约" + ApiClient2.getInstance().getApi().getAppointmentDetail(2).toBlocking().first().getCount() + "次",
                teacher.tvCount.getText().toString());
        // The requirement line shows level 2 and 20 points per booking.
        assertEquals("等级2级以上 20积分/次", teacher.tvRequirement.getText().toString());
        assertEquals("LV." + ApiClient2.getInstance().getApi().getLevel(TestSupport.server.user("13800000003").id)
                .toBlocking().first().getLevel(), teacher.myLevel.getText().toString());

        // The first tap flips the follow state and the second flips it back. After each tap the
        // server's attented flag must be 1 if the label before the tap was the follow label, and 0
        // otherwise.
        for (int i = 0; i < 2; i++) {
            String label = teacher.btnFollow.getText().toString();
            teacher.btnFollow.performClick();
            TestSupport.waitFor(() -> !teacher.btnFollow.getText().toString().equals(label));
            int followed = ApiClient2.getInstance().getApi().getUserInfo(2).toBlocking().first().getAttented();
            assertEquals(label.equals("关注") ? 1 : 0, followed);
        }

        // With no change to the requirement, booking as this parent must raise the level refusal.
        assertEquals("很抱歉，您未达到所需等级！", bookAndReadDialog(teacher));
        int points = TestSupport.server.user("13800000003").point;
        try {
            // Level 1 removes the level refusal, and points + 1 is one more point than the user
            // has. Booking from a freshly opened page, which loads the new requirement, must
            // therefore raise the points refusal.
            require(1, points + 1);
            assertEquals("很抱歉，您的积分不足！", bookAndReadDialog(profile(main, teachers)));
        } finally {
            require(2, 20);
        }
    }

    @Test
    public void followWorksWithoutTheTeachersDetail() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.server.user(phone).userType = 2;
        TabMainActivity main = TestSupport.login(phone);
        RecyclerView teachers = ArticleFragmentTest.columnTab(main, 2, AppointmentFragment.class, R.id.contentRecyclerView);
        // The detail request fails, so only the viewer's level loads; following must still reach
        // the server.
        TestSupport.server.failing.add("getAppointmentDetail");
        try {
            teachers.getChildAt(0).performClick();
            FragmentBridgeActivity page = TestSupport.next(main, FragmentBridgeActivity.class);
            TeacherInfoFragment teacher = (TeacherInfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            TestSupport.waitFor(() -> teacher.myLevel.getText().length() > 0);
            teacher.btnFollow.performClick();
            TestSupport.waitFor(() -> teacher.btnFollow.getText().toString().equals("取消关注"));
            assertEquals(1, ApiClient2.getInstance().getApi().getUserInfo(2).toBlocking().first().getAttented());
        } finally {
            TestSupport.server.failing.remove("getAppointmentDetail");
        }
    }

    @Test
    public void enoughLevelAndPointsBookTheTeacher() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.server.user(phone).userType = 2;
        // 60 points against the 20-point requirement, so booking must leave 40.
        TestSupport.server.user(phone).point = 60;
        TabMainActivity main = TestSupport.login(phone);
        RecyclerView teachers = ArticleFragmentTest.columnTab(main, 2, AppointmentFragment.class, R.id.contentRecyclerView);
        TeacherInfoFragment teacher = profile(main, teachers);
        // Keeps only the digits of the count label, so 被预约3次 gives 3 for the later comparison.
        int count = Integer.parseInt(teacher.tvCount.getText().toString().replaceAll("\\D", ""));
        assertEquals(null, bookAndReadDialog(teacher));
        TestSupport.waitFor(() -> shadowOf(teacher.getActivity()).peekNextStartedActivity() != null);
        FragmentBridgeActivity booking = TestSupport.next(teacher.getActivity(), FragmentBridgeActivity.class);
        MineAppointFragment mine = (MineAppointFragment) booking.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.content_recycler_view);
        // The booking list must show exactly one booking, made with the seeded teacher.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("王老师", ArticleFragmentTest.text(list.getChildAt(0), R.id.tv_name));
        assertEquals(40, TestSupport.server.user(phone).point);

        TeacherInfoFragment again = profile(main, teachers);
        // Reopening the page must show the booked label and a count one higher than before.
        TestSupport.waitFor(() -> "已预约".equals(again.btnAppointment.getText().toString()));
        assertEquals("被预约" + (count + 1) + "次", again.tvCount.getText().toString());
    }
}
