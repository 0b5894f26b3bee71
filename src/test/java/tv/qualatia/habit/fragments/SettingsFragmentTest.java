/*
 * Tests the settings screen opened from the mine page. It checks the user's name and phone, the
 * cache size and clearing it, each link opening its own screen, the update-check toast, and
 * logging out to the login screen. openSettings keeps the opened MineFragment in the static mine
 * field and clicks its settings link.
 */
package tv.qualatia.habit.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.fragments.reflect.MineFragment;
import tv.qualatia.habit.fragments.reflect.MineFragmentTest;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    static { TestSupport.server.getClass(); }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Set by each openSettings call and not cleared afterwards, so it holds the last mine page
     * opened.
     */
    static MineFragment mine;

    /** Logs in, opens my page, then its settings link. */
    static FragmentBridgeActivity openSettings(String phone) throws Exception {
        mine = MineFragmentTest.openMine(phone);
        mine.getView().findViewById(R.id.tv_setting).performClick();
        return TestSupport.next(mine.getActivity(), FragmentBridgeActivity.class);
    }

    @Test
    public void settingsShowUserCacheAndLinksThenLogOut() throws Exception {
        // A 3072-byte file in the cache dir is 3 × 1024 bytes, matching the 3K shown once the size
        // is computed.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3072]);
        }
        FragmentBridgeActivity settings = openSettings("13800000003");
        assertTrue(shown(settings) instanceof SettingsFragment);
        assertEquals("小红爸爸", ((TextView) settings.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000003", ((TextView) settings.findViewById(R.id.numer)).getText().toString());
        TextView cache = (TextView) settings.findViewById(R.id.cache);
        // The cache size is filled in asynchronously, so the text is awaited before it is
        // compared.
        TestSupport.waitFor(() -> cache.getText().length() > 0);
        assertEquals("3K", cache.getText().toString());

        settings.findViewById(R.id.fl_clean_cache).performClick();
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        // Clearing removes the file, and the size drops to 0K once it is recomputed.
        TestSupport.waitFor(() -> "0K".equals(cache.getText().toString()));
        assertFalse(junk.exists());

        settings.findViewById(R.id.fl_about).performClick();
        // Each link opens a new FragmentBridgeActivity hosting a different fragment, while the
        // settings screen stays usable for the next click.
        assertTrue(shown(TestSupport.next(settings, FragmentBridgeActivity.class)) instanceof AboutFragment);
        settings.findViewById(R.id.fl_notify).performClick();
        assertTrue(shown(TestSupport.next(settings, FragmentBridgeActivity.class)) instanceof NotifyFragment);
        settings.findViewById(R.id.fl_feedback).performClick();
        assertTrue(shown(TestSupport.next(settings, FragmentBridgeActivity.class)) instanceof FeedbackFragment);
        settings.findViewById(R.id.fl_agreement).performClick();
        FragmentBridgeActivity agreement = TestSupport.next(settings, FragmentBridgeActivity.class);
        assertEquals("使用协议", agreement.getTitle().toString());
        assertTrue(((ActivityDesFragment) shown(agreement)).content.contains("协议"));
        settings.findViewById(R.id.fl_updata).performClick();
        assertEquals("系统已经是最新版本", ShadowToast.getTextOfLatestToast());

        // The flag is set to true first, and getBoolean below defaults to true, so the assertion
        // passes only if logging out wrote false.
        UserSession.putBoolean("auto_login", true);
        settings.findViewById(R.id.btn_exit).performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertFalse(UserSession.getBoolean("auto_login", true));
        TestSupport.next(settings, LoginActivity.class);
    }
}
