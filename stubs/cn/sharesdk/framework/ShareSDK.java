// Stand-in for ShareSDK's ShareSDK entry class (third-party sign-in and share): platforms are
// served locally, no network.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context context;
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void stopSDK(Context ctx) {
        platforms.clear();
    }

    public static synchronized Platform getPlatform(String name) {
        if (context == null) {
            throw new IllegalStateException("ShareSDK.initSDK was not called");
        }
        Platform platform = platforms.get(name);
        // In this stub only Wechat, QQ and SinaWeibo can be served, and any other name gives null,
        // whereas ShareSDK also serves the other platforms configured for the app.
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
