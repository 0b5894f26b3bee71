/*
 * An RxJava action that casts each emitted item to BaseResponse and passes it to
 * PerfectInfoActivity.handleSaveResponse, so an item of any other type throws ClassCastException.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.base.BaseResponse;

final class PerfectInfoResponseCallback implements Action1 {
  private final PerfectInfoActivity activity;

  private PerfectInfoResponseCallback(PerfectInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PerfectInfoActivity activity) {
    return new PerfectInfoResponseCallback(activity);
  }

  @Override
  public void call(Object response) {
    activity.handleSaveResponse((BaseResponse) response);
  }
}
