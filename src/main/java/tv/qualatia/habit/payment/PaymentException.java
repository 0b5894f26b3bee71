package tv.qualatia.habit.payment;

/**
 * A payment that did not end paid.
 */
public class PaymentException extends Exception {
    public PaymentException(String message) {
        super(message);
    }
}
