/*
 * Shows a list of PointObj records as rows, each with a name, a formatted time and a points
 * amount. Each holder inflates its row once, and every bind refills the row straight from getItem.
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

public class PointAdapter extends HeaderFooterAdapter<PointObj> {
    public PointAdapter(Context context, List<PointObj> data) {
        super(context, data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_point, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newHolder = (ViewHolder) holder;
        PointObj point = getItem(position);
        // the time is stored in seconds
        String time = DateUtils.formatTime(point.getTime()*1000L);
        newHolder.time.setText(time);
        // The description is shown as given with the 积分 suffix appended; for example, a desc of
        // +10 shows as +10积分.
        newHolder.point.setText(point.getDesc()+"积分");
        newHolder.name.setText(point.getName());
    }


    @Override
    public int getDataViewType(int position) {
        // One layout serves every point row, so one view type is enough.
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
