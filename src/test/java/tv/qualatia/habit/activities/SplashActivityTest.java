package tv.qualatia.habit.activities;

import android.app.DownloadManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static { TestSupport.server.getClass(); }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newerVersionIsDownloadedThenLoginShowsAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> downloads().getRequestCount() == 1);
        assertNotNull(downloads().getRequest(LocalStore.getLong("upgrade_download_file_id", -1L)));
        TestSupport.waitFor(splash::isFinishing);
        LoginActivity login = TestSupport.next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.btn_sign_in));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() throws Exception {
        UserSession.put("ignore_upgrade_version", "1.0.5");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> splash.latestVersion != null);
        TestSupport.waitFor(splash::isFinishing);
        assertEquals(0, downloads().getRequestCount());
    }
}
