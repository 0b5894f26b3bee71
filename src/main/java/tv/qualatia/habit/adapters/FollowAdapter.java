/*
 * Lists FollowerObj entries; each row shows an avatar, a user name, attention and fan counts, and
 * a follow button whose look is set from the follower's state. Binding fills the views and wires
 * two click paths: a follow-button tap posts a FollowClickEvent on the default EventBus, and a row
 * tap goes through the holder to the listener given to setOnItemClickListener. The adapter also
 * keeps the holder and follower it bound last in its own fields.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.FollowerObj;
import tv.qualatia.habit.events.FollowClickEvent;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.views.FollowButton;

public class FollowAdapter extends HeaderFooterAdapter<FollowerObj>{

    /**
     * Reassigned on every bind, so it holds only the last row bound, not a particular visible row;
     * the follower field below follows the same rule.
     */
    private ViewHolder holder;
    private View.OnClickListener clickListener;
    private FollowerObj follower;

    public FollowAdapter(Context context, List<FollowerObj> followers) {
        super(context, followers);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ViewHolder) holder;
        follower = getItem(position);
        this.holder.follower = follower;
        this.holder.name.setText(follower.getUserInfo().getUserName());
        ImageLoader.display(follower.getUserInfo().getAvatar(),this.holder.ivAvatar);
        this.holder.attention.setText(String.format("关注：%s",follower.getAttentionCount()));
        this.holder.fan.setText(String.format("粉丝：%s",follower.getFansCount()));
        // State 0 shows the button as following, and any other value shows it as not following, so
        // a recycled row never keeps the previous row's look.
        switch (follower.getState()) {
            case 0:
                this.holder.tvFollow.setFollowing(true);
                break;

            default:
                this.holder.tvFollow.setFollowing(false);
                break;
        }
        // Replaces the listener the holder put on tvFollow in its constructor, so a follow-button
        // tap posts an event and does not reach the item click listener; the lambda keeps the
        // position of this bind.
        this.holder.tvFollow.setOnClickListener(view -> postFollowEvent(position, view));
        // Copied at bind time, so a listener set later reaches a row only after that row is bound
        // again.
        this.holder.clickListener = clickListener;
    }

    /**
     * The event pairs pos with the item that getItem returns for it when the tap happens.
     */
    void postFollowEvent(int pos,View view) {
        EventBus.getDefault().post(new FollowClickEvent(pos,getItem(pos)));
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tv_attention)
        TextView attention;
        @Bind(R.id.tv_fan)
        TextView fan;
        @Bind(R.id.tv_follow)
        FollowButton tvFollow;
        FollowerObj follower;
        View.OnClickListener clickListener;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
            tvFollow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // the bound item travels to the listener in the view's tag
                v.setTag(R.string.holder_data_key, follower);
                clickListener.onClick(v);
            }
        }
    }
}
