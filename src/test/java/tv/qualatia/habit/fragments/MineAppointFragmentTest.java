package tv.qualatia.habit.fragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class MineAppointFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void myAppointmentsListTheBookedTeachers() throws Exception {
        MineAppointFragment mine = (MineAppointFragment) MineQuestionFragmentTest.openFromMine(TestSupport.login("13800000001"), R.id.ll_orders);
        TestSupport.waitFor(() -> mine.contentRecyclerView.getChildCount() > 0);
        assertEquals(1, mine.contentRecyclerView.getAdapter().getItemCount());
        assertEquals("王老师", text(mine.contentRecyclerView.getChildAt(0), R.id.tv_name));

        MineQuestionFragmentTest.openFromMine(TestSupport.login("13800000003"), R.id.ll_orders);
        TestSupport.waitFor(() -> "暂无预约".equals(ShadowToast.getTextOfLatestToast()));
    }
}
