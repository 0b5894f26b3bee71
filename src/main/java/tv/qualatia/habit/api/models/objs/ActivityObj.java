/*
 * Read-only record of one activity, exposed through getters only. It holds an id, text fields, a
 * double cost, long start and end times, and int count and status values.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class ActivityObj implements Serializable {
    private int id;
    private String name;
    private String imgUrl;
    private String tagName;
    private double cost;
    /**
     * startTime and endTime are raw long values; nothing here converts them or checks that endTime
     * comes after startTime.
     */
    private long startTime;
    private long endTime;
    private String location;
    private int count;
    private int status;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public double getCost() {
        return cost;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
