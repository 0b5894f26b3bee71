/*
 * Builds an order string from PaymentParams, runs it through Alipay's PayTask and reads
 * resultStatus from the returned text. A status of 9000 returns normally. Any other status, or no
 * status found, throws PaymentException naming the order.
 */
package tv.qualatia.habit.payment;

import com.alipay.sdk.app.PayTask;

import android.app.Activity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays through Alipay's PayTask; result status 9000 means paid.
 */
class AlipayStrategy extends PaymentStrategy {

    /**
     * Captures the digits between the braces of resultStatus={...}. An empty pair matches as an
     * empty status.
     */
    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

    @Override
    public void pay(Activity activity, PaymentParams params) throws PaymentException {
        String orderInfo = "out_trade_no=\"" + params.getOrderId() + "\""
                + "&subject=\"" + params.getSubject() + "\""
                + "&body=\"" + params.getBody() + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", params.getAmount()) + "\"";
        String result = new PayTask(activity).pay(orderInfo, true);
        Matcher matcher = RESULT_STATUS.matcher(result);
        // If no resultStatus is present the status is empty, which fails the 9000 check below.
        String status = matcher.find() ? matcher.group(1) : "";
        if (!"9000".equals(status)) {
            throw new PaymentException("order " + params.getOrderId() + " not paid, status " + status);
        }
    }
}
