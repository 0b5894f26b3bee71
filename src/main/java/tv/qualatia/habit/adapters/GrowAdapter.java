/*
 * Lists PointObj entries as rows with a name, a formatted time and the entry's description, using
 * one layout and one view type for every item. Binding reads the item at the position, formats its
 * time through DateUtils and writes the three texts; rows have no click handling, and
 * createItemAnimators supplies no animators.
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

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.PointObj;
import tv.qualatia.habit.utils.DateUtils;

public class GrowAdapter extends HeaderFooterAdapter<PointObj>{

    public GrowAdapter(Context context, List<PointObj> grows) {
        super(context, grows);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PointObj point = getItem(position);
        // The 1000L literal makes the multiplication long, so a stored time of 1,500,000,000
        // becomes 1,500,000,000,000 rather than wrapping as int arithmetic would.
        String time = DateUtils.formatDate(point.getTime() * 1000L);
        viewHolder.time.setText(time);
        viewHolder.point.setText(point.getDesc());
        viewHolder.name.setText(point.getName());
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.tv_point)
        TextView point;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
