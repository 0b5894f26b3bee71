package tv.qualatia.habit.fragments.column;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void videoRowPlaysItsVideo() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        RecyclerView list = ArticleFragmentTest.columnTab(main, 3, VideoFragment.class, R.id.content_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("一分钟学会整理书包", ArticleFragmentTest.text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).performClick();
        // The play intent is started from the main activity itself, so it is read from main's
        // shadow and no bridge page is involved.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("/files/video/bag.mp4"));
    }
}
