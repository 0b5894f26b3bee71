/*
 * Tests the My Appointments and My Questions screens opened from the Mine tab. openFromMine
 * selects the fourth tab, waits for the fragment tagged "3", clicks the given entry in its view
 * and returns the fragment of the bridge screen that opens. The test checks the appointment row
 * and the entry's count, a question row with its answer, and the toast shown to a second user.
 */
package tv.qualatia.habit.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class MineQuestionFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Opens the my page tab, clicks the given entry and returns the fragment of the screen it opens. */
    public static Fragment openFromMine(TabMainActivity main, int entry) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        // Entries are looked up inside the view of the fragment tagged "3", which exists only
        // after the tab click is handled.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3") != null);
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(entry).performClick();
        FragmentBridgeActivity page = TestSupport.next(main, FragmentBridgeActivity.class);
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void myAppointmentsAndMyQuestionsWithTheirAnswers() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        MineAppointFragment appointments = (MineAppointFragment) openFromMine(main, R.id.ll_orders);
        TestSupport.waitFor(() -> appointments.contentRecyclerView.getChildCount() > 0);
        assertEquals(1, appointments.contentRecyclerView.getAdapter().getItemCount());
        assertEquals("王老师", text(appointments.contentRecyclerView.getChildAt(0), R.id.tv_name));
        // The orders entry on the Mine page shows a count in tv_value, which must reach 1 to match
        // the single appointment row.
        View orders = main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.ll_orders);
        TestSupport.waitFor(() -> "1".equals(text(orders, R.id.tv_value)));

        MineQuestionFragment questions = (MineQuestionFragment) openFromMine(main, R.id.ll_questions);
        TestSupport.waitFor(() -> questions.contentRecyclerView.getChildCount() > 0);
        // Finds the row by its question text rather than by position.
        View row = QuestionDetailFragmentTest.row(questions.contentRecyclerView, "孩子早上起不来怎么办？");
        assertEquals("已解答", text(row, R.id.tv_subscript));
        assertEquals("先把晚上的睡觉时间提前半小时，坚持一周再看。", text(row, R.id.tv_content));

        // A second seeded user; opening its appointments must end in the empty-list toast.
        openFromMine(TestSupport.login("13800000003"), R.id.ll_orders);
        TestSupport.waitFor(() -> "暂无预约".equals(ShadowToast.getTextOfLatestToast()));
    }
}
