/*
 * Pairs a comment's text with a UserObj; Record holds a list of these in commentList.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class CommentObj implements Serializable {
    private UserObj userinfo;
    private String content;

    public UserObj getUserinfo() {
        return userinfo;
    }

    public String getContent() {
        return content;
    }
}
