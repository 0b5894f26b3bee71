/*
 * Looks up four views that must exist in the given source and stores each one, cast to its field's
 * type, into the InviteActivity target, while unbind sets the same four fields back to null.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when no matching view is
    // found.
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624092, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, 2131624092, "field 'ivLogo'");
    view = finder.findRequiredView(source, 2131624093, "field 'btnInviteWechat'");
    target.btnInviteWechat = finder.castView(view, 2131624093, "field 'btnInviteWechat'");
    view = finder.findRequiredView(source, 2131624094, "field 'btnInviteQq'");
    target.btnInviteQq = finder.castView(view, 2131624094, "field 'btnInviteQq'");
  }

  /**
   * Only the fields are cleared, so a later bind can fill them again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivLogo = null;
    target.btnInviteWechat = null;
    target.btnInviteQq = null;
  }
}
