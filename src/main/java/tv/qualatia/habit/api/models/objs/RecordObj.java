/*
 * One record with its user, time, text, images, linked HabitObj, and good and comment counts.
 * getImagePaths turns the image objects into plain URL strings.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordObj implements Serializable {
    private int id;
    private UserObj userInfo;
    private long time;
    private String content;
    private List<ImgObj> imgObjList;
    private HabitObj habitInfo;
    private int goodCount;
    private int commentCount;
    private int good;

    public int getId() {
        return id;
    }

    public UserObj getUserInfo() {
        return userInfo;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<ImgObj> getImgObjList() {
        return imgObjList;
    }

    public HabitObj getHabitInfo() {
        return habitInfo;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getGood() {
        return good;
    }

    /**
     * Builds a new list on each call, in imgObjList order: two images with urls a and b give [a,
     * b]. A null imgObjList gives an empty list rather than null, and a null url is added as null.
     */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (imgObjList != null) {
            for (ImgObj img : imgObjList) {
                paths.add(img.getUrl());
            }
        }
        return paths;
    }
}
