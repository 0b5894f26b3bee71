/*
 * A user's identity and display data. Only userId and userName have setters. getUserTypeIcon turns
 * userType into an app drawable resource id.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;
import tv.qualatia.habit.R;

public class UserObj implements Serializable {
    private int userId;
    private String userName;
    private String avatar;
    private int userType;
    private int level;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Maps userType to a drawable: 1 gives ic_user_type_teacher and 2 gives ic_user_type_parent.
     * Any other value, including 0 when unset, gives ic_user_type_child, so a drawable is always
     * returned.
     */
    public int getUserTypeIcon() {
        switch (userType) {
            case 1:
                return R.drawable.ic_user_type_teacher;
            case 2:
                return R.drawable.ic_user_type_parent;
            default:
                return R.drawable.ic_user_type_child;
        }
    }
}
