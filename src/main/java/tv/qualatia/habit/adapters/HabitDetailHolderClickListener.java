/*
 * Click listener that opens FragmentBridgeActivity for one user, using the clicked view's context.
 * The user is fixed when the listener is created, along with the holder it belongs to.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.UserObj;

class HabitDetailHolderClickListener implements View.OnClickListener {

  final HabitDetailAdapter.ExtrasViewHolder holder;
  final UserObj user;

  HabitDetailHolderClickListener(final HabitDetailAdapter.ExtrasViewHolder holder,
      final UserObj user) {
    this.holder = holder;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    FragmentBridgeActivity.startForUser(view.getContext(), user);
  }
}
