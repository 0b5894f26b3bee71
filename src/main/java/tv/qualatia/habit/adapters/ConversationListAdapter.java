/*
 * Shows one-to-one chat conversations as ChatListItemHolder rows in a header/footer RecyclerView
 * list. Each time a row is bound, the adapter sorts the shared list by last message time, newest
 * first. It then fills that row's message preview, user name, unread badge, time and avatar from
 * the item at the given position. The click listener is copied into each holder during binding, so
 * it reaches only rows bound after it is set.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.chat.utils.SmileUtils;
import tv.qualatia.habit.holders.ChatListItemHolder;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;

public class ConversationListAdapter extends HeaderFooterAdapter<ConversationItem> {

  private View.OnClickListener itemClickListener = null;

  private List<ConversationItem> conversations = new ArrayList<>();

  public ConversationListAdapter(Context context,
      List<ConversationItem> conversations) {
    super(context, conversations);
    // Keeps the same list object that was passed to the base class, so the in-place sort during
    // binding reorders that one list.
    this.conversations = conversations;
  }

  public void setItemClickListener(View.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateDataViewHolder(
      ViewGroup parent,
      int viewType) {
    return ChatListItemHolder.create(inflater, parent);
  }

  @Override
  public int getDataViewType(int position) {
    return 0;
  }

  @Override
  public void onBindDataViewHolder(
      RecyclerView.ViewHolder viewHolder, int position) {
    ChatListItemHolder holder = (ChatListItemHolder) viewHolder;
    // Sorting before reading the position keeps position 0 on the newest conversation. The
    // comparator reads each conversation's last message time, so every item needs a last message.
    Collections.sort(conversations, new ConversationTimeComparator(this));

    ConversationItem item = conversations.get(position);

    // SmileUtils builds the preview text from the last message.
    Spannable span = SmileUtils.getText(context,
        item.conversation.getLastMessage());
    holder.tvMessage.setText(span);

    holder.tvName.setText(item.user.getUserName());
    holder.user = item.user;

    // The badge shows the plain count, so 3 unread messages display as "3". With none, the badge
    // is GONE and takes no layout space.
    if (item.conversation.getUnreadMsgCount() > 0) {
      holder.tvUnread.setVisibility(View.VISIBLE);
      holder.tvUnread.setText(
          "" + item.conversation.getUnreadMsgCount());
    } else {
      holder.tvUnread.setVisibility(View.GONE);
    }

    // The time is set only when a last message exists.
    if (item.conversation.getLastMessage() != null) {
      holder.tvTime.setText(DateUtils
          .formatTime(item.conversation.getLastMessage()
              .getMsgTime()));
    }

    ImageLoader.load(item.user.getAvatar(), holder.ivAvatar);
    // The holder keeps the listener current at bind time. A later setItemClickListener call does
    // not reach rows that are already bound.
    holder.onClickListener = itemClickListener;
  }

  @Override
  protected Animator[] createItemAnimators(View itemView) {
    return new Animator[0];
  }

}
