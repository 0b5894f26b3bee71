package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class SinResponse extends BaseResponse {
    private int totaldays;
    private int count;
    private int score;

    public int getTotaldays() {
        return totaldays;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }
}
