/*
 * An RxJava error action that casts each emitted item to Throwable and passes it to
 * SetPasswordActivity.onPasswordError.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class SetPasswordErrorCallback implements Action1 {
  private final SetPasswordActivity activity;

  private SetPasswordErrorCallback(SetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SetPasswordActivity activity) {
    return new SetPasswordErrorCallback(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onPasswordError((Throwable) throwable);
  }
}
