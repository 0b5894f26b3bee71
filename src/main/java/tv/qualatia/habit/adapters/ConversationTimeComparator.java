/*
 * Orders ConversationItem values by their last message time, newest first, for the sort that
 * ConversationListAdapter runs while binding.
 */
package tv.qualatia.habit.adapters;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

  final ConversationListAdapter adapter;

  ConversationTimeComparator(final ConversationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    // Raw Comparator, so both arguments are cast and anything that is not a ConversationItem
    // throws ClassCastException.
    return compareConversations((ConversationItem) lhs, (ConversationItem) rhs);
  }

  // Newest last message first.
  public int compareConversations(
      ConversationItem conversation01, ConversationItem conversation02) {
    // The arguments are swapped for descending order: times 200 and 100 give -1, so 200 sorts
    // first. Both items need a last message.
    return Long.compare(conversation02.conversation.getLastMessage().getMsgTime(),
        conversation01.conversation.getLastMessage().getMsgTime());
  }
}
