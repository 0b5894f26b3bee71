/*
 * An RxJava error action that casts each emitted item to Throwable and passes it to
 * SplashActivity.onLatestVersionError.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class SplashErrorCallback implements Action1 {
  private final SplashActivity activity;

  private SplashErrorCallback(SplashActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SplashActivity activity) {
    return new SplashErrorCallback(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onLatestVersionError((Throwable) throwable);
  }
}
