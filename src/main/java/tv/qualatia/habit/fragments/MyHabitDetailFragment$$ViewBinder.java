/*
 * Fills the habit-detail fragment's three day counters, name label and calendar by looking up
 * their view ids in the inflated layout. bind throws on any absent or mistyped view, and unbind
 * clears all five fields so the fragment does not keep the destroyed views.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class MyHabitDetailFragment$$ViewBinder<T extends MyHabitDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_day1, "field 'tvDay1'");
        target.tvDay1 = finder.castView(view, R.id.tv_day1, "field 'tvDay1'");
        view = finder.findRequiredView(source, R.id.tv_day2, "field 'tvDay2'");
        target.tvDay2 = finder.castView(view, R.id.tv_day2, "field 'tvDay2'");
        view = finder.findRequiredView(source, R.id.tv_day3, "field 'tvDay3'");
        target.tvDay3 = finder.castView(view, R.id.tv_day3, "field 'tvDay3'");
        view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
        target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.tvDay1 = null;
        target.tvDay2 = null;
        target.tvDay3 = null;
        target.calendarView = null;
        target.tvName = null;
    }
}
