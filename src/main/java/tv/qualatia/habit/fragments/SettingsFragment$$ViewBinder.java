/*
 * Binds the twelve settings-screen views from an inflated layout into the fragment's fields and
 * nulls them again on unbind.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all twelve views. A missing view, or one
   * of the wrong type, fails the whole bind with a message naming the field. Each lookup is
   * independent, so the order of these pairs does not change the result.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131624296, "field 'flNotify'");
    target.flNotify = finder.castView(view, 2131624296, "field 'flNotify'");
    view = finder.findRequiredView(source, 2131624297, "field 'flCleanCache'");
    target.flCleanCache = finder.castView(view, 2131624297, "field 'flCleanCache'");
    view = finder.findRequiredView(source, 2131624301, "field 'flAgreement'");
    target.flAgreement = finder.castView(view, 2131624301, "field 'flAgreement'");
    view = finder.findRequiredView(source, 2131624302, "field 'flAbout'");
    target.flAbout = finder.castView(view, 2131624302, "field 'flAbout'");
    view = finder.findRequiredView(source, 2131624303, "field 'btnExit'");
    target.btnExit = finder.castView(view, 2131624303, "field 'btnExit'");
    view = finder.findRequiredView(source, 2131624294, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, 2131624294, "field 'llUserInfo'");
    view = finder.findRequiredView(source, 2131624054, "field 'name'");
    target.name = finder.castView(view, 2131624054, "field 'name'");
    view = finder.findRequiredView(source, 2131624295, "field 'number'");
    target.number = finder.castView(view, 2131624295, "field 'number'");
    view = finder.findRequiredView(source, 2131624299, "field 'flUpdata'");
    target.flUpdata = finder.castView(view, 2131624299, "field 'flUpdata'");
    view = finder.findRequiredView(source, 2131624300, "field 'flFeedback'");
    target.flFeedback = finder.castView(view, 2131624300, "field 'flFeedback'");
    view = finder.findRequiredView(source, 2131624298, "field 'cache'");
    target.cache = finder.castView(view, 2131624298, "field 'cache'");
  }

  /**
   * Clears all twelve fields that bind set. Between this call and the next bind, the fragment must
   * not touch them.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.flNotify = null;
    target.flCleanCache = null;
    target.flAgreement = null;
    target.flAbout = null;
    target.btnExit = null;
    target.llUserInfo = null;
    target.name = null;
    target.number = null;
    target.flUpdata = null;
    target.flFeedback = null;
    target.cache = null;
  }
}
