/*
 * Single-item response holding a user's info, several int values (attention, count, level, point
 * and state), a double cost, and two text fields. All are read through getters only. Unset ints
 * read 0 and unset references read null.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class AppointmentDetailResponse extends BaseResponse {
    private int attention;
    private double cost;
    private int count;
    private String desc;
    private String introduction;
    private int level;
    private int point;
    private int state;
    private UserObj userInfo;

    public int getAttention() {
        return attention;
    }

    public double getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLevel() {
        return level;
    }

    public int getPoint() {
        return point;
    }

    public int getState() {
        return state;
    }

    public UserObj getUserInfo() {
        return userInfo;
    }
}
