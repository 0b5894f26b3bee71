/*
 * A ButterKnife debouncing click listener that forwards each click it accepts to
 * TeacherInfoFragment.onClick, whichever view was clicked.
 */
package tv.qualatia.habit.fragments.column;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DebouncedClickListener extends DebouncingOnClickListener {
  final TeacherInfoFragment$$ViewBinder binder;
  final TeacherInfoFragment fragment;

  DebouncedClickListener(TeacherInfoFragment$$ViewBinder binder, TeacherInfoFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * DebouncingOnClickListener calls this only for clicks it lets through, so quick repeated taps
   * do not each reach onClick.
   */
  @Override
  public void doClick(View view) {
    this.fragment.onClick();
  }
}
