/*
 * Binds NotifyFragment's two switch fields to the views with the listed ids under source, and the
 * finder fails if either one is missing. unbind clears both fields, so the fragment drops its
 * views when its layout is torn down.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class NotifyFragment$$ViewBinder<T extends NotifyFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624280, "field 'scVoiceSwitcher'");
    target.scVoiceSwitcher = finder.castView(view, 2131624280, "field 'scVoiceSwitcher'");
    view = finder.findRequiredView(source, 2131624281, "field 'scShakeSwitcher'");
    target.scShakeSwitcher = finder.castView(view, 2131624281, "field 'scShakeSwitcher'");
  }

  @Override public void unbind(T target) {
    target.scVoiceSwitcher = null;
    target.scShakeSwitcher = null;
  }
}
