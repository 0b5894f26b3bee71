/*
 * A ButterKnife click listener whose debouncing base filters rapid repeat clicks. Each click that
 * gets through calls PerfectInfoActivity.clickStart with the clicked view.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PerfectInfoStartClickListener extends DebouncingOnClickListener {
  final PerfectInfoActivity$$ViewBinder binder;
  final PerfectInfoActivity activity;

  PerfectInfoStartClickListener(PerfectInfoActivity$$ViewBinder binder, PerfectInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
      activity.clickStart(view);
  }
}
