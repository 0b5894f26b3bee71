package tv.qualatia.habit.api.models.responses;

import java.io.Serializable;
import tv.qualatia.habit.api.models.base.BaseResponse;

public class ScreenAdResponse extends BaseResponse {
    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class AdInfo implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
