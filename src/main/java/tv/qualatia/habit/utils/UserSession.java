/*
 * Keeps the signed-in user's session in a preferences file named by init. It stores token, phone,
 * password, login type, user id, type, name and avatar, plus the whole user as Gson JSON. Typed
 * getters return fixed defaults when a key is missing. init must run first, and it also sets up
 * LocalStore.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import tv.qualatia.habit.api.models.objs.UserObj;

public class UserSession {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // The file name comes from the caller, so different names give separate sessions.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Initialising LocalStore here means one init call readies both stores.
        LocalStore.init(context);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Ints are read and written only through the named accessors below, which keeps each key with
     * a single type.
     */
    private static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    private static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean isPushEnabled() {
        // Push stays on until "push_enabled" has been stored as false.
        return getBoolean("push_enabled", true);
    }

    public static String getToken() {
        // An empty string means no token has been stored.
        return getString("token", "");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static String getPhone() {
        return getString("phone", "");
    }

    public static void setPhone(String phone) {
        putString("phone", phone);
    }

    public static String getPassword() {
        return getString("password", "");
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static int getLoginType() {
        // Returns 0 when no login type has been stored.
        return getInt("login_type", 0);
    }

    public static void setLoginType(int loginType) {
        putInt("login_type", loginType);
    }

    public static void setAndroidVersion(String version) {
        putString("android_version", version);
    }

    public static void setIosVersion(String version) {
        putString("ios_version", version);
    }

    public static int getUserId() {
        // Returns 0 when no user is stored.
        return getInt("user_id", 0);
    }

    public static void setUserId(int userId) {
        putInt("user_id", userId);
    }

    public static int getUserType() {
        return getInt("user_type", 0);
    }

    public static void setUserType(int userType) {
        putInt("user_type", userType);
    }

    public static String getUserName() {
        return getString("user_name", "");
    }

    public static void setUserName(String userName) {
        putString("user_name", userName);
    }

    public static String getAvatar() {
        return getString("avatar", "");
    }

    public static void setAvatar(String avatar) {
        putString("avatar", avatar);
    }

    /** The member is the signed-in user: its id and type are the user's. */
    public static int getMemberId() {
        return getUserId();
    }

    public static int getMemberType() {
        return getUserType();
    }

    public static int getRole() {
        // The role is read from the stored user type, so it returns 0 with no user stored.
        return getUserType();
    }

    public static void setUserInfo(UserObj user) {
        // Each field is saved by its own put, and the full object is kept as JSON beside them.
        setUserId(user.getUserId());
        setUserType(user.getUserType());
        setUserName(user.getUserName());
        setAvatar(user.getAvatar());
        putString("userObj", new Gson().toJson(user));
    }

    public static UserObj getCurrentUser() {
        // With no stored JSON, "{}" gives a UserObj with default field values rather than null.
        return new Gson().fromJson(getString("userObj", "{}"), UserObj.class);
    }
}
