package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.views.FollowButton;

/**
 * Row holder. Clicks on the whole row, the avatar and the cover go to the same clickListener, which the
 * adapter sets on each bind. While it is null, clicks are ignored.
 */
class HabitDetailAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.iv_tag)
    ImageView ivTag;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_jc)
    TextView tvJc;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_day_count)
    TextView tvDayCount;
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.vsExtras)
    ViewStubCompat vsExtras;
    @Bind(R.id.tv_follow)
    FollowButton tvFollowButton;
    @Bind(R.id.llTime)
    LinearLayout llTime;
    @Bind(R.id.llHabitDetail)
    LinearLayout llHabitDetail;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.rflPicture)
    FrameLayout rflPicture;
    @Bind(R.id.gv)
    GridView gv;
    @Bind(R.id.tv_content)
    TextView tvContent;

    View.OnClickListener clickListener = null;


    HabitDetailAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivCover.setOnClickListener(this);
    }


    /**
     * Created once in createDetailViewHolder and kept for every later bind of this holder.
     */
    HabitDetailAdapter$ExtrasViewHolder extrasHolder;
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * The row, the avatar and the cover are tagged with the record under the same key. A listener can
     * therefore read the record from whichever view was clicked.
     */
    public void bindRecord(RecordObj recordObj) {
        ivAvatar.setTag(2131165695, recordObj);
        ivCover.setTag(2131165695, recordObj);
        itemView.setTag(2131165695, recordObj);
    }
}
