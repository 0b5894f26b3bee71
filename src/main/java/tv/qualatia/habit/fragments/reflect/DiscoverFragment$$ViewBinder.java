/*
 * ButterKnife binder for DiscoverFragment. In bind, the recycler view and the swipe-refresh layout
 * are looked up by id in source and stored, cast, in the target's fields; unbind sets both fields
 * to null.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted field name appears in that error.
    // A view of the wrong class fails in castView.
    view = finder.findRequiredView(source, R.id.content_recyclerview, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.content_recyclerview, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields set in bind, so a new binding needs a line in both methods.
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
