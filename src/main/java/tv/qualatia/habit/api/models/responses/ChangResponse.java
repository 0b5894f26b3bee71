/*
 * Carries one string for android and one for iOS, read through getAndroid and getiOS.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class ChangResponse extends BaseResponse {
    private String android;
    private String iOS;

    public String getAndroid() {
        return android;
    }

    public String getiOS() {
        return iOS;
    }
}
