/*
 * Connects a ChatGroupSettingFragment's annotated fields to views in its inflated layout. bind
 * looks up each required view by id in the source and casts it to the field's declared type;
 * unbind sets the same five fields back to null. ChatGroupSettingFragment reaches these through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package tv.qualatia.habit.chat.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ChatGroupSettingFragment$$ViewBinder<T extends ChatGroupSettingFragment> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.gv, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.gv, "field 'gvGridView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.fl_set_group_name, "field 'flSetGroupName'");
    target.flSetGroupName = finder.castView(view, R.id.fl_set_group_name, "field 'flSetGroupName'");
    view = finder.findRequiredView(source, R.id.fl_clear_history, "field 'flClearHistory'");
    target.flClearHistory = finder.castView(view, R.id.fl_clear_history, "field 'flClearHistory'");
    view = finder.findRequiredView(source, R.id.btn_exit_group, "field 'btnExitGroup'");
    target.btnExitGroup = finder.castView(view, R.id.btn_exit_group, "field 'btnExitGroup'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references to views of a layout that has been destroyed.
    target.gvGridView = null;
    target.tvName = null;
    target.flSetGroupName = null;
    target.flClearHistory = null;
    target.btnExitGroup = null;
  }
}
