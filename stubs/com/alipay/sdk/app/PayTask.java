// Stand-in for the Alipay SDK's PayTask (used by tv.qualatia.habit.payment): no Alipay app or
// server is reached; every payment answers "cancelled" (resultStatus 6001) unless a test has
// called setPaidForTest(true) (then 9000, paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: make the following payments end paid. */
    public static synchronized void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (paidForTest) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "}";
            }
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
