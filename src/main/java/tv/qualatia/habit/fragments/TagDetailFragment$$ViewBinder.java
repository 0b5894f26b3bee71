/*
 * Copies the list, the refresh layout and both header stubs of TagDetailFragment's layout into its
 * fields. ButterKnife.bind and ButterKnife.unbind in that fragment's onCreateView and
 * onDestroyView drive it.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TagDetailFragment$$ViewBinder<T extends TagDetailFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of the four ids makes binding fail before
   * the fragment uses them.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624222, "field 'vsJoinedHeader'");
    target.vsJoinedHeader = finder.castView(view, 2131624222, "field 'vsJoinedHeader'");
    view = finder.findRequiredView(source, 2131624223, "field 'vsNotJoinHeader'");
    target.vsNotJoinHeader = finder.castView(view, 2131624223, "field 'vsNotJoinHeader'");
  }

  /**
   * Clears the four fields once the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.vsJoinedHeader = null;
    target.vsNotJoinHeader = null;
  }
}
