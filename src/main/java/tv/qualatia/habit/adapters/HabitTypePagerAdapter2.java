/*
 * Feeds a fragment pager from a habit-type response: each type becomes one page whose fragment is
 * built for that type and whose title is the type's name.
 */
package tv.qualatia.habit.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.api.models.responses.HabitTypeResponse;
import tv.qualatia.habit.fragments.ListHabitByTypeFragment;

/**
 * One page per habit type from the server, each listing that type's habits.
 */
public class HabitTypePagerAdapter2 extends FragmentStatePagerAdapter {

  /**
   * Starts empty, so the pager shows zero pages until setHabitTypes is called.
   */
  private List<HabitTypeObj> habitTypes = new ArrayList<>();

  public HabitTypePagerAdapter2(FragmentManager fm) {
    super(fm);
  }

  /**
   * Swaps in the response's list without notifying, so the caller has to call notifyDataSetChanged
   * for the pager to pick up the new count.
   */
  public void setHabitTypes(HabitTypeResponse response) {
    habitTypes = response.getTypeList();
  }

  @Override
  public Fragment getItem(int i) {
    return ListHabitByTypeFragment.newInstance(habitTypes.get(i));
  }

  @Override
  public int getCount() {
    return habitTypes.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return habitTypes.get(position).getName();
  }
}
