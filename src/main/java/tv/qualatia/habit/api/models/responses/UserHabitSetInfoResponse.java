package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class UserHabitSetInfoResponse extends BaseResponse {
    private String day;
    private int add2SomeOne;
    private long time;

    public String getDay() {
        return day;
    }

    public int getAdd2SomeOne() {
        return add2SomeOne;
    }

    public long getTime() {
        return time;
    }
}
