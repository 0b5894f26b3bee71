/*
 * Groups one RecordObj with the users in goodList and the comments in commentList.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;
import java.util.List;

public class Record implements Serializable {
    private RecordObj recordInfo;
    private List<UserObj> goodList;
    private List<CommentObj> commentList;

    /**
     * Returns the field recordInfo. The getter name differs from the field name, so renaming one
     * does not rename the other.
     */
    public RecordObj getRecordObj() {
        return recordInfo;
    }

    public List<UserObj> getGoodList() {
        return goodList;
    }

    public List<CommentObj> getCommentList() {
        return commentList;
    }
}
