/*
 * Adds an int state to the base status and info.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class ChangeAttentionResponse extends BaseResponse {
    private int state;

    public int getState() {
        return state;
    }
}
