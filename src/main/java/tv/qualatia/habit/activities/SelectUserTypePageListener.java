/*
 * Shows or hides the left and right arrows of the user-type pager to match the selected page. Only
 * page selection is handled; scroll events are ignored.
 */
package tv.qualatia.habit.activities;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class SelectUserTypePageListener implements OnPageChangeListener {
  final SelectUserTypeActivity activity;

  SelectUserTypePageListener(SelectUserTypeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }
  @Override
  public void onPageScrollStateChanged(int state) {

  }
  @Override
  public void onPageSelected(int position) {
      // Both arrows are made visible first, because the previous page may have hidden one. Page 0
      // then hides the left arrow and page 2 hides the right one, while page 1 keeps both.
      activity.ivLeft.setVisibility(View.VISIBLE);
      activity.ivRight.setVisibility(View.VISIBLE);

      if (position == 0) {
          activity.ivLeft.setVisibility(View.GONE);
      } else if (position == 2) {
          activity.ivRight.setVisibility(View.GONE);
      }
  }
}
