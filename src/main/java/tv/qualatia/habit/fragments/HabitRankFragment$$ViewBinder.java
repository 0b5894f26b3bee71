/*
 * Binds HabitRankFragment's RecyclerView and SwipeRefreshLayout from the source by id, failing
 * when either is missing, and unbind clears both. The RecyclerView field is contentRecyclerView
 * but its id is rlEmptyContent, so a lookup error names the field rather than the id.
 */
package tv.qualatia.habit.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class HabitRankFragment$$ViewBinder<T extends HabitRankFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlEmptyContent, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.<RecyclerView>castView(view, R.id.rlEmptyContent, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
