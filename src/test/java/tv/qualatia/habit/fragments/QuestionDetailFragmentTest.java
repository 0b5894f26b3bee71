/*
 * Robolectric test that logs in, posts a new question through the API, then opens the Q&A column
 * list to check two cases: an answered question's row and detail screen show the answer, and an
 * unanswered one's row and detail hide it. The helper row finds a list row by its title. The
 * helper open clicks that row and waits for the detail fragment to fill its title before returning
 * it.
 */
package tv.qualatia.habit.fragments;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.column.EduQAFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.columnTab;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Scrolls to each adapter position in turn and idles the main looper so that position gets a
     * bound view holder; without the scroll, an off-screen position has no holder and
     * findViewHolderForAdapterPosition returns null. Throws an AssertionError naming the title
     * when no row matches.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tv_title).equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The detail fragment fills in its views asynchronously, so this waits until tvTitle has text;
     * assertions made on the returned fragment then do not race the load.
     */
    static QuestionDetailFragment open(TabMainActivity main, View row) throws Exception {
        row.performClick();
        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        QuestionDetailFragment question = (QuestionDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.waitFor(() -> question.tvTitle.getText().length() > 0);
        return question;
    }

    @Test
    public void answeredAndOpenQuestionsOpenTheirDetail() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        // The question is posted before the column tab is opened, so the list's first load already
        // includes it next to the answered question.
        ApiClient2.getInstance().getApi().postQuestion("孩子不爱吃蔬菜。", "", "挑食怎么办？").toBlocking().first();
        RecyclerView list = columnTab(main, 1, EduQAFragment.class, R.id.contentRecyclerView);

        View answered = row(list, "孩子早上起不来怎么办？");
        assertEquals("已解答", text(answered, R.id.tv_subscript));
        assertEquals("先把晚上的睡觉时间提前半小时，坚持一周再看。", text(answered, R.id.tv_content));
        QuestionDetailFragment question = open(main, answered);
        assertEquals("小明妈妈", question.tvAuthor.getText().toString());
        assertEquals("已解决", question.tvSubscript.getText().toString());
        assertEquals("每天叫很多次才起床。", question.tvContent.getText().toString());
        assertEquals("王老师", question.viewHolder.tvAuthor.getText().toString());
        assertEquals("先把晚上的睡觉时间提前半小时，坚持一周再看。", question.viewHolder.tvContent.getText().toString());
        // isShown is true only when the view and all its ancestors are visible, so it tells the
        // answered detail apart from the open one checked below.
        assertTrue(question.viewHolder.tvContent.isShown());

        View open = row(list, "挑食怎么办？");
        assertEquals("未解答", text(open, R.id.tv_subscript));
        assertEquals(View.GONE, open.findViewById(R.id.ll_answer).getVisibility());
        question = open(main, open);
        assertEquals("小红爸爸", question.tvAuthor.getText().toString());
        assertEquals("未解决", question.tvSubscript.getText().toString());
        assertFalse(question.viewHolder.tvContent.isShown());
    }
}
