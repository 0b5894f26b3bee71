/*
 * Looks up two required views in the source by numeric resource ID, casts each to its field's type
 * and stores it on a GrowFragment; unbind sets both fields back to null.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class GrowFragment$$ViewBinder<T extends GrowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail with the quoted field name.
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
