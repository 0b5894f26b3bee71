/*
 * Checks that MineActivity.start passes the user id through its intent and that the screen binds
 * its toolbar field to the toolbar view.
 */
package tv.qualatia.habit.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void opensForTheGivenUserWithItsToolbar() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // start only records the intent on the calling activity; the test takes that intent and
        // builds the screen from it, so the extras it carries reach the screen.
        MineActivity.start(from, 3);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        assertEquals(3, mine.userId);
        // The field must be the very view with id toolbar, not a copy, and its class must be
        // exactly Toolbar.
        assertSame(mine.findViewById(R.id.toolbar), mine.toolbar);
        assertEquals(Toolbar.class, mine.toolbar.getClass());
    }
}
