/*
 * Supplies four tab pages whose fragments depend on columnType. Type 1 gives three
 * ColumnStatusFragment pages followed by a tags page. Any other type gives article, EduQAFragment,
 * appointment and video pages. Tab titles come from the array passed to setTitles.
 */
package tv.qualatia.habit.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.qualatia.habit.fragments.ColumnStatusFragment;
import tv.qualatia.habit.fragments.ColumnStatusTagsFragment;
import tv.qualatia.habit.fragments.column.AppointmentFragment;
import tv.qualatia.habit.fragments.column.ArticleFragment;
import tv.qualatia.habit.fragments.column.EduQAFragment;
import tv.qualatia.habit.fragments.column.VideoFragment;

public class HabitColumnPagerAdapter extends FragmentStatePagerAdapter {

  private String[] titles;

  /**
   * Defaults to 1, and any other value selects the second set of pages. The setter does not
   * rebuild fragments that already exist.
   */
  int columnType = 1;

  public HabitColumnPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public void setTitles(String[] titles) {
    this.titles = titles;
  }

  public void setColumnType(int columnType) {
    this.columnType = columnType;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Throws NullPointerException if titles was never set, and ArrayIndexOutOfBoundsException if
    // it holds fewer than four entries.
    return titles[position];
  }

  @Override
  public int getCount() {
    // Always four pages, whatever the length of titles.
    return 4;
  }

  @Override
  public Fragment getItem(int i) {
    if (columnType == 1) {
      switch (i) {
        case 0:
        case 1:
        case 2:
          Fragment fragment = ColumnStatusFragment.newInstance();
          Bundle bundle = new Bundle();
          // The page index is stored under "type", so one fragment class shows three variants. For
          // example, page 1 gets type 1.
          bundle.putInt("type", i);
          fragment.setArguments(bundle);
          return fragment;
        default:
          // Index 3, and any higher index, gets the tags page.
          return ColumnStatusTagsFragment.newInstance();
      }
    } else {
      switch (i) {
        case 0:
          return ArticleFragment.newInstance();
        case 1:
          return EduQAFragment.newInstance();
        case 2:
          return AppointmentFragment.newInstance();
        default:
          // The last page, index 3, shows videos.
          return VideoFragment.newInstance();
      }
    }
  }
}
