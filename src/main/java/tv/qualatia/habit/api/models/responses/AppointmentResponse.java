/*
 * Paged response whose dataList items are also AppointmentResponse objects. Each item therefore
 * carries status, info and paging fields, along with its own userInfo and desc.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class AppointmentResponse extends PageResponse {
    private List<AppointmentResponse> dataList;
    private UserObj userInfo;
    private String desc;

    public List<AppointmentResponse> getDataList() {
        return dataList;
    }

    public UserObj getUserInfo() {
        return userInfo;
    }

    public String getDesc() {
        return desc;
    }
}
