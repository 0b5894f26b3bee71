/*
 * A user plus attention and fans counts; MemberResponse pages through these. It has the same shape
 * as FollowerObj without the state field.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class MemberObj implements Serializable {
    private UserObj userInfo;
    private int attentionCount;
    private int fansCount;

    public UserObj getUserInfo() {
        return userInfo;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
