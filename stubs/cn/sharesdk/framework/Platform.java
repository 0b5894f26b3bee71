// Stand-in for ShareSDK's Platform: sign-in gives an account local to this device (one per
// platform), sharing completes locally; results go to the PlatformActionListener on the calling
// thread. No network.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600;

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in first when needed, then reports the account's user info. */
    public void showUser(String account) {
        // Unlike ShareSDK, which authorizes through the platform's app or web page, sign-in here
        // only stores a local account with a random token. onError and onCancel are never called.
        if (!db.isValid()) {
            signIn();
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    /**
     * Reports success at once with a copy of the params and sends nothing, whereas ShareSDK
     * delivers the content to the platform.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
        }
    }

    private void signIn() {
        String localId = localDeviceId();
        db.save(getName() + "_" + localId, getName() + "_" + localId.substring(0, 6), "", "",
                UUID.randomUUID().toString(), TOKEN_LIFETIME_SECONDS);
    }

    private String localDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("sharesdk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
