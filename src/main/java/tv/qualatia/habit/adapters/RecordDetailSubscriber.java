package tv.qualatia.habit.adapters;

import android.view.View;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;

/**
 * Success callback for a record detail query; the value must be a QueryRecordDetailResponse, and
 * it goes back to the holder with the captured goodStatus and view.
 */
final class RecordDetailSubscriber implements Action1 {

  private final HabitDetailAdapter.ExtrasViewHolder holder;
  private final int goodStatus;
  private final View view;

  private RecordDetailSubscriber(HabitDetailAdapter.ExtrasViewHolder holder, int goodStatus,
      View view) {
    this.holder = holder;
    this.goodStatus = goodStatus;
    this.view = view;
  }

  public static Action1 create(HabitDetailAdapter.ExtrasViewHolder holder, int goodStatus,
      View view) {
    return new RecordDetailSubscriber(holder, goodStatus, view);
  }

  @Override public void call(Object response) {
    holder.onRecordDetailLoaded(goodStatus, view, (QueryRecordDetailResponse) response);
  }
}
