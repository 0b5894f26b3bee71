/*
 * Paged list of Record items, each holding a RecordObj with its good users and comments.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.Record;

public class HabitRecordListResponse extends PageResponse {
    private List<Record> dataList;

    public List<Record> getDataList() {
        return dataList;
    }
}
