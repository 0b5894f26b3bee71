/*
 * An RxJava error action that casts each emitted item to Throwable and passes it to
 * RegisterActivity.onCodeError.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class RegisterErrorCallback implements Action1 {
  private final RegisterActivity activity;

  private RegisterErrorCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterErrorCallback(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onCodeError((Throwable) throwable);
  }
}
