/*
 * Copies eleven views out of the inflated layout into HabitSettingsFragment's fields on bind, and
 * sets those same eleven fields back to null on unbind. Each field is filled by a findRequiredView
 * lookup of a numeric id in source, followed by castView to the field's declared type. So bind
 * must run before the fragment touches any of these views, and none of them may be used after
 * unbind.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HabitSettingsFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.HabitSettingsFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required: if a view is absent from source, ButterKnife fails the bind and names
   * the quoted field in its message, so the layout must contain all eleven ids.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624229, "field 'scAlarmPanel'");
    target.scAlarmPanel = finder.castView(view, 2131624229, "field 'scAlarmPanel'");
    view = finder.findRequiredView(source, 2131624231, "field 'tpTimePicker'");
    target.tpTimePicker = finder.castView(view, 2131624231, "field 'tpTimePicker'");
    view = finder.findRequiredView(source, 2131624230, "field 'llTimePicker'");
    target.llTimePicker = finder.castView(view, 2131624230, "field 'llTimePicker'");
    view = finder.findRequiredView(source, 2131624234, "field 'scInteractivePanel'");
    target.scInteractivePanel = finder.castView(view, 2131624234, "field 'scInteractivePanel'");
    view = finder.findRequiredView(source, 2131624236, "field 'rgFamilyInteractive'");
    target.rgFamilyInteractive = finder.castView(view, 2131624236, "field 'rgFamilyInteractive'");
    view = finder.findRequiredView(source, 2131624235, "field 'llInteractive'");
    target.llInteractive = finder.castView(view, 2131624235, "field 'llInteractive'");
    view = finder.findRequiredView(source, 2131624232, "field 'llWeek'");
    target.llWeek = finder.castView(view, 2131624232, "field 'llWeek'");
    view = finder.findRequiredView(source, 2131624233, "field 'llFamily'");
    target.llFamily = finder.castView(view, 2131624233, "field 'llFamily'");
    view = finder.findRequiredView(source, 2131624237, "field 'rbChild'");
    target.rbChild = finder.castView(view, 2131624237, "field 'rbChild'");
    view = finder.findRequiredView(source, 2131624238, "field 'rbMom'");
    target.rbMom = finder.castView(view, 2131624238, "field 'rbMom'");
    view = finder.findRequiredView(source, 2131624239, "field 'rbDad'");
    target.rbDad = finder.castView(view, 2131624239, "field 'rbDad'");
  }

  /**
   * Clears the references so the fragment stops holding the destroyed view tree; the fields stay
   * null until the next bind.
   */
  @Override public void unbind(T target) {
    target.scAlarmPanel = null;
    target.tpTimePicker = null;
    target.llTimePicker = null;
    target.scInteractivePanel = null;
    target.rgFamilyInteractive = null;
    target.llInteractive = null;
    target.llWeek = null;
    target.llFamily = null;
    target.rbChild = null;
    target.rbMom = null;
    target.rbDad = null;
  }
}
