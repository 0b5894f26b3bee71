/*
 * Paged rank list. Its items are in a field named data, not dataList as in the sibling responses.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.RankItemObj;

public class HabitRankListResponse extends PageResponse {
    private List<RankItemObj> data;

    public List<RankItemObj> getData() {
        return data;
    }
}
