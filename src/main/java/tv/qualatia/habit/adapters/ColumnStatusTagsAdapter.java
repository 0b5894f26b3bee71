/*
 * Lists tags, one row per TagObj, showing the tag's title, its record count and, when it has
 * images, a horizontal strip of them. Each holder gets its own horizontal layout manager when
 * created. Each bind gives the strip a fresh ImageStripAdapter over the tag's image list. The row
 * is tagged with its TagObj, and a click reads that tag back to open the records for that tag.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.TagObj;

public class ColumnStatusTagsAdapter extends HeaderFooterAdapter<TagObj> {

    public ColumnStatusTagsAdapter(Context context, List<TagObj> itemList) {
        super(context, itemList);
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.column_status_tags_item, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // A layout manager can be attached to only one RecyclerView, so each holder's strip needs
        // its own instance rather than a shared one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.rvPhotos.setLayoutManager(layoutManager);
        return vh;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        TagObj tagObj = getItem(position);
        holder.tvName.setText(tagObj.getTitle());
        // The count is placed into a fixed pattern, for example a count of 12 gives "共12条记录".
        holder.tvCount.setText("共" + tagObj.getCount() + "条记录");
        // Null and empty image lists are treated the same, so the strip is hidden either way. A
        // recycled holder that showed images is made visible again in the other branch.
        if (tagObj.getImgList() == null || tagObj.getImgList().size() == 0) {
            holder.rvPhotos.setVisibility(View.GONE);
        } else {
            holder.rvPhotos.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so a recycled row never shows the previous
            // tag's images.
            holder.adapter = new ImageStripAdapter(tagObj.getImgList());
            holder.adapter.notifyDataSetChanged();
            holder.rvPhotos.setAdapter(holder.adapter);
        }
        // The click handler reads the tag back from rlItem, so it must be set on every bind or a
        // recycled row would open the wrong tag.
        holder.rlItem.setTag(R.id.TAG, tagObj);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCount)
        TextView tvCount;
        @Bind(R.id.rvPhotos)
        RecyclerView rvPhotos;
        @Bind(R.id.rlItem)
        RelativeLayout rlItem;

        ImageStripAdapter adapter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only rlItem gets this listener, which is why onClick handles just that id.
            rlItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlItem:
                    // The TagObj comes from the view's tag set in onBindDataViewHolder.
                    TagObj tagObj = (TagObj) view.getTag(R.id.TAG);
                    FragmentBridgeActivity.showTagRecords(view.getContext(), tagObj);
                    break;
            }
        }
    }
}
