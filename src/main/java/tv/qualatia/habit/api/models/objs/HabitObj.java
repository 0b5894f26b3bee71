/*
 * Read-only summary of one habit: id, name, image URL, a user type and several day and count
 * figures. The int fields read 0 when unset. HabitsResponse pages through lists of these, and
 * RecordObj links one as habitInfo.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class HabitObj implements Serializable {
    private int id;
    private String name;
    private String imgUrl;
    private int days;
    private int userType;
    private int count;
    private int in;
    private int continueDays;
    private int inDays;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDays() {
        return days;
    }

    public int getUserType() {
        return userType;
    }

    public int getCount() {
        return count;
    }

    public int getIn() {
        return in;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getInDays() {
        return inDays;
    }
}
