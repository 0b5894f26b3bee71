package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;

/**
 * Habit list that also shows an icon for the habit's user type. The join button is always hidden.
 */
public class HabitsFamilyAdapter extends HeaderFooterAdapter<HabitObj> {

    private View.OnClickListener itemClickListener;

    public HabitsFamilyAdapter(Context context, List<HabitObj> habits) {
        super(context, habits);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as HabitsAdapter.
        View view = inflater.inflate(2130968708, parent, false);
        return new HabitsFamilyAdapter$ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        HabitsFamilyAdapter$ViewHolder viewHolder = (HabitsFamilyAdapter$ViewHolder) holder;
        HabitObj habit = getItem(position);
        // No image URL shows a fixed placeholder; otherwise Glide loads the cover.
        if(TextUtils.isEmpty(habit.getImgUrl()))
            viewHolder.ivCover.setImageResource(2131558413);
        else Glide.with(context).load(habit.getImgUrl()).into(viewHolder.ivCover);
        viewHolder.habit = habit;
        viewHolder.tvName.setText(habit.getName());
        viewHolder.tvSort.setText(context.getString(2131165478, habit.getDays()));
        viewHolder.clickListener = itemClickListener;
        // The shared layout has a join button, and this list hides it on every bind.
        viewHolder.joinButton.setVisibility(View.GONE);
        viewHolder.ivType.setVisibility(View.VISIBLE);
        // Only user types 0, 2 and 3 set an image. Any other value hides the icon, so a recycled
        // row does not keep the icon of its previous habit.
        switch (habit.getUserType()){
            case 0:
                viewHolder.ivType.setImageResource(2130837729);
                break;
            case 2:
                viewHolder.ivType.setImageResource(2130837755);
                break;
            case 3:
                viewHolder.ivType.setImageResource(2130837732);
                break;
            default:
                viewHolder.ivType.setVisibility(View.GONE);
                break;
        }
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
