/*
 * Tests the level screen for a new user with 105 points, opened from the Mine tab's level icon. It
 * checks the shown points, the points still needed, the start of the rules text, which rank label
 * is highlighted, and that the rules menu item opens the rules screen.
 */
package tv.qualatia.habit.fragments;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.MyPointsFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class MyLevelFragmentTest {
    static { TestSupport.server.getClass(); }

    /** A new user with 105 points (level 2, 150 for level 3) on the level screen, opened from the Mine tab's level icon. */
    static FragmentBridgeActivity openLevel() throws Exception {
        TabMainActivity main = login(2);
        earnPoints();
        // Waits until the Mine tab shows 105, so the level icon belongs to a page that already has
        // the points.
        openMine(main, "105");
        main.findViewById(R.id.iv_level_subscript).performClick();
        FragmentBridgeActivity level = TestSupport.next(main, FragmentBridgeActivity.class);
        // The points arrive from the server, so the screen counts as ready only once my_value has
        // text.
        TestSupport.waitFor(() -> text(level, R.id.my_value).length() > 0);
        return level;
    }

    @Test
    public void levelFromStoredPointsThenRules() throws Exception {
        FragmentBridgeActivity level = openLevel();
        assertEquals("我的等级", level.getTitle().toString());
        assertEquals("我的成长值:105", text(level, R.id.my_value));
        // 150 points for level 3 minus the 105 held leaves 45.
        assertEquals("距下一等级还需45成长值", text(level, R.id.my_need));
        assertTrue(text(level, R.id.text).startsWith("签到一次得5成长值"));
        // The current level's label, rank 2, is white; the rank 3 label is not.
        assertEquals(Color.WHITE, ((TextView) level.findViewById(R.id.rank02_text)).getCurrentTextColor());
        assertTrue(Color.WHITE != ((TextView) level.findViewById(R.id.rank03_text)).getCurrentTextColor());

        // The rules menu item starts another bridge screen holding ActivityDesFragment.
        shadowOf(level).clickMenuItem(R.id.rules);
        FragmentBridgeActivity rules = TestSupport.next(level, FragmentBridgeActivity.class);
        assertEquals("等级规则", rules.getTitle().toString());
        assertTrue(rules.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ActivityDesFragment);
    }
}
