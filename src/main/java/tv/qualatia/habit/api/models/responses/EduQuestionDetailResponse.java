/*
 * Question detail response: a nested QuestionInfo, which has its author and an Answer, plus an int
 * state. Both nested classes are static and Serializable, so they serialize along with the outer
 * object.
 */
package tv.qualatia.habit.api.models.responses;

import java.io.Serializable;
import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.UserObj;

public class EduQuestionDetailResponse extends BaseResponse {
    private QuestionInfo questionInfo;
    private int state;

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public int getState() {
        return state;
    }

    public static class QuestionInfo implements Serializable {
        private String title;
        private String content;
        /**
         * images is a single String here, while Answer.images is a List<ImgObj>, so the two are
         * read differently.
         */
        private String images;
        /**
         * Named creatDate, unlike Answer's createDate; each getter matches its own field.
         */
        private long creatDate;
        private UserObj author;
        /**
         * Null when unset, so read it with a null check.
         */
        private Answer answer;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public long getCreatDate() {
            return creatDate;
        }

        public UserObj getAuthor() {
            return author;
        }

        public Answer getAnswer() {
            return answer;
        }
    }

    public static class Answer implements Serializable {
        private String content;
        private long createDate;
        private UserObj author;
        private List<ImgObj> images;

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public UserObj getAuthor() {
            return author;
        }

        public List<ImgObj> getImages() {
            return images;
        }
    }
}
