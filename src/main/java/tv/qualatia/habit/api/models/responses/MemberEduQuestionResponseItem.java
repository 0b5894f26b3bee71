/*
 * One question entry with an id, question text, an int statue and answer text. It is Serializable
 * on its own, not a BaseResponse.
 */
package tv.qualatia.habit.api.models.responses;

import java.io.Serializable;

public class MemberEduQuestionResponseItem implements Serializable {
    private int id;
    private String question;
    private int statue;
    private String answer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getStatue() {
        return statue;
    }

    public String getAnswer() {
        return answer;
    }
}
