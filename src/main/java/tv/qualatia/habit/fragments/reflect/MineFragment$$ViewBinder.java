/*
 * Connects MineFragment's fourteen view fields to the views of its layout through ButterKnife:
 * bind looks up each view by its resource id in the given source and casts it to the field's type,
 * and unbind clears the same fields. bind has to run after the layout is inflated and before any
 * field is used; MineFragment.onBindOtherView triggers it through ButterKnife.bind. Each lookup is
 * required, so a missing id makes binding fail at that field instead of leaving it null, and the
 * quoted field name is the description used in that failure. unbind, reached from onDestroyView,
 * nulls every field so later callbacks can tell the view is gone.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import tv.qualatia.habit.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared view variable holds each lookup only until the cast that follows; castView checks
   * that the view fits the target field's type before assigning it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover_bg, "field 'ivCoverBg'");
    target.ivCoverBg = finder.castView(view, R.id.iv_cover_bg, "field 'ivCoverBg'");
    view = finder.findRequiredView(source, R.id.iv_level_subscript, "field 'ivLevelSubscript'");
    target.ivLevelSubscript = finder.castView(view, R.id.iv_level_subscript, "field 'ivLevelSubscript'");
    view = finder.findRequiredView(source, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    target.vpUnderlinePagerIndicator = finder.castView(view, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'vpViewpager'");
    target.vpViewpager = finder.castView(view, R.id.vp_viewpager, "field 'vpViewpager'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ll_following, "field 'llFollowing'");
    target.llFollowing = finder.castView(view, R.id.ll_following, "field 'llFollowing'");
    view = finder.findRequiredView(source, R.id.ll_followers, "field 'llFollowers'");
    target.llFollowers = finder.castView(view, R.id.ll_followers, "field 'llFollowers'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_pager_title, "field 'llPagerTitle'");
    target.llPagerTitle = finder.castView(view, R.id.ll_pager_title, "field 'llPagerTitle'");
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'llTabs'");
    target.llTabs = finder.castView(view, R.id.ll_tabs, "field 'llTabs'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.ctl_collapsingToolbarLayout, "field 'ctlCollapsingToolbarLayout'");
    target.ctlCollapsingToolbarLayout = finder.castView(view, R.id.ctl_collapsingToolbarLayout, "field 'ctlCollapsingToolbarLayout'");
  }

  /**
   * Every field set in bind is nulled here in the same order, which lets the blur callback in
   * MineFragment skip its work once ivCoverBg is null.
   */
  @Override public void unbind(T target) {
    target.ivCoverBg = null;
    target.ivLevelSubscript = null;
    target.vpUnderlinePagerIndicator = null;
    target.vpViewpager = null;
    target.tvSetting = null;
    target.ivAvatar = null;
    target.llFollowing = null;
    target.llFollowers = null;
    target.tvName = null;
    target.llPagerTitle = null;
    target.llTabs = null;
    target.tvFocus = null;
    target.tvFans = null;
    target.ctlCollapsingToolbarLayout = null;
  }
}
