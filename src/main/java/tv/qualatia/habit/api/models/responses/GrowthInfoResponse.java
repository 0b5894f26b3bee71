/*
 * Two strings: growthTime, kept as text rather than a number, and an image URL.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class GrowthInfoResponse extends BaseResponse {
    private String growthTime;
    private String imgUrl;

    public String getGrowthTime() {
        return growthTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
