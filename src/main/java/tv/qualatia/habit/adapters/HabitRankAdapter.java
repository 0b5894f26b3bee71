/*
 * Shows a ranking of RankItemObj entries; each row has the rank number, the user's avatar and
 * name, a day count and, for the top three places, a gold, silver or bronze medal. The list is
 * sorted with HabitRankComparator each time a row is bound. The row's position in that sorted list
 * decides both its number and its medal.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.RankItemObj;

public class HabitRankAdapter extends HeaderFooterAdapter<RankItemObj> {

    /**
     * The constructor replaces this with the caller's list, so the sort in bind reorders that list
     * in place.
     */
    private List<RankItemObj> rankItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    public HabitRankAdapter(Context context, List<RankItemObj> rankItems) {
        super(context, rankItems);
        this.rankItems = rankItems;
    }

    public ViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_habit_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Sorting before reading the item makes position an index into the sorted order rather
        // than the order the list arrived in.
        Collections.sort(rankItems,new HabitRankComparator(this));
        RankItemObj rankItem = rankItems.get(position);
        // TextUtils.isEmpty covers both null and empty URLs, which get a plain grey fill and no
        // Glide load.
        if(TextUtils.isEmpty(rankItem.getUserObj().getAvatar()))
            viewHolder.ivCover.setImageResource(R.color.bg_light_grey);
        else Glide.with(context).load(rankItem.getUserObj().getAvatar()).into(viewHolder.ivCover);
        // Reset to visible because a recycled row may have been made invisible by the default case
        // below.
        viewHolder.ivRank.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                viewHolder.ivRank.setImageResource(R.drawable.medal_gold);
                break;
            case 1:
                viewHolder.ivRank.setImageResource(R.drawable.medal_silver);
                break;
            case 2:
                viewHolder.ivRank.setImageResource(R.drawable.medal_bronze);
                break;
            default:
                // INVISIBLE rather than GONE, so rows below third place keep the space the medal
                // takes up.
                viewHolder.ivRank.setVisibility(View.INVISIBLE);
                break;
        }
        // The sum is computed before the empty string is appended, so position 0 shows "1" and
        // position 9 shows "10".
        viewHolder.tvRank.setText(position + 1 + "");
        viewHolder.tvName.setText(rankItem.getUserObj().getUserName());
        viewHolder.tvSort.setText(context.getString(R.string.habit_days_format, rankItem.getDays()));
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
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.ivCover)
        CircleImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sort)
        TextView tvSort;
        @Bind(R.id.iv_rank)
        ImageView ivRank;
        @Bind(R.id.rl_habit_item)
        RelativeLayout rlHabitItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
