/*
 * Paged list of ActivityObj held in activityList, which the setter can replace on an instance
 * already read.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.ActivityObj;

public class QueryActivityDataListResponse extends PageResponse {
    private List<ActivityObj> activityList;

    public List<ActivityObj> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityObj> activityList) {
        this.activityList = activityList;
    }
}
