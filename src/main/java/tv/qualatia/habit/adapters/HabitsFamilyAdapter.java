/*
 * Lists HabitObj entries as rows with a cover image, a name, a day count and an icon for the
 * habit's user type, and forwards clicks to one listener set on the adapter. Each bind stores the
 * habit and the current listener in the holder. A tap on the row or the join button puts that
 * habit in the tapped view's tag under R.string.holder_data_key and calls the listener. Unlike
 * HabitsAdapter, covers load through Glide with a grey fallback, and long presses are not handled.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.views.JoinButton;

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
        View view = inflater.inflate(R.layout.item_habit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HabitObj habit = getItem(position);
        // TextUtils.isEmpty covers both null and empty URLs, which get a plain grey fill and no
        // Glide load.
        if(TextUtils.isEmpty(habit.getImgUrl()))
            viewHolder.ivCover.setImageResource(R.color.bg_light_grey);
        else Glide.with(context).load(habit.getImgUrl()).into(viewHolder.ivCover);
        viewHolder.habit = habit;
        viewHolder.tvName.setText(habit.getName());
        viewHolder.tvSort.setText(context.getString(R.string.habit_days_format, habit.getDays()));
        // Copied at bind time, so a listener set later reaches a row only after that row is bound
        // again.
        viewHolder.clickListener = itemClickListener;
        // The join button is hidden on every bind, while the holder still sends its taps to
        // onClick.
        viewHolder.joinButton.setVisibility(View.GONE);
        // Shown first so that a row hidden by the default case below becomes visible again when it
        // is rebound to a habit of type 0, 2 or 3.
        viewHolder.ivType.setVisibility(View.VISIBLE);
        // Only user types 0, 2 and 3 set an image. Any other value hides the icon, so a recycled
        // row does not keep the icon of its previous habit.
        switch (habit.getUserType()){
            case 0:
                viewHolder.ivType.setImageResource(R.drawable.ic_type_child);
                break;
            case 2:
                viewHolder.ivType.setImageResource(R.drawable.ic_type_mom);
                break;
            case 3:
                viewHolder.ivType.setImageResource(R.drawable.ic_type_dad);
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

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sort)
        TextView tvSort;
        @Bind(R.id.join_button)
        JoinButton joinButton;
        @Bind(R.id.iv_type)
        ImageView ivType;

        HabitObj habit;
        View.OnClickListener clickListener;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            joinButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // v is the tapped view, either the row or the join button, and the listener reads
                // the bound habit from its tag.
                v.setTag(R.string.holder_data_key, habit);
                clickListener.onClick(v);
            }
        }
    }
}
