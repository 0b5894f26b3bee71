// Stand-in for the WeChat SDK's API factory (obfuscated com.tencent.b.b.h.e): a(Context,String)
// creates the API. No WeChat app is reached: every pay request ends unpaid (cancelled, -2).
package com.tencent.b.b.h;

import android.content.Context;

public class e {

    private static int lastPayResult = Integer.MIN_VALUE;

    public static a_2 a(Context context, String appId) {
        return new Api(appId);
    }

    /** The result code of the last pay request sent: -2, cancelled. */
    public static synchronized int lastPayResult() {
        return lastPayResult;
    }

    private static synchronized void pay() {
        lastPayResult = -2;
    }

    private static class Api implements a_2 {
        private final String appId;
        private String registeredAppId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean a(String id) {
            registeredAppId = id;
            return appId.equals(id);
        }

        @Override
        public boolean a(com.tencent.b.b.g.a_2 req) {
            if (registeredAppId == null || req.e == null) {
                return false;
            }
            pay();
            return true;
        }
    }
}
