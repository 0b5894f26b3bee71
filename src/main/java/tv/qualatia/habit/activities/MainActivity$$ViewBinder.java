/*
 * Finds three required views in the given source and stores them, cast to their field types, into
 * a MainActivity target: its toolbar, content RecyclerView and SwipeRefreshLayout.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
