/*
 * Adds no fields; only status and info come with it.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class PraiseResponse extends BaseResponse {

}
