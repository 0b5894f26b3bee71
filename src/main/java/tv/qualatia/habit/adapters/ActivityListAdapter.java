/*
 * Shows ActivityObj items in a RecyclerView, building on HeaderFooterAdapter, which supplies
 * inflater, context and getItem. Each data row inflates item_activity into a ViewHolder whose
 * views ButterKnife binds at creation. Binding then fills image, name, tag text and price from the
 * item at that position.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.ActivityObj;

public class ActivityListAdapter extends HeaderFooterAdapter<ActivityObj> {

    public ActivityListAdapter(Context context, List<ActivityObj> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_activity, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Besides filling the visible fields, this stores the item id as a tag on llMain under the
     * holder_data_key tag key. Code that holds that view can read the id back from there.
     */
    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ActivityObj obj = getItem(position);
        Glide.with(context).load(obj.getImgUrl()).centerCrop().into(viewHolder.ivLogo);
        viewHolder.tvName.setText(obj.getName());
        viewHolder.tvTag.setText(obj.getTagName());
        // tag key resource
        viewHolder.llMain.setTag(R.string.holder_data_key, obj.getId());
        // Price text is the cost appended to a ¥ sign, e.g. a cost of 99 shows as ¥99.
        viewHolder.tvPrice.setText("¥" + obj.getCost());
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // Returns an empty array, so this adapter supplies no item animators.
        return new Animator[0];
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row uses type 0, so onCreateDataViewHolder ignores its viewType argument.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTag)
        TextView tvTag;

        @Bind(R.id.ivLogo)
        ImageView ivLogo;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.llMain)
        LinearLayout llMain;

        @Bind(R.id.tvPrice)
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
