package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.activities.FragmentBridgeActivity;

/**
 * A tap on AddHabitFragment's action-bar search box opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {
    final AddHabitFragment fragment;

    SearchClickListener(AddHabitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentBridgeActivity.openSearch(fragment.getActivity());
    }
}
