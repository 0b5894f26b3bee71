package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

/**
 * createHabit's answer: the id of the habit that was created, which its reminder is keyed by.
 */
public class CreateHabitResponse extends BaseResponse {
    private int habitId;

    public int getHabitId() {
        return habitId;
    }
}
