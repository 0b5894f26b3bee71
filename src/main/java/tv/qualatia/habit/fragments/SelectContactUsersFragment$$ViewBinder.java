/*
 * Copies the fragment's recycler view and refresh layout out of an inflated view tree into its
 * fields, and clears them again when the view is torn down.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SelectContactUsersFragment$$ViewBinder<T extends SelectContactUsersFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's declared type; the quoted
   * field name only feeds the error message if a lookup or cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls the same two fields bind set, so the fragment keeps no reference to the old views.
   */
  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
