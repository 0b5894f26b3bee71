/*
 * Shows a list of activity records, one row per RecordObj, inside a HeaderFooterAdapter. Each row
 * shows the author's avatar and name, a shared description, a formatted time, the text and an
 * optional cover image. onCreateDataViewHolder inflates the row and its extras stub together, and
 * onBindDataViewHolder fills the row, hiding the extras bars. It then hands the current record and
 * click listener to the holder. Clicking the cover opens an image viewer over the record's images.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.FollowButton;
import tv.qualatia.habit.views.IconTextView;

public class ActivityRecordListAdapter extends HeaderFooterAdapter<RecordObj> {
    Context context;
    /**
     * The same description text goes into every row's tvDesc, whatever the record.
     */
    String desc;
    /**
     * Not applied directly; each holder copies it during bind.
     */
    private View.OnClickListener clickListener;

    public ActivityRecordListAdapter(Context context, List<RecordObj> recordObjList,
                                     String desc) {
        super(context, recordObjList);
        this.context = context;
        this.desc = desc;
    }

    /**
     * Rows already bound keep the listener they copied earlier, so a change reaches a row only
     * when it is bound again.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // Returns an empty array, so rows get no entry animation.
        return new Animator[0];
    }

    @Override
    public int getDataViewType(int position) {
        // All data rows share view type 0, so every recycled holder has the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.activity_record_list_item, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // A view stub can be inflated only once. Doing it here, once per holder, means extras
        // always exists when bind reaches it and rebinding never re-inflates.
        vh.extras = new ExtrasViewHolder(vh.vsExtras.inflate());
        return vh;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        RecordObj recordObj = getItem(position);
        // Assumes every record carries user info; a record without it fails here.
        ImageLoader.loadImage(recordObj.getUserInfo().getAvatar(), holder.ivAvatar);
        holder.tvUsername.setText(recordObj.getUserInfo().getUserName());
        holder.tvJc.setText("来自");
        holder.tvDesc.setText(desc);
        holder.tvCreateTime.setText(DateUtils.formatTime(recordObj.getTime()));
        holder.tvContent.setText(recordObj.getContent());
        // Day count and tag icon are always hidden in this list, and the extras bars just below
        // are too, whatever the record holds.
        holder.tvDayCount.setVisibility(View.GONE);

        holder.ivTag.setVisibility(View.GONE);

        holder.extras.flListUserBar.setVisibility(View.GONE);
        holder.extras.llCommentWrapper.setVisibility(View.GONE);
        holder.extras.llControlBar.setVisibility(View.GONE);

        // Assumes the image list is never null. With images, the first one becomes the cover and
        // tvTag shows the total, for example 4 images give "共4张". Without images the picture area
        // is hidden. The grid stays hidden in both branches.
        if (recordObj.getImgObjList().size() > 0) {

            holder.gv.setVisibility(View.GONE);
            holder.rflPicture.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(recordObj.getImgObjList().get(0).getUrl(), holder.ivCover);

            // 显示第一张图，点击弹出图片墙
            holder.tvTag.setText("共" + recordObj.getImgObjList().size() + "张");

        } else {
            holder.rflPicture.setVisibility(View.GONE);
            holder.gv.setVisibility(View.GONE);
        }

        // The listener and record are reset on every bind because recycled holders may still carry
        // a previous row's values.
        holder.clickListener = clickListener;
        holder.bind(recordObj);
    }

    /**
     * Receives clicks from the whole row, the avatar and the cover through one onClick. Only the
     * cover id has a case there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @Bind(R.id.ivTag)
        ImageView ivTag;
        @Bind(R.id.tvUsername)
        TextView tvUsername;
        @Bind(R.id.tvDesc)
        TextView tvDesc;
        @Bind(R.id.tvJc)
        TextView tvJc;
        @Bind(R.id.tvCreateTime)
        TextView tvCreateTime;
        @Bind(R.id.tvDayCount)
        TextView tvDayCount;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tvFollowButton)
        FollowButton tvFollowButton;
        @Bind(R.id.llTime)
        LinearLayout llTime;
        @Bind(R.id.llHabitDetail)
        LinearLayout llHabitDetail;
        @Bind(R.id.tvTag)
        TextView tvTag;
        @Bind(R.id.rflPicture)
        FrameLayout rflPicture;
        @Bind(R.id.gv)
        GridView gv;
        @Bind(R.id.vsExtras)
        ViewStubCompat vsExtras;
        @Bind(R.id.tvDesc_2)
        TextView tvContent;

        ExtrasViewHolder extras;

        View.OnClickListener clickListener = null;

        RecordObj record;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            ivAvatar.setOnClickListener(this);
            ivCover.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivCover:
                    // Relies on bind having set record. The viewer starts at index 0, matching the
                    // cover, which shows the first image.
                    FragmentBridgeActivity.openImageViewer(view.getContext(), record.getImagePaths(), 0);
                    break;
            }
        }

        /**
         * Tags the three clickable views with the record under R.id.TAG, so code that receives one
         * of these views can read the record from it.
         */
        public void bind(RecordObj recordObj) {
            this.record = recordObj;
            ivAvatar.setTag(R.id.TAG, record);
            ivCover.setTag(R.id.TAG, record);
            itemView.setTag(R.id.TAG, record);
        }

    }

    /**
     * Not a RecyclerView.ViewHolder; it only holds the views bound from the inflated extras stub,
     * and the row holder keeps it in its extras field.
     */
    static class ExtrasViewHolder {

        @Bind(R.id.llCommentWrapper)
        LinearLayout llCommentWrapper;
        @Bind(R.id.tvLikeCount)
        TextView tvLikeCount;
        @Bind(R.id.llControlBar)
        LinearLayout llControlBar;
        @Bind(R.id.tvPraiseCount)
        TextView tvPraiseCount;
        @Bind(R.id.tvCommentCount)
        TextView tvCommentCount;
        @Bind(R.id.flListUserBar)
        FrameLayout flListUserBar;
        @Bind(R.id.tvIconLike)
        TextView tvIconLike;
        @Bind(R.id.llLikeWrapper)
        LinearLayout llLikeWrapper;
        @Bind(R.id.llCommentBar)
        LinearLayout llCommentBar;
        @Bind(R.id.llGroupWrapper)
        LinearLayout llGroupWrapper;
        @Bind(R.id.share)
        LinearLayout share;
        @Bind(R.id.ivMore)
        IconTextView ivMore;
        @Bind(R.id.llLikeCount)
        LinearLayout llLikeCount;
        @Bind(R.id.llGoodListUsersBar)
        LinearLayout llGoodListUsersBar;
        @Bind(R.id.llComment)
        LinearLayout llComment;
        @Bind(R.id.etContent)
        ClearableEditText etContent;
        @Bind(R.id.tvSend)
        TextView tvSend;

        public ExtrasViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
