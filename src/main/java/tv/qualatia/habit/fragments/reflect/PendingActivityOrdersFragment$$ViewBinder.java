/*
 * Copies the RecyclerView and SwipeRefreshLayout that PendingActivityOrdersFragment marks with
 * @Bind into its fields, and sets them back to null on unbind. Binding happens in onCreateView and
 * unbinding in onDestroyView.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class PendingActivityOrdersFragment$$ViewBinder<T extends PendingActivityOrdersFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so binding fails if the inflated layout lacks either id.
    view = finder.findRequiredView(source, R.id.content_recycler_view, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.content_recycler_view, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
