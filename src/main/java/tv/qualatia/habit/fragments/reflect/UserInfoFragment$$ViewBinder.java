/*
 * Fills the view fields of a UserInfoFragment from its layout and clears them again. bind looks up
 * each view by its numeric id in source through the ButterKnife finder and casts it to the field's
 * type, and unbind sets the same fourteen fields back to null. UserInfoFragment calls
 * ButterKnife.bind in onBindOtherView and ButterKnife.unbind in onDestroyView, so these two
 * methods bracket the time its fields hold views.
 */
package tv.qualatia.habit.fragments.reflect;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.viewpagerindicator.UnderlinePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required: if source has no view with this id, findRequiredView throws
    // with the quoted field name. A layout missing any of these views fails at bind time rather
    // than leaving a null field for later code to hit.
    view = finder.findRequiredView(source, 2131624240, "field 'ivCoverBg'");
    // castView converts the found view to the field's declared type and reports the same field
    // name if the types do not match.
    target.ivCoverBg = finder.castView(view, 2131624240, "field 'ivCoverBg'");
    view = finder.findRequiredView(source, 2131624242, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, 2131624242, "field 'tvFocus'");
    view = finder.findRequiredView(source, 2131624241, "field 'llFollowing'");
    target.llFollowing = finder.castView(view, 2131624241, "field 'llFollowing'");
    view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131624244, "field 'ivLevelSubscript'");
    target.ivLevelSubscript = finder.castView(view, 2131624244, "field 'ivLevelSubscript'");
    view = finder.findRequiredView(source, 2131624246, "field 'tvFans'");
    target.tvFans = finder.castView(view, 2131624246, "field 'tvFans'");
    view = finder.findRequiredView(source, 2131624245, "field 'llFollowers'");
    target.llFollowers = finder.castView(view, 2131624245, "field 'llFollowers'");
    view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
    target.tvName = finder.castView(view, 2131624201, "field 'tvName'");
    view = finder.findRequiredView(source, 2131624282, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, 2131624282, "field 'btnFollow'");
    view = finder.findRequiredView(source, 2131624283, "field 'btnPrivateMessage'");
    target.btnPrivateMessage = finder.castView(view, 2131624283, "field 'btnPrivateMessage'");
    view = finder.findRequiredView(source, 2131624206, "field 'ctlCollapsingToolbarLayout'");
    target.ctlCollapsingToolbarLayout = finder.castView(view, 2131624206, "field 'ctlCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, 2131624213, "field 'llPagerTitle'");
    target.llPagerTitle = finder.castView(view, 2131624213, "field 'llPagerTitle'");
    view = finder.findRequiredView(source, 2131624214, "field 'vpUnderlinePagerIndicator'");
    target.vpUnderlinePagerIndicator = finder.castView(view, 2131624214, "field 'vpUnderlinePagerIndicator'");
    view = finder.findRequiredView(source, 2131624209, "field 'vpViewpager'");
    target.vpViewpager = finder.castView(view, 2131624209, "field 'vpViewpager'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding views once its view is
   * destroyed. Code that runs later, such as the blur callback in
   * UserInfoFragment.setBackgroundImage, has to check for null.
   */
  @Override
  public void unbind(T target) {
    target.ivCoverBg = null;
    target.tvFocus = null;
    target.llFollowing = null;
    target.ivAvatar = null;
    target.ivLevelSubscript = null;
    target.tvFans = null;
    target.llFollowers = null;
    target.tvName = null;
    target.btnFollow = null;
    target.btnPrivateMessage = null;
    target.ctlCollapsingToolbarLayout = null;
    target.llPagerTitle = null;
    target.vpUnderlinePagerIndicator = null;
    target.vpViewpager = null;
  }
}
