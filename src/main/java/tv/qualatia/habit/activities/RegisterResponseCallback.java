/*
 * An RxJava action that casts each emitted item to BaseResponse and passes it to
 * RegisterActivity.showCodeResult, so an item of another type throws ClassCastException.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.base.BaseResponse;

final class RegisterResponseCallback implements Action1 {
  private final RegisterActivity activity;

  private RegisterResponseCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterResponseCallback(activity);
  }

  @Override
  public void call(Object response) {
    activity.showCodeResult((BaseResponse) response);
  }
}
