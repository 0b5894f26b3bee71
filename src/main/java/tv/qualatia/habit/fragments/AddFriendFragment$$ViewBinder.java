/*
 * Binds AddFriendFragment's recycler view, swipe-refresh container, header stub and search view to
 * their layout ids, and nulls all four fields on unbind. Each lookup is required: a missing id or
 * a view of another type raises an exception naming the quoted field. The layout therefore has to
 * contain all four views.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class AddFriendFragment$$ViewBinder<T extends AddFriendFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.rv_content, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.srl_swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.vs_joined_header, "field 'vsJoinedHeader'");
    target.vsJoinedHeader = finder.castView(view, R.id.vs_joined_header, "field 'vsJoinedHeader'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.sv_search, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.vsJoinedHeader = null;
    target.searchView = null;
  }
}
