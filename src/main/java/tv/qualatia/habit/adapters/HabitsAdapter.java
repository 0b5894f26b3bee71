package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Habit list with click and long-click callbacks. The join button is always hidden.
 */
public class HabitsAdapter extends HeaderFooterAdapter<HabitObj> {

    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public HabitsAdapter(Context context, List<HabitObj> habits) {
        super(context, habits);
    }

    /**
     * Read at bind time, so it must be set before rows are bound to reach them.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener){
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as HabitsFamilyAdapter.
        View view = inflater.inflate(2130968708, parent, false);
        return new HabitsAdapter$ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        HabitsAdapter$ViewHolder viewHolder = (HabitsAdapter$ViewHolder) holder;
        HabitObj habit = getItem(position);
        ImageLoader.display(habit.getImgUrl(),viewHolder.ivCover);
        viewHolder.habit = habit;
        viewHolder.tvName.setText(habit.getName());
        viewHolder.tvSort.setText(context.getString(2131165478, habit.getDays()));
        // Both listeners are copied into the holder; a null leaves that gesture ignored.
        viewHolder.clickListener = itemClickListener;
        viewHolder.longClickListener = itemLongClickListener;
        // The shared layout has a join button, and this list hides it on every bind.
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
}
