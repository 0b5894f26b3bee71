/*
 * An RxJava error action that casts each emitted item to Throwable and passes it to
 * PerfectInfoActivity.handleSaveError.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

final class PerfectInfoErrorCallback implements Action1 {
  private final PerfectInfoActivity activity;

  private PerfectInfoErrorCallback(PerfectInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PerfectInfoActivity activity) {
    return new PerfectInfoErrorCallback(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.handleSaveError((Throwable) throwable);
  }
}
