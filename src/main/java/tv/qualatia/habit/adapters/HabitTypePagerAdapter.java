/*
 * Builds a fixed list of three habit types in the constructor. Each type gets its own
 * HabitsPagerItemFragment page, in list order. The ids are 0, 2 and 3, so a page index is not the
 * type id: page 1 shows the type with id 2.
 */
package tv.qualatia.habit.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.fragments.HabitsPagerItemFragment;

public class HabitTypePagerAdapter extends FragmentStatePagerAdapter {

  private List<HabitTypeObj> habitTypes = new ArrayList<>();

  private Context context;

  public HabitTypePagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    // three tabs: child, mom and dad habits
    HabitTypeObj typeOnes = new HabitTypeObj();
    typeOnes.setId(0);
    typeOnes.setName("\u5b69\u5b50\u7684\u4e60\u60ef");
    habitTypes.add(typeOnes);

    HabitTypeObj typeTwo = new HabitTypeObj();
    typeTwo.setId(2);
    typeTwo.setName("\u5988\u5988\u7684\u4e60\u60ef");
    habitTypes.add(typeTwo);

    HabitTypeObj typeThree = new HabitTypeObj();
    typeThree.setId(3);
    typeThree.setName("\u7238\u7238\u7684\u4e60\u60ef");
    habitTypes.add(typeThree);

    this.context = context;
  }

  @Override
  public Fragment getItem(int i) {
    // The index goes straight into the list. getCount keeps it within 0 to 2.
    return HabitsPagerItemFragment.newInstance(habitTypes.get(i));
  }

  @Override
  public int getCount() {
    return habitTypes.size();
  }
}
