/*
 * Connects the five views HabitGrowFragment declares with @Bind: the growth image and the day,
 * hour, minute and second counters. bind looks up each id in the source, fails if one is missing,
 * and casts it to the field's type. unbind sets all five fields to null, and the fragment's tick
 * handler checks tvDay for null before redrawing.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class HabitGrowFragment$$ViewBinder<T extends HabitGrowFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivGrow, "field 'ivGrow'");
    target.ivGrow = finder.<ImageView>castView(view, R.id.ivGrow, "field 'ivGrow'");
    view = finder.findRequiredView(source, R.id.tvDay, "field 'tvDay'");
    target.tvDay = finder.<TextView>castView(view, R.id.tvDay, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.<TextView>castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'");
    target.tvMin = finder.<TextView>castView(view, R.id.tvMin, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tvSec, "field 'tvSec'");
    target.tvSec = finder.<TextView>castView(view, R.id.tvSec, "field 'tvSec'");
  }

  @Override public void unbind(T target) {
    target.ivGrow = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
  }
}
