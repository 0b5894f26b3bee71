/*
 * Shows group chat conversations as ChatListItemHolder rows in a header/footer RecyclerView list.
 * Each bind reads the GroupConversationItem at the position through getItem. It shows a fixed
 * group avatar, the group name, and a preview and time from the last message. It also stores the
 * group id as the holder's chatId along with the shared click listener. Binding does not sort the
 * data and shows no unread badge.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.chat.utils.SmileUtils;
import tv.qualatia.habit.holders.ChatListItemHolder;
import tv.qualatia.habit.utils.DateUtils;

public class GroupConversationAdapter extends
    HeaderFooterAdapter<GroupConversationItem> {

  private View.OnClickListener itemClickListener;

  public GroupConversationAdapter(Context context,
      List<GroupConversationItem> data) {
    super(context, data);
  }

  public void setItemClickListener(View.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent,
      int viewType) {
    // Creation goes through createGroupHolder, which ignores viewType because getDataViewType
    // returns 0 for every row.
    return createGroupHolder(parent, viewType);
  }

  public ChatListItemHolder createGroupHolder(ViewGroup parent,
      int viewType) {
    return ChatListItemHolder.create(inflater, parent);
  }

  @Override
  public int getDataViewType(int position) {
    return 0;
  }

  @Override
  public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder,
      int position) {
    ChatListItemHolder holder = (ChatListItemHolder) viewHolder;
    // The fixed drawable is set on every bind, so a recycled holder never shows another row's
    // avatar.
    holder.ivAvatar.setImageResource(R.drawable.group_avatar);

    EMGroup group = getItem(position).group;
    EMConversation item = getItem(position).conversation;

    // Without a last message, the preview is set to empty text, which clears text left over in a
    // recycled holder.
    if (item.getLastMessage() != null) {
      Spannable span = SmileUtils.getText(context, item.getLastMessage());
      holder.tvMessage.setText(span);
    } else {
      holder.tvMessage.setText("");
    }

    holder.tvName.setText(group.getGroupName());

    // The time is set only when a last message exists.
    if (item.getLastMessage() != null) {
      holder.tvTime
          .setText(DateUtils.formatTime(item.getLastMessage().getMsgTime()));
    }

    // The holder keeps the group id as chatId, next to the listener last given to
    // setItemClickListener.
    holder.chatId = group.getGroupId();
    holder.onClickListener = itemClickListener;
  }

  @Override
  protected Animator[] createItemAnimators(View itemView) {
    return new Animator[0];
  }

}
