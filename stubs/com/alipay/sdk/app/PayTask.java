// Stand-in for the Alipay SDK's PayTask (used by tv.qualatia.habit.payment): no Alipay app or
// server is reached; every payment answers "cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
