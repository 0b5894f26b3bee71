// Stand-in for cn.timeface.common.utils.UmengConfig (analytics/push setup): no Umeng server; the
// device token is made once per install and kept in SharedPreferences.
package cn.timeface.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengConfig {

    private static String deviceToken;

    public static synchronized void init(Context context) {
        ContextHolder.init(context);
        SharedPreferences prefs = context.getSharedPreferences("umeng_config", Context.MODE_PRIVATE);
        deviceToken = prefs.getString("device_token", null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", deviceToken).apply();
        }
    }

    public static synchronized String getDeviceToken() {
        return deviceToken;
    }
}
