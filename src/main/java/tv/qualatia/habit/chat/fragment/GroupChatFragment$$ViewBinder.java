/*
 * Binds the two views the group list needs into the fragment's fields, and clears both on unbind
 * so no detached view stays referenced.
 */
package tv.qualatia.habit.chat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class GroupChatFragment$$ViewBinder<T extends GroupChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_recycler_view, "field 'contentRecyclerView'");
    // The lookup fails with the quoted field name if the view is absent or cannot be cast to the
    // field's type.
    target.contentRecyclerView = finder.castView(view, R.id.content_recycler_view, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
