/*
 * Stateless error callback shared as a single instance. It passes each error, which must be a
 * Throwable, on to the holder's logQueryError.
 */
package tv.qualatia.habit.adapters;

import rx.functions.Action1;

final class RecordDetailErrorHandler implements Action1 {

  private static final RecordDetailErrorHandler INSTANCE = new RecordDetailErrorHandler();

  private RecordDetailErrorHandler() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    HabitDetailAdapter.ExtrasViewHolder.logQueryError((Throwable) throwable);
  }
}
