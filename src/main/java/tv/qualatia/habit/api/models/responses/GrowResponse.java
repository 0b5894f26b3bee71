/*
 * Paged list of PointObj entries, the same item type that PointResponse uses.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.PointObj;

public class GrowResponse extends PageResponse {
    private List<PointObj> dataList;

    public List<PointObj> getDataList() {
        return dataList;
    }
}
