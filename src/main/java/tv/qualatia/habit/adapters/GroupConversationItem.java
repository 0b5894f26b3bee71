/*
 * Pairs a chat group with its conversation as one list row.
 */
package tv.qualatia.habit.adapters;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;

public class GroupConversationItem {

  public EMGroup group;

  public EMConversation conversation;

}
