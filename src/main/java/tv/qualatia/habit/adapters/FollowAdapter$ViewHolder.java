package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.objs.FollowerObj;
import tv.qualatia.habit.views.FollowButton;

/**
 * Holds one follower row's views and the follower last bound to it. It forwards taps to the
 * adapter's item listener.
 */
class FollowAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(2131624054)
    TextView name;
    @Bind(R.id.tv_attention)
    TextView attention;
    @Bind(R.id.tv_fan)
    TextView fan;
    @Bind(R.id.tv_follow)
    FollowButton tvFollow;
    FollowerObj follower;
    View.OnClickListener clickListener;

    FollowAdapter$ViewHolder(View view) {
        super(view);
        // Binding must come first; the next lines use tvFollow.
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(this);
        // FollowAdapter sets its own listener on this button at bind, which replaces this one.
        tvFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (clickListener != null) {
            // the bound item travels to the listener in the view's tag
            v.setTag(2131165695, follower);
            clickListener.onClick(v);
        }
    }
}
