/*
 * Orders RankItemObj entries by their day count, with the most days first.
 */
package tv.qualatia.habit.adapters;

import java.util.Comparator;

import tv.qualatia.habit.api.models.objs.RankItemObj;

class HabitRankComparator implements Comparator {

  final HabitRankAdapter adapter;

  HabitRankComparator(final HabitRankAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareByDays((RankItemObj) lhs, (RankItemObj) rhs);
  }

  public int compareByDays(RankItemObj item01, RankItemObj item02) {
    // Subtracting the second item's days from the first's gives descending order. For example, 30
    // and 12 days give -18, so 30 comes first.
    return item02.getDays() - item01.getDays();
  }
}
