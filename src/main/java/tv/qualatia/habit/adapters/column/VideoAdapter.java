package tv.qualatia.habit.adapters.column;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.responses.MicroVideoResponse;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Micro-video rows: cover and title; a tap plays the video in the system's player.
 */
public class VideoAdapter extends HeaderFooterAdapter<MicroVideoResponse> {

    public VideoAdapter(Context context, List<MicroVideoResponse> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MicroVideoResponse video = getItem(position);
        // Refreshed on each bind so a recycled row plays its current item's video, not an earlier
        // one's.
        viewHolder.video = video;
        viewHolder.tvTitle.setText(video.getTitle());
        ImageLoader.loadImage(video.getImgUrl(), viewHolder.ivCover);
    }

    @Override
    public int getDataViewType(int position) {
        // One data row type.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // No entry animation for these rows.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivCover;
        TextView tvTitle;
        MicroVideoResponse video;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Data and type are set in one call because setData and setType each clear the other.
            intent.setDataAndType(Uri.parse(video.getVideoUrl()), "video/*");
            // v.getContext() is normally the context the adapter's inflater was built from, the
            // one passed to the constructor.
            v.getContext().startActivity(intent);
        }
    }
}
