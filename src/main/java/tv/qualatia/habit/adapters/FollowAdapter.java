package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.FollowerObj;
import tv.qualatia.habit.events.FollowClickEvent;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Adapter for a follower list. Each row shows avatar, name, counts and a follow button; tapping
 * the button posts a FollowClickEvent on the default EventBus.
 */
public class FollowAdapter extends HeaderFooterAdapter<FollowerObj>{

    private FollowAdapter$ViewHolder holder;
    private View.OnClickListener clickListener;
    private FollowerObj follower;

    public FollowAdapter(Context context, List<FollowerObj> habits) {
        super(context, habits);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2130968704, parent, false);
        return new FollowAdapter$ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recycled holders are rebound here, so every field below is overwritten on each bind.
        this.holder = (FollowAdapter$ViewHolder) holder;
        follower = getItem(position);
        this.holder.follower = follower;
        this.holder.name.setText(follower.getUserInfo().getUserName());
        ImageLoader.display(follower.getUserInfo().getAvatar(),this.holder.ivAvatar);
        // Label followed by the count, e.g. a count of 12 gives "关注：12".
        this.holder.attention.setText(String.format("关注：%s",follower.getAttentionCount()));
        this.holder.fan.setText(String.format("粉丝：%s",follower.getFansCount()));
        // State 0 shows the button as following; every other value shows it as not following.
        switch (follower.getState()) {
            case 0:
                this.holder.tvFollow.setFollowing(true);
                break;

            default:
                this.holder.tvFollow.setFollowing(false);
                break;
        }
        // Replaces the holder's own listener on this button, so a tap here posts the event and
        // never reaches the item click listener.
        this.holder.tvFollow.setOnClickListener(view -> postFollowEvent(position, view));
        // Copied at bind time, so a listener set later only reaches rows bound after that.
        this.holder.clickListener = clickListener;
    }

    void postFollowEvent(int pos,View view) {
        // The position is the one captured at bind. The item is looked up again when the tap
        // happens.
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
}
