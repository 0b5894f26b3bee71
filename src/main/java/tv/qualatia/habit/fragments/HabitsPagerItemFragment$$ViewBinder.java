package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the recycler and swipe layout by numeric ids that must equal R.id.content_recycler_view and
 * R.id.swipe_refresh_layout. Both views are required in the layout.
 */
public class HabitsPagerItemFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.HabitsPagerItemFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls both views, which stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
