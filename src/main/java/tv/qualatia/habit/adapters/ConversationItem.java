/*
 * Pairs a chat user with that user's conversation as one list row.
 */
package tv.qualatia.habit.adapters;

import com.easemob.chat.EMConversation;

import tv.qualatia.habit.api.models.objs.UserObj;

public class ConversationItem {

  public UserObj user;

  public EMConversation conversation;
}
