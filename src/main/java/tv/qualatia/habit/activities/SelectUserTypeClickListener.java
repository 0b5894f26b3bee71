/*
 * A ButterKnife debouncing click listener that filters rapid repeat clicks and forwards each
 * accepted click to SelectUserTypeActivity.clickAccept with the clicked view.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectUserTypeClickListener extends DebouncingOnClickListener {
  final SelectUserTypeActivity$$ViewBinder binder;
  final SelectUserTypeActivity activity;

  SelectUserTypeClickListener(SelectUserTypeActivity$$ViewBinder binder, SelectUserTypeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickAccept(view);
  }
}
