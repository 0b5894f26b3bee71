/*
 * Paged list of MyActivityListItemResponse entries, with more() for paging.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;

public class MyActivityListResponse extends PageResponse {
    private List<MyActivityListItemResponse> dataList;

    public List<MyActivityListItemResponse> getDataList() {
        return dataList;
    }
}
