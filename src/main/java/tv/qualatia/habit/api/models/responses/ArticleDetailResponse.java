/*
 * Article detail: title, author, text content and a list of ImgObj images. The list is null, not
 * empty, when unset.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.ImgObj;

public class ArticleDetailResponse extends BaseResponse {
    private String title;
    private String author;
    private String content;
    private List<ImgObj> imgList;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public List<ImgObj> getImgList() {
        return imgList;
    }
}
