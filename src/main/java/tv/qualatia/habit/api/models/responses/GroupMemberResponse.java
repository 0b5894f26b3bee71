/*
 * Paged list of UserObj entries; more() tells whether a further page exists.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class GroupMemberResponse extends PageResponse {
    private List<UserObj> dataList;

    public List<UserObj> getDataList() {
        return dataList;
    }
}
