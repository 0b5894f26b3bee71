/*
 * One message: an int type, a dataId, a UserObj, text content and a long time value. All of these
 * are read-only through getters.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class MessageObj implements Serializable {
    private int type;
    private int dataId;
    private UserObj userInfo;
    private String content;
    private long time;

    public int getType() {
        return type;
    }

    public int getDataId() {
        return dataId;
    }

    public UserObj getUserInfo() {
        return userInfo;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
