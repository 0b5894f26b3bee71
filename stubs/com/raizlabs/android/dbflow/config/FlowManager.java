// Stand-in for DBFlow's FlowManager: init(Context) keeps the application context (the app defines
// no DBFlow tables, so there is no database to open).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
