/*
 * Stateless error callback shared as a single instance. It passes each error, which must be a
 * Throwable, to the holder's logClickError.
 */
package tv.qualatia.habit.adapters;

import rx.functions.Action1;

final class ExtrasErrorHandler implements Action1 {

  private static final ExtrasErrorHandler INSTANCE = new ExtrasErrorHandler();

  private ExtrasErrorHandler() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    HabitDetailAdapter.ExtrasViewHolder.logClickError((Throwable) throwable);
  }
}
