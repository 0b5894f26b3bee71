package tv.qualatia.habit.payment;

/**
 * One order to pay: its id, the amount in yuan, and the subject and body shown by the payment app.
 */
public class PaymentParams {

    private String orderId;
    private double amount;
    private String subject;
    private String body;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
