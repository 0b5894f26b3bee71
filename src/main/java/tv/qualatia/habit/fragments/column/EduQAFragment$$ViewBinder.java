/*
 * Binds EduQAFragment's RecyclerView and SwipeRefreshLayout into its fields and clears both on
 * unbind. Each is required, so bind fails with the field named in the message when either id is
 * missing or holds another view type.
 */
package tv.qualatia.habit.fragments.column;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class EduQAFragment$$ViewBinder<T extends EduQAFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in EduQAFragment.onDestroyView.
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
