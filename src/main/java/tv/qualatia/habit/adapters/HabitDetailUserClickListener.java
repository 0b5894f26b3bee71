/*
 * Click listener that opens FragmentBridgeActivity for one user, using the clicked view's context.
 * The user is fixed when the listener is created, alongside the adapter.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.UserObj;

class HabitDetailUserClickListener implements View.OnClickListener {

  final HabitDetailAdapter adapter;
  final UserObj user;

  HabitDetailUserClickListener(final HabitDetailAdapter adapter,
      final UserObj user) {
    this.adapter = adapter;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    FragmentBridgeActivity.startForUser(view.getContext(), user);
  }
}
