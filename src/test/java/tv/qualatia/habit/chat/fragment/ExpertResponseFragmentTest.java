/*
 * Opens the expert-answer page of the messages tab and checks that an answer row names the expert.
 * Clicking the row opens the question's detail page through the fragment bridge.
 */
package tv.qualatia.habit.chat.fragment;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.fragments.QuestionDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertResponseFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void expertAnswerOpensTheQuestion() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // Index 3 is the expert-answer page among the messages tab's titles.
        ExpertResponseFragment page = MsgPages.page(main, 3, ExpertResponseFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "王老师") != null);
        View answer = MsgPages.row(page, "王老师");
        assertEquals("王老师回答了你的问题", MsgPages.text(answer, R.id.tv_chat_message));
        answer.performClick();
        // The question detail receives the question id 1 in its arguments.
        assertEquals(1, MsgPages.bridged(shadowOf(main).getNextStartedActivity(), QuestionDetailFragment.class).getInt("id"));
    }
}
