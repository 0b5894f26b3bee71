package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.TagObj;

public class TagListResponse extends PageResponse {
    private List<TagObj> dataList;

    public List<TagObj> getDataList() {
        return dataList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
