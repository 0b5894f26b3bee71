// Stand-in for the Xiaomi push SDK's obfuscated class c_2 as NotifyFragment calls it:
// a(Context,int) sets the local notification type, the same state as MiPushClient.a.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class c_2 {

    public static void a(Context context, int notifyType) {
        MiPushClient.a(context, notifyType);
    }
}
