/*
 * Paged list of MemberObj entries, each a user with its attention and fans counts.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.MemberObj;

public class MemberResponse extends PageResponse {
    private List<MemberObj> dataList;

    public List<MemberObj> getDataList() {
        return dataList;
    }
}
