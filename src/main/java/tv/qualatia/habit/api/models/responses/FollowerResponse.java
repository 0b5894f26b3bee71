/*
 * Unpaged list of FollowerObj. It extends BaseResponse, so it has no more() check.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.FollowerObj;

public class FollowerResponse extends BaseResponse {
    private List<FollowerObj> dataList;

    public List<FollowerObj> getDataList() {
        return dataList;
    }
}
