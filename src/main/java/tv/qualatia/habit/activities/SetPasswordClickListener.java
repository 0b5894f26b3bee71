/*
 * A ButterKnife debouncing click listener that filters rapid repeat clicks and forwards each
 * accepted click to SetPasswordActivity.clickBtn with the clicked view.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetPasswordClickListener extends DebouncingOnClickListener {
  final SetPasswordActivity$$ViewBinder binder;
  final SetPasswordActivity activity;

  SetPasswordClickListener(SetPasswordActivity$$ViewBinder binder, SetPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickBtn(view);
  }
}
