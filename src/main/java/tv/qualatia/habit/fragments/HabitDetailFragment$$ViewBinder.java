/*
 * Binds five required views of a HabitDetailFragment by numeric resource ID, casting each to its
 * field's type, and unbind nulls all five again.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class HabitDetailFragment$$ViewBinder<T extends HabitDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
    // Both header stubs are bound as ViewStubCompat; the fragment inflates only one and binds its
    // content through JoinedHolder or NotJoinedHolder.
    view = finder.findRequiredView(source, 2131624222, "field 'vsJoinedHeader'");
    target.vsJoinedHeader = finder.castView(view, 2131624222, "field 'vsJoinedHeader'");
    view = finder.findRequiredView(source, 2131624223, "field 'vsNotJoinHeader'");
    target.vsNotJoinHeader = finder.castView(view, 2131624223, "field 'vsNotJoinHeader'");
    view = finder.findRequiredView(source, 2131624206, "field 'ctlCollapsingToolbarLayout'");
    target.ctlCollapsingToolbarLayout = finder.castView(view, 2131624206, "field 'ctlCollapsingToolbarLayout'");
  }

  /**
   * After unbind the fragment must not touch these fields until the next bind, since each is null.
   */
  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.vsJoinedHeader = null;
    target.vsNotJoinHeader = null;
    target.ctlCollapsingToolbarLayout = null;
  }
}
