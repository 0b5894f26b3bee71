/*
 * An RxJava error action that casts each emitted item to Throwable and passes it to
 * RegisterActivity.onRegisterError.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class RegisterFailureCallback implements Action1 {
  private final RegisterActivity activity;

  private RegisterFailureCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RegisterActivity activity) {
    return new RegisterFailureCallback(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onRegisterError((Throwable) throwable);
  }
}
