/*
 * Profile data: a UserObj plus birthday as a long, gender, school, question, students,
 * teacherClass and headteacher. Every field except userInfo has a setter, so an instance can be
 * edited in place while userInfo stays as read.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class MineDataResponse extends BaseResponse {
    private UserObj userInfo;
    /**
     * A raw long with no conversion here; it reads 0 when unset.
     */
    private long birthday;
    private int gender;
    private String school;
    private String question;
    private int students;
    private String teacherClass;
    /**
     * An int, not a boolean; its values are not interpreted here.
     */
    private int headteacher;

    public UserObj getUserInfo() {
        return userInfo;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getTeacherClass() {
        return teacherClass;
    }

    public void setTeacherClass(String teacherClass) {
        this.teacherClass = teacherClass;
    }

    public int getHeadteacher() {
        return headteacher;
    }

    public void setHeadteacher(int headteacher) {
        this.headteacher = headteacher;
    }
}
