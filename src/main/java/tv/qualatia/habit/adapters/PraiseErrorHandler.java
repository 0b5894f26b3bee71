/*
 * Stateless error callback shared as a single instance. It passes each error, which must be a
 * Throwable, to the holder's logPraiseError.
 */
package tv.qualatia.habit.adapters;

import rx.functions.Action1;

final class PraiseErrorHandler implements Action1 {

  private static final PraiseErrorHandler INSTANCE = new PraiseErrorHandler();

  private PraiseErrorHandler() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    HabitDetailAdapter.ExtrasViewHolder.logPraiseError((Throwable) throwable);
  }
}
