/*
 * Success callback for sending a comment. It keeps the holder, view and comment text captured when
 * the comment was sent, and passes them to the holder's onCommentSent together with the response.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class ExtrasCommentSubscriber implements Action1 {

  private final HabitDetailAdapter.ExtrasViewHolder holder;
  private final View view;
  private final String content;

  private ExtrasCommentSubscriber(HabitDetailAdapter.ExtrasViewHolder holder, View view,
      String content) {
    this.holder = holder;
    this.view = view;
    this.content = content;
  }

  /**
   * Returns the raw Action1 type, so callers can subscribe it without generic types.
   */
  public static Action1 create(HabitDetailAdapter.ExtrasViewHolder holder, View view,
      String content) {
    return new ExtrasCommentSubscriber(holder, view, content);
  }

  /**
   * The value must be a BaseResponse, or the cast throws ClassCastException.
   */
  @Override public void call(Object response) {
    holder.onCommentSent(view, content, (BaseResponse) response);
  }
}
