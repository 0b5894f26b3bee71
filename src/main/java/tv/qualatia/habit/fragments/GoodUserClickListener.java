/*
 * Opens the page of the user given at construction through FragmentBridgeActivity.startForUser,
 * using the context of the tapped view.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.UserObj;

/**
 * A liker's avatar in RecordDetailsFragment: opens that user's page.
 */
class GoodUserClickListener implements View.OnClickListener {

    final UserObj user;

    GoodUserClickListener(RecordDetailsFragment fragment, UserObj user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        FragmentBridgeActivity.startForUser(v.getContext(), user);
    }
}
