// Stand-in for cn.timeface.common.utils.ContextHolder: holds the application context, set by
// UmengConfig.init.
package cn.timeface.common.utils;

import android.content.Context;

public class ContextHolder {

    private static Context context;

    static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
