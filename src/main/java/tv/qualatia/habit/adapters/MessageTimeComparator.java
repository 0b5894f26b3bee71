/*
 * Orders MessageObj entries newest first, for the in-place sort that MessageListAdapter runs while
 * binding.
 */
package tv.qualatia.habit.adapters;

import java.util.Comparator;

import tv.qualatia.habit.api.models.objs.MessageObj;

class MessageTimeComparator implements Comparator {

  final MessageListAdapter adapter;

  MessageTimeComparator(final MessageListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    // Raw Comparator, so both arguments are cast and anything that is not a MessageObj throws
    // ClassCastException.
    return compareByTime((MessageObj) lhs, (MessageObj) rhs);
  }

  // Newest message first.
  public int compareByTime(MessageObj message01, MessageObj message02) {
    // For example, times 500 and 300 give -1, so 500 sorts ahead of 300.
    return Long.compare(message02.getTime(), message01.getTime());
  }
}
