package tv.qualatia.habit.adapters;

import android.view.View;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;

/**
 * Success callback for a record detail query; the value must be a QueryRecordDetailResponse, and
 * it goes back to the holder with the captured position and view.
 */
final class RecordDetailSubscriber implements Action1 {

  private final HabitDetailAdapter.ExtrasViewHolder holder;
  private final int position;
  private final View view;

  private RecordDetailSubscriber(HabitDetailAdapter.ExtrasViewHolder holder, int position,
      View view) {
    this.holder = holder;
    this.position = position;
    this.view = view;
  }

  public static Action1 create(HabitDetailAdapter.ExtrasViewHolder holder, int position,
      View view) {
    return new RecordDetailSubscriber(holder, position, view);
  }

  @Override public void call(Object onRecordDetailLoaded) {
    holder.onRecordDetailLoaded(position, view, (QueryRecordDetailResponse) onRecordDetailLoaded);
  }
}
