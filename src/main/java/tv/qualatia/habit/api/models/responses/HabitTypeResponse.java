/*
 * Unpaged list of habit types, held in typeList.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.HabitTypeObj;

public class HabitTypeResponse extends BaseResponse {
    private List<HabitTypeObj> typeList;

    public List<HabitTypeObj> getTypeList() {
        return typeList;
    }
}
