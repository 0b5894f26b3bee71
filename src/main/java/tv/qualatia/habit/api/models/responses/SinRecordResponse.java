package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class SinRecordResponse extends BaseResponse {
    private int checkIn;

    public int getCheckIn() {
        return checkIn;
    }
}
