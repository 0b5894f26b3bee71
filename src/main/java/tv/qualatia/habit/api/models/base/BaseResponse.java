/*
 * Holds the status code and message that the response types extending it share, and success() is
 * the single test of that status.
 */
package tv.qualatia.habit.api.models.base;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    protected int status;
    protected String info;

    /**
     * Only status 1 counts as success. Any other value returns false, including 0, which is what
     * an unset int field holds.
     */
    public boolean success() {
        return status == 1;
    }

    public String getInfo() {
        return info;
    }
}
