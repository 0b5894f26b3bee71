/*
 * Binds the two views of ColumnStatusTagsFragment by id. bind looks up each view as required and
 * casts it into the target's field. unbind sets both fields back to null, so the fragment keeps no
 * view references after its view is gone.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class ColumnStatusTagsFragment$$ViewBinder<T extends ColumnStatusTagsFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder,
        final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'contentRecyclerView'");
        target.contentRecyclerView = finder.castView(view, R.id.rv_content, "field 'contentRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    }

    @Override public void unbind(T target) {
        target.contentRecyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
