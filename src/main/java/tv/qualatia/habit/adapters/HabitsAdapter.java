/*
 * Lists HabitObj entries as rows with a cover image, a name and a day count, and passes clicks and
 * long presses to listeners set on the adapter. Each bind stores the habit and the current
 * listeners in the holder. When the holder is tapped or long-pressed, it puts that habit in the
 * view's tag under R.string.holder_data_key and calls the matching listener.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.views.JoinButton;

public class HabitsAdapter extends HeaderFooterAdapter<HabitObj> {

    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public HabitsAdapter(Context context, List<HabitObj> habits) {
        super(context, habits);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener){
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_habit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HabitObj habit = getItem(position);
        ImageLoader.display(habit.getImgUrl(),viewHolder.ivCover);
        viewHolder.habit = habit;
        viewHolder.tvName.setText(habit.getName());
        viewHolder.tvSort.setText(context.getString(R.string.habit_days_format, habit.getDays()));
        // Listeners are copied in at bind time, so one set after a row was bound reaches that row
        // only when it is bound again.
        viewHolder.clickListener = itemClickListener;
        viewHolder.longClickListener = itemLongClickListener;
        // Hidden on every bind, although the holder still routes the button's taps to onClick.
        viewHolder.joinButton.setVisibility(View.GONE);
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sort)
        TextView tvSort;
        @Bind(R.id.join_button)
        JoinButton joinButton;

        HabitObj habit;
        View.OnClickListener clickListener;
        View.OnLongClickListener longClickListener;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            joinButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // v is whichever view was tapped, the row or the join button, and the listener
                // reads the bound habit from its tag.
                v.setTag(R.string.holder_data_key, habit);
                clickListener.onClick(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                v.setTag(R.string.holder_data_key, habit);
                longClickListener.onLongClick(v);
            }
            // Returns true even with no listener set, so every long press is consumed and is not
            // followed by a click.
            return true;
        }
    }
}
