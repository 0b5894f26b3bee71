/*
 * A stateless singleton RxJava action that hands each emitted result to
 * SplashActivity.ignoreObject, so one instance can be shared.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class SplashCompletionCallback implements Action1 {
  private static final SplashCompletionCallback INSTANCE = new SplashCompletionCallback();

  private SplashCompletionCallback() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object result) {
    SplashActivity.ignoreObject(result);
  }
}
