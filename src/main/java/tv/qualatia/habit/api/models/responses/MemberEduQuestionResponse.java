/*
 * Paged list of MemberEduQuestionResponseItem entries, with more() for paging.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;

public class MemberEduQuestionResponse extends PageResponse {
    private List<MemberEduQuestionResponseItem> dataList;

    public List<MemberEduQuestionResponseItem> getDataList() {
        return dataList;
    }
}
