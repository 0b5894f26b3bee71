/*
 * One activity's detail with an int paySuccess and a list of RecordObj. It extends PageResponse,
 * so the paging fields travel with the activity and its recordList.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.objs.RecordObj;

public class QueryActivityDetailResponse extends PageResponse {
    private ActivityObj activityInfo;
    private int paySuccess;
    private List<RecordObj> recordList;

    public ActivityObj getActivityInfo() {
        return activityInfo;
    }

    public int getPaySuccess() {
        return paySuccess;
    }

    public List<RecordObj> getRecordList() {
        return recordList;
    }
}
