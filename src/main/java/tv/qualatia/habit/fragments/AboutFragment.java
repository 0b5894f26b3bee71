/*
 * Shows a static about screen: newInstance creates the fragment, onCreateView inflates the about
 * layout, and onDestroyView runs the base cleanup and then ButterKnife.unbind.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    public AboutFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached to the container here; the fragment manager adds it itself and
        // would fail if it already had a parent.
        return inflater.inflate(R.layout.fragment_about, container, false);

    }

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
