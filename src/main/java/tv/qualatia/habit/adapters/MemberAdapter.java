/*
 * Lists MemberObj entries as member rows, each showing an avatar, a user name, and attention and
 * fan counts. onBindDataViewHolder fills a holder from the item's user info and counts, and gives
 * the holder the member and the adapter's click listener. On a row click, the holder tags the
 * clicked view with that member before forwarding the click, so one shared listener can tell the
 * rows apart.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.MemberObj;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.views.FollowButton;

public class MemberAdapter extends HeaderFooterAdapter<MemberObj> {
    private View.OnClickListener clickListener;
    /**
     * These hold the most recently bound holder and member; each bind overwrites them.
     */
    private ViewHolder holder;
    private MemberObj member;


    public MemberAdapter(Context context, List<MemberObj> data) {
        super(context, data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ViewHolder) viewHolder;
        member = getItem(position);
        // Updated on each bind, so a recycled holder reports the member it shows now rather than
        // the one it showed before.
        holder.member = member;
        holder.name.setText(member.getUserInfo().getUserName());
        ImageLoader.display(member.getUserInfo().getAvatar(), holder.ivAvatar);
        // The counts go through %s, so each prints in its string form; for example, a count of 12
        // shows as 关注：12.
        holder.attention.setText(String.format("关注：%s", member.getAttentionCount()));
        holder.fan.setText(String.format("粉丝：%s", member.getFansCount()));
        holder.clickListener = clickListener;

        // The follow button is hidden on every bind.
        holder.tvFollow.setVisibility(View.GONE);
    }


    @Override
    public int getDataViewType(int i) {
        return 0;
    }


    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View.OnClickListener clickListener;
        @Bind(R.id.iv_avatar) CircleImageView ivAvatar;
        @Bind(R.id.name) TextView name;
        @Bind(R.id.tv_attention) TextView attention;
        @Bind(R.id.tv_fan) TextView fan;
        @Bind(R.id.tv_follow) FollowButton tvFollow;
        MemberObj member;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // the clicked member travels to the listener as a view tag
                v.setTag(R.string.holder_data_key, member);
                clickListener.onClick(v);
            }
        }
    }
}
