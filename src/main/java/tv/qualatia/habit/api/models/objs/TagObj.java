/*
 * Tag summary: id, title, an int count, the int field in, and a list of image strings. The list is
 * null when unset.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;
import java.util.List;

public class TagObj implements Serializable {
    private int id;
    private String title;
    private int count;
    private int in;
    private List<String> imgList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getIn() {
        return in;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
