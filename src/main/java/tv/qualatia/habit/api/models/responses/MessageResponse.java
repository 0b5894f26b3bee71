/*
 * Unpaged list of MessageObj. It extends BaseResponse, so no paging fields come with it.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.MessageObj;

public class MessageResponse extends BaseResponse {
    private List<MessageObj> dataList;

    public List<MessageObj> getDataList() {
        return dataList;
    }
}
