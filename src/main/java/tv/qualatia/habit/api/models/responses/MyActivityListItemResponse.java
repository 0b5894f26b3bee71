/*
 * One entry of MyActivityListResponse: an order id, the ActivityObj, a name, a tel, a person count
 * and a pay value. It is a plain Serializable item with no status, and pay is its only mutable
 * field.
 */
package tv.qualatia.habit.api.models.responses;

import java.io.Serializable;
import tv.qualatia.habit.api.models.objs.ActivityObj;

public class MyActivityListItemResponse implements Serializable {
    private String orderId;
    private ActivityObj activityInfo;
    private String name;
    private String tel;
    private int person;
    private int pay;

    public String getOrderId() {
        return orderId;
    }

    public ActivityObj getActivityInfo() {
        return activityInfo;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public int getPerson() {
        return person;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }
}
