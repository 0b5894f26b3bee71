/*
 * An RxJava action that casts each emitted item to UserLoginResponse and passes it to
 * SetPasswordActivity.onPasswordResponse, so an item of another type throws ClassCastException.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.UserLoginResponse;

final class SetPasswordResponseCallback implements Action1 {
  private final SetPasswordActivity activity;

  private SetPasswordResponseCallback(SetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SetPasswordActivity activity) {
    return new SetPasswordResponseCallback(activity);
  }

  @Override
  public void call(Object response) {
    activity.onPasswordResponse((UserLoginResponse) response);
  }
}
