/*
 * Paged list of HabitObj with an int type. habitList can be replaced through its setter.
 */
package tv.qualatia.habit.api.models.responses;

import java.util.List;
import tv.qualatia.habit.api.models.base.PageResponse;
import tv.qualatia.habit.api.models.objs.HabitObj;

public class HabitsResponse extends PageResponse {
    private int type;
    private List<HabitObj> habitList;

    public int getType() {
        return type;
    }

    public List<HabitObj> getHabitList() {
        return habitList;
    }

    public void setHabitList(List<HabitObj> habitList) {
        this.habitList = habitList;
    }

    /**
     * Returns currentPage + 1 without checking totalPage: page 3 gives 4 even when totalPage is 3,
     * so more() decides whether that page exists.
     */
    public int getNextPage() {
        return currentPage + 1;
    }
}
