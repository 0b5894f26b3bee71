/*
 * Version string, download URL and an int enforce value. enforce is the only field with a setter,
 * so it can be changed locally after the response is read.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class LatestVersionResponse extends BaseResponse {
    private String version;
    private String downUrl;
    private int enforce;

    public String getVersion() {
        return version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }
}
