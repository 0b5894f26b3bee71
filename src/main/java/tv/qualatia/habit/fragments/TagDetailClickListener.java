/*
 * Click listener that passes the clicked view and the bound fragment to the static
 * TagDetailFragment.handleClick. create makes a new listener each time it is called.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

final class TagDetailClickListener implements View.OnClickListener {

    private final TagDetailFragment fragment;

    private TagDetailClickListener(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TagDetailFragment fragment) {
        return new TagDetailClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        TagDetailFragment.handleClick(fragment, view);
    }
}
