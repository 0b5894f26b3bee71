// Stand-in for ShareSDK's PlatformDb: a platform's signed-in account, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void save(String userId, String userName, String userIcon, String userGender, String token, long expiresIn) {
        prefs.edit()
                .putString("userId", userId)
                .putString("userName", userName)
                .putString("userIcon", userIcon)
                .putString("userGender", userGender)
                .putString("token", token)
                .putLong("expiresIn", expiresIn)
                .putLong("expiresTime", System.currentTimeMillis() + expiresIn * 1000)
                .apply();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", "");
    }

    public String getUserGender() {
        return prefs.getString("userGender", "");
    }

    /** Lifetime of the token in seconds. */
    public long getExpiresIn() {
        return prefs.getLong("expiresIn", 0);
    }

    public boolean isValid() {
        return !getToken().isEmpty() && System.currentTimeMillis() < prefs.getLong("expiresTime", 0);
    }
}
