/*
 * Binds the fragment's content list and swipe-refresh views from the inflated layout. It looks
 * each one up as a required view and casts it to the field's type. unbind sets both fields back to
 * null.
 */
package tv.qualatia.habit.chat.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SubtractGroupUsersFragment$$ViewBinder<T extends SubtractGroupUsersFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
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
