/*
 * Name, description and a long time for one entry. PointResponse and GrowResponse both page
 * through lists of this type.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class PointObj implements Serializable {
    private String name;
    private String desc;
    private long time;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
