/*
 * Click listener tied to one list position. On click, it asks the FollowAdapter to post a follow
 * event for that position and the clicked view.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {

  private final FollowAdapter adapter;
  /**
   * The position is fixed when the listener is created and is not updated if rows move.
   */
  private final int position;

  private FollowClickListener(FollowAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(FollowAdapter adapter, int position) {
    return new FollowClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.postFollowEvent(position, view);
  }
}
