/*
 * A check value, a day count, and a list of check times held as boxed Long values. The list is
 * null when unset.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;

public class GrowthRecordDetailResponse extends BaseResponse {
    private int check;
    private int days;
    private List<Long> checkTimeList;

    public int getCheck() {
        return check;
    }

    public int getDays() {
        return days;
    }

    public List<Long> getCheckTimeList() {
        return checkTimeList;
    }
}
