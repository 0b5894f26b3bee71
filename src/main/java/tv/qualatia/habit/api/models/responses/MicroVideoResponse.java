/*
 * Paged video list whose dataList items are the same type. Entries use title, imgUrl and videoUrl,
 * and the outer object holds the paging fields.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;

public class MicroVideoResponse extends PageResponse {
    private String title;
    private String imgUrl;
    private String videoUrl;
    private List<MicroVideoResponse> dataList;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<MicroVideoResponse> getDataList() {
        return dataList;
    }
}
