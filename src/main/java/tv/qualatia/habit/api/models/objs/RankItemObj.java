/*
 * One row of a rank list: a user and an int day count. HabitRankListResponse holds these in its
 * data field.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class RankItemObj implements Serializable {
    private UserObj userObj;
    private int days;

    public UserObj getUserObj() {
        return userObj;
    }

    public int getDays() {
        return days;
    }
}
