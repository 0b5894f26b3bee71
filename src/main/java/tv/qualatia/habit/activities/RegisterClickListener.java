/*
 * A ButterKnife debouncing click listener that filters rapid repeat clicks and forwards each
 * accepted click to RegisterActivity.clickBtn with the clicked view.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListener extends DebouncingOnClickListener {
  final RegisterActivity$$ViewBinder binder;
  final RegisterActivity activity;

  RegisterClickListener(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickBtn(view);
  }
}
