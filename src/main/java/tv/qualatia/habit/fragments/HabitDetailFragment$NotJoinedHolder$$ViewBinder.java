/*
 * Fills a NotJoinedHolder's four fields from the inflated not-joined header by numeric resource
 * ID, casting each to its declared type, and clears them on unbind.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class HabitDetailFragment$NotJoinedHolder$$ViewBinder<T extends HabitDetailFragment.NotJoinedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624289, "field 'ivCover'");
    target.ivCover = finder.castView(view, 2131624289, "field 'ivCover'");
    view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
    target.tvName = finder.castView(view, 2131624201, "field 'tvName'");
    view = finder.findRequiredView(source, 2131624402, "field 'tvSort'");
    target.tvSort = finder.castView(view, 2131624402, "field 'tvSort'");
    // castView must yield the JoinButton type of btnJoin, so the view at this ID has to be that
    // widget or a subclass of it.
    view = finder.findRequiredView(source, 2131624403, "field 'btnJoin'");
    target.btnJoin = finder.castView(view, 2131624403, "field 'btnJoin'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvSort = null;
    target.btnJoin = null;
  }
}
