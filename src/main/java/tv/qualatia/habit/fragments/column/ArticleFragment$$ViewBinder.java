/*
 * Binds the two views an ArticleFragment needs into its fields and clears them again on unbind.
 * Both views are required, so a layout lacking either id fails at bind time instead of leaving a
 * field null.
 */
package tv.qualatia.habit.fragments.column;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error raised when the id is absent or its view has
    // another type.
    view = finder.findRequiredView(source, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // ArticleFragment reaches this through ButterKnife.unbind in onDestroyView, so the fields are
    // null once its view is gone.
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
