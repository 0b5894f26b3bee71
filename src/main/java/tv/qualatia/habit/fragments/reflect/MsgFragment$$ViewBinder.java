/*
 * Copies the six views that MsgFragment marks with @Bind from a bound view into its fields, and
 * clears them again. Binding runs when MsgFragment calls ButterKnife.bind in onBindOtherView, and
 * unbind runs from onDestroyView.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up by id in source as a required view, so binding fails if the layout
   * lacks any of them. It is then cast to the field's type and stored on target; the message
   * string names the field in any error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ctl_collapsing_toolbar_layout, "field 'ctlCollapsingToolbarLayout'");
    target.ctlCollapsingToolbarLayout = finder.castView(view, R.id.ctl_collapsing_toolbar_layout, "field 'ctlCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.ll_pager_title, "field 'llPagerTitle'");
    target.llPagerTitle = finder.castView(view, R.id.ll_pager_title, "field 'llPagerTitle'");
    view = finder.findRequiredView(source, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    target.vpUnderlinePagerIndicator = finder.castView(view, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'vpViewpager'");
    target.vpViewpager = finder.castView(view, R.id.vp_viewpager, "field 'vpViewpager'");
    view = finder.findRequiredView(source, R.id.tv_add_message, "field 'tvAddMessage'");
    target.tvAddMessage = finder.castView(view, R.id.tv_add_message, "field 'tvAddMessage'");
  }

  /**
   * Setting every field back to null stops the fragment from holding the old view tree once its
   * view is destroyed; after this the fields must not be used until the next bind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ctlCollapsingToolbarLayout = null;
    target.llPagerTitle = null;
    target.vpUnderlinePagerIndicator = null;
    target.vpViewpager = null;
    target.tvAddMessage = null;
  }
}
