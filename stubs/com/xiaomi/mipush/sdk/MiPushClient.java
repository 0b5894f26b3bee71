// Stand-in for the Xiaomi push SDK's MiPushClient: registerPush, setLocalNotificationType, setAlias
// and unregisterPush, as the app calls them. The state is kept in memory; no push server is contacted.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static boolean registered;
    private static String appId;
    private static String appKey;
    private static String alias;
    private static int localNotificationType = -1;

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        registered = true;
    }

    /** Sets the local notification type (sound, vibrate, lights flags as in android.app.Notification). */
    public static synchronized void setLocalNotificationType(Context context, int notifyType) {
        localNotificationType = notifyType;
    }

    /** Sets the alias this device is reached by; category may be null. */
    public static synchronized void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }

    /** Unregisters push: no alias, not registered. */
    public static synchronized void unregisterPush(Context context) {
        registered = false;
        alias = null;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }

    public static synchronized int getLocalNotificationType() {
        return localNotificationType;
    }
}
