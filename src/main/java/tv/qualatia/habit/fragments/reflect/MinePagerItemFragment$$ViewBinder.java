/*
 * Binds MinePagerItemFragment's recycler view and swipe-refresh layout by id through ButterKnife,
 * casting each to its field type, and unbind nulls both. onCreateView triggers binding after
 * inflating the layout, and onDestroyView triggers unbinding.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import tv.qualatia.habit.R;

public class MinePagerItemFragment$$ViewBinder<T extends MinePagerItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.recyclerView, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
