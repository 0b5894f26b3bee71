/*
 * Binds FollowerFragment's SearchView and content RecyclerView by id, each as a required view cast
 * to its field's type. unbind nulls both fields, so the fragment drops its view references when
 * its view is destroyed.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class FollowerFragment$$ViewBinder<T extends FollowerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder,
        final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'contentRecyclerView'");
        target.contentRecyclerView = finder.castView(view, R.id.rv_content, "field 'contentRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.searchView = null;
        target.contentRecyclerView = null;
    }
}
