/*
 * Binds a list of HabitObj into habit rows on top of HeaderFooterAdapter; each row shows a cover
 * image, a name, a count line and a join button. onCreateDataViewHolder inflates a row, and
 * onBindDataViewHolder fills it and copies the adapter's current listeners into the holder. The
 * holder then turns clicks into calls on those listeners. Two independent listeners can be set: a
 * plain View.OnClickListener, and an OnItemClickListener that tells whole-row clicks from
 * join-button clicks. When both are set, each click reaches both.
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

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.views.JoinButton;

public class ListHabitByTypeAdapter extends HeaderFooterAdapter<HabitObj> {
    private View.OnClickListener clickListener;
    private OnItemClickListener itemClickListener;


    public ListHabitByTypeAdapter(Context context, List<HabitObj> data) {
        super(context, data);
    }


    /**
     * The plain listener reaches holders only when they are next bound, so rows already on screen
     * keep the old one until they are rebound.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callbacks for row gestures; each one that takes a holder also gets that holder's layout
     * position at the moment of the gesture.
     */
    public interface OnItemClickListener {
        void onAddClick();

        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);

        void onItemChildClick(RecyclerView.ViewHolder holder, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int dataViewType) {
        View itemView = inflater.inflate(R.layout.item_habit, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newHolder = (ViewHolder) holder;
        // Set visible on each bind, so a recycled holder shows the button whatever state it was
        // left in.
        newHolder.btnJoin.setVisibility(View.VISIBLE);
        HabitObj obj = getItem(position);
        ImageLoader.display(obj.getImgUrl(), newHolder.ivCover);
        newHolder.tvName.setText(obj.getName());
        newHolder.tvSort.setText(context.getString(R.string.habit_count_format, obj.getCount()));
        newHolder.bindHabit(obj);
        // The listeners are copied on every bind, so a holder reports to whichever listeners were
        // set when it was last bound.
        newHolder.clickListener = clickListener;
        newHolder.itemClickListener = itemClickListener;
        // The status passed is true exactly when getIn() is 0; any other value, such as 1, gives
        // false.
        newHolder.btnJoin.setStatus(obj.getIn() == 0);
    }


    @Override
    public int getDataViewType(int position) {
        // Every data row uses the same layout, so a single view type suffices.
        return 0;
    }


    @Override
    protected Animator[] createItemAnimators(View view) {
        // An empty array, so no animators are supplied for item views.
        return new Animator[0];
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        View.OnClickListener clickListener = null;
        OnItemClickListener itemClickListener = null;
        @Bind(R.id.ivCover)CircleImageView ivCover;
        @Bind(R.id.tv_name)TextView tvName;
        @Bind(R.id.tv_sort)TextView tvSort;
        @Bind(R.id.join_button)JoinButton btnJoin;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            btnJoin.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (itemClickListener != null) {
                // Only two views carry this listener, so the comparison splits them: the row
                // itself goes to onItemClick, and the join button goes to onItemChildClick.
                if (v == itemView) {
                    itemClickListener.onItemClick(this, getLayoutPosition());
                } else {
                    itemClickListener.onItemChildClick(this, getLayoutPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(this, getLayoutPosition());
            }
            // The long press is consumed only when a listener received it; otherwise false leaves
            // the press unconsumed.
            return itemClickListener != null;
        }


        // the habit is tagged on both views so the click listener can read it back
        public void bindHabit(HabitObj obj) {
            btnJoin.setTag(R.string.holder_data_key, obj);
            itemView.setTag(R.string.holder_data_key, obj);
        }
    }
}
