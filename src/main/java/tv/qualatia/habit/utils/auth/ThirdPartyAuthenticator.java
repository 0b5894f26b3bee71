/*
 * Runs a third-party sign-in through ShareSDK. The caller sets the platform name and a listener,
 * then calls authorize. authorize wraps the listener so each completion, error or cancel result is
 * delivered on the activity's UI thread.
 */
package tv.qualatia.habit.utils.auth;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Signs the user in with a third-party platform (Wechat, QQ, SinaWeibo) and hands the platform,
 * with its account filled in, to the listener on the UI thread.
 */
public class ThirdPartyAuthenticator {

    private String platformName;
    /**
     * Must be set before authorize, because each wrapped callback calls it directly.
     */
    private PlatformActionListener listener;

    public void setPlatform(String name) {
        platformName = name;
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize(Activity activity) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // This wrapper replaces any listener already on the platform object.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // runOnUiThread runs the caller's callback on the UI thread, whichever thread the
                // platform calls from.
                activity.runOnUiThread(() -> listener.onComplete(p, action, res));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                activity.runOnUiThread(() -> listener.onError(p, action, throwable));
            }

            @Override
            public void onCancel(Platform p, int action) {
                activity.runOnUiThread(() -> listener.onCancel(p, action));
            }
        });
        // Starts the request for the account's user info. Its results arrive through the wrapper
        // above.
        platform.showUser(null);
    }
}
