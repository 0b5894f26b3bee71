/*
 * Tests the splash screen's upgrade check. When the server offers a newer version, a download is
 * enqueued through the system DownloadManager and its id is stored locally. The ad image then
 * loads and the splash finishes into login. A second test shows that choosing "update now" in the
 * upgrade dialog records that version as ignored, so a later splash enqueues no second download.
 */
package tv.qualatia.habit.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.fragments.UpgradeDialogFragment;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static { TestSupport.server.getClass(); }

    /**
     * Looked up again on each call; the request count it reports grows across the splash screens
     * of one test.
     */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newerVersionIsDownloadedThenLoginShowsAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> downloads().getRequestCount() == 1);
        // The id stored under "upgrade_download_file_id" must name a request the DownloadManager
        // actually holds.
        assertNotNull(downloads().getRequest(LocalStore.getLong("upgrade_download_file_id", -1L)));
        TestSupport.waitFor(() -> ((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable() != null);
        // The splash closes itself once its delay ends, and only then is login the next started
        // activity.
        TestSupport.waitFor(splash::isFinishing);
        LoginActivity login = TestSupport.next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.btn_sign_in));
    }

    @Test
    public void updateNowInTheUpgradeDialogStopsTheVersionBeingOfferedAgain() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> first.latestVersion != null && downloads().getRequestCount() == 1);
        // The dialog is shown by hand with the version the splash fetched, so the button can be
        // clicked directly.
        UpgradeDialogFragment.newInstance(first.latestVersion).show(first.getSupportFragmentManager(), "upgradeDialogFragment");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_now).performClick();
        // Clicking records the offered version under "ignore_upgrade_version"; the default "0"
        // would mean nothing was stored.
        assertEquals("1.0.5", UserSession.getString("ignore_upgrade_version", "0"));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> second.latestVersion != null);
        TestSupport.waitFor(second::isFinishing);
        // Still one request: the second splash saw the same version, treated it as ignored and
        // downloaded nothing.
        assertEquals(1, downloads().getRequestCount());
    }
}
