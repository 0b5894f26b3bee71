/*
 * Renders one row of a chat or message list and reports taps on it. create inflates the row
 * layout, and the constructor looks up the five views and listens for clicks on the whole row. The
 * binding code fills the views and the user, chatId and message fields. On a tap, onClick copies
 * those three fields onto the row view as tags and passes that view to onClickListener.
 */
package tv.qualatia.habit.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.objs.MessageObj;
import tv.qualatia.habit.api.models.objs.UserObj;

/**
 * One row of a chat or message list. A tap tags the row with its user, chat id and message and
 * hands it to onClickListener.
 */
public class ChatListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvMessage;
    public TextView tvTime;
    public TextView tvUnread;

    /**
     * These three fields are copied onto the row only when it is tapped, so the listener sees the
     * values set at that moment, including null.
     */
    public UserObj user;
    public String chatId;
    public MessageObj message;
    public View.OnClickListener onClickListener;

    public static ChatListItemHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself. Passing
        // parent still lets the row use its layout params.
        return new ChatListItemHolder(inflater.inflate(R.layout.item_chat_list, parent, false));
    }

    public ChatListItemHolder(View itemView) {
        super(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_chat_avatar);
        tvName = (TextView) itemView.findViewById(R.id.tv_chat_name);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_chat_message);
        tvTime = (TextView) itemView.findViewById(R.id.tv_chat_time);
        tvUnread = (TextView) itemView.findViewById(R.id.tv_chat_unread);
        // The holder handles its own clicks and forwards them to onClickListener, so the adapter
        // can change that listener without touching the view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing and no tags are written.
        if (onClickListener != null) {
            itemView.setTag(R.string.holder_data_key, user);
            itemView.setTag(R.id.tag_data_id, chatId);
            // The listener reads the values back by getTag with these same three keys.
            itemView.setTag(R.id.tag_data_object, message);
            onClickListener.onClick(itemView);
        }
    }
}
