package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.CommentObj;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.objs.UserObj;

public class QueryRecordDetailResponse extends BaseResponse {
    private RecordObj recordInfo;
    private List<UserObj> goodList;
    private List<CommentObj> commentList;

    public RecordObj getRecordInfo() {
        return recordInfo;
    }

    public List<UserObj> getGoodList() {
        return goodList;
    }

    public List<CommentObj> getCommentList() {
        return commentList;
    }
}
