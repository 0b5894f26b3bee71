/*
 * Binds the record list and its swipe-refresh container of a ColumnStatusFragment by resource ID
 * and clears both on unbind. Both are required, because the fragment builds its pull-to-refresh
 * helper from the two views together.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ColumnStatusFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.ColumnStatusFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
