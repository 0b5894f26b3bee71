package tv.qualatia.habit.payment;

import android.app.Activity;

/**
 * A way to pay an order; get(0) is Alipay (the sign-up screen's default payment option).
 */
public abstract class PaymentStrategy {

    public static PaymentStrategy get(int paymentType) {
        if (paymentType == 0) {
            return new AlipayStrategy();
        }
        throw new IllegalArgumentException("no payment strategy for type " + paymentType);
    }

    /** Pays the order; throws PaymentException unless it ends paid. */
    public abstract void pay(Activity activity, PaymentParams params) throws PaymentException;
}
