/*
 * One entry in a follower list: a user, two int counts and a state. state is the only field with a
 * setter, so callers can change it in place on an instance they hold.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class FollowerObj implements Serializable {
    private UserObj userInfo;
    private int attentionCount;
    private int fansCount;
    /**
     * Reads 0 when unset; this class assigns no meaning to its values.
     */
    private int state;

    public UserObj getUserInfo() {
        return userInfo;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
