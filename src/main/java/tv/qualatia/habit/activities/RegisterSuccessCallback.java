/*
 * An RxJava action that casts each emitted item to RegisterResponse and passes it to
 * RegisterActivity.onRegisterResponse, so an item of another type throws ClassCastException.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.RegisterResponse;

final class RegisterSuccessCallback implements Action1 {
  private final RegisterActivity activity;

  private RegisterSuccessCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterSuccessCallback(activity);
  }

  @Override
  public void call(Object response) {
    activity.onRegisterResponse((RegisterResponse) response);
  }
}
