package tv.qualatia.habit.adapters;

import android.view.View;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.PraiseResponse;

/**
 * Success callback for a praise request; the value must be a PraiseResponse, and the captured
 * goodStatus and view are passed back with it.
 */
final class PraiseSubscriber implements Action1 {

  private final HabitDetailAdapter.ExtrasViewHolder holder;
  private final int goodStatus;
  private final View view;

  private PraiseSubscriber(HabitDetailAdapter.ExtrasViewHolder holder, int goodStatus, View view) {
    this.holder = holder;
    this.goodStatus = goodStatus;
    this.view = view;
  }

  public static Action1 create(HabitDetailAdapter.ExtrasViewHolder holder, int goodStatus, View view) {
    return new PraiseSubscriber(holder, goodStatus, view);
  }

  @Override public void call(Object response) {
    holder.onPraiseSent(goodStatus, view, (PraiseResponse) response);
  }
}
