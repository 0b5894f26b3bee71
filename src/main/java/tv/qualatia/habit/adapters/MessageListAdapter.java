/*
 * Shows MessageObj entries as ChatListItemHolder rows in a header/footer RecyclerView list. Each
 * bind sorts the shared list newest first. It then fills the holder from the message at the
 * position: content, sender name, time and avatar. It also hands over the click listener that was
 * set beforehand.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.MessageObj;
import tv.qualatia.habit.holders.ChatListItemHolder;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;

public class MessageListAdapter extends HeaderFooterAdapter<MessageObj>{

    private View.OnClickListener itemClickListener = null;

    private List<MessageObj> messages = new ArrayList<>();

    public MessageListAdapter(Context context, List<MessageObj> messages) {
        super(context, messages);
        // Keeps the same list object that was passed to the base class, so the sort during binding
        // reorders that one list.
        this.messages = messages;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return ChatListItemHolder.create(inflater, parent);
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatListItemHolder holder = (ChatListItemHolder) viewHolder;
        // Sorting in place before reading the position keeps position 0 on the newest message.
        Collections.sort(messages, new MessageTimeComparator(this));

        MessageObj item = messages.get(position);
        holder.message = item;

        holder.tvMessage.setText(item.getContent());
        holder.tvName.setText(item.getUserInfo().getUserName());
        // chatId holds the sender's user name.
        holder.chatId = item.getUserInfo().getUserName();

        // The time is set only when the content is non-null. The time value itself is not checked.
        if (item.getContent() != null) {
            holder.tvTime.setText(DateUtils.formatTime(item.getTime()));
        }

        String url = item.getUserInfo().getAvatar();
        if(url.indexOf("http") > 0){
            url = url.substring(url.indexOf("http"));
        }
        ImageLoader.load(url, holder.ivAvatar);
        holder.onClickListener = itemClickListener;
    }

    @Override
    protected Animator[] createItemAnimators(View itemView) {
        return new Animator[0];
    }
}
