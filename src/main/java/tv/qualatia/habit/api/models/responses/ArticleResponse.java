/*
 * Paged article list whose dataList items are the same type. Each entry uses id, title and imgUrl,
 * while the outer object carries the page fields.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;

public class ArticleResponse extends PageResponse {
    private int id;
    private String title;
    private String imgUrl;
    private List<ArticleResponse> dataList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ArticleResponse> getDataList() {
        return dataList;
    }
}
