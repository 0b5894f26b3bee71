/*
 * Connects a FollowAdapter row holder to its row view: bind looks up the avatar, name, attention,
 * fan and follow-button views in source by id and assigns each to the holder, cast to the field's
 * type; unbind sets those five fields back to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class FollowAdapter$ViewHolder$$ViewBinder<T extends FollowAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife raises an error naming the quoted field when an id is
   * absent or the view has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131624054, "field 'name'");
    target.name = finder.castView(view, 2131624054, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.tv_attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.tv_fan, "field 'fan'");
    target.fan = finder.castView(view, R.id.tv_fan, "field 'fan'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.name = null;
    target.attention = null;
    target.fan = null;
    target.tvFollow = null;
  }
}
