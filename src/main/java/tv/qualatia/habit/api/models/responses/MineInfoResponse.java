/*
 * Read-only profile summary. It holds the user, attention and fans counts, attented and point,
 * plus counts of questions, activities and orders. There are no setters, so values stay as read,
 * and each int reads 0 when absent.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class MineInfoResponse extends BaseResponse {
    private UserObj userInfo;
    private int attentionCount;
    private int fansCount;
    private int attented;
    private int point;
    private int questions;
    private int activities;
    private int orders;

    public UserObj getUserInfo() {
        return userInfo;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getAttented() {
        return attented;
    }

    public int getPoint() {
        return point;
    }

    public int getQuestions() {
        return questions;
    }

    public int getActivities() {
        return activities;
    }

    public int getOrders() {
        return orders;
    }
}
