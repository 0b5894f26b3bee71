/*
 * Builds the head of the detail list in code: a cover image, then six text rows, all created once
 * in the constructor and filled later by setContent. The constructor fixes the child order as
 * cover, name, time, place, cost, count and the description link, so other code can reach a row by
 * its child index. setContent reads one activity object, turns its start and end times from
 * seconds into milliseconds before formatting, and points the last row at the description screen.
 */
package tv.qualatia.habit.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;

/** The head of an activity's detail list: cover, name, time, place, cost, sign-up count and a link to the description. */
public class ActivityDetailHeaderView extends LinearLayout {

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvLocation;
    private TextView tvCost;
    private TextView tvCount;
    private TextView tvDes;

    public ActivityDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // pad is 12dp in pixels, so the cover's height of pad * 16 is 192dp; at density 3, for
        // example, that is 36 px of padding and a 576 px cover.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivCover, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 16));
        tvName = addText(context, pad, 18);
        tvTime = addText(context, pad, 14);
        tvLocation = addText(context, pad, 14);
        tvCost = addText(context, pad, 14);
        tvCount = addText(context, pad, 14);
        tvDes = addText(context, pad, 14);
        tvDes.setText("活动详情 >");
    }

    private TextView addText(Context context, int pad, int size) {
        TextView text = new TextView(context);
        text.setTextSize(size);
        // Each row gets the side padding and half of it on top, so the rows sit pad / 2 apart and
        // the first one sits pad / 2 below the cover.
        text.setPadding(pad, pad / 2, pad, 0);
        addView(text);
        return text;
    }

    public void setContent(ActivityObj activity) {
        ImageLoader.loadImage(activity.getImgUrl(), ivCover);
        tvName.setText(activity.getName());
        // The long literal makes the product a long, so a seconds value is scaled to milliseconds
        // without int overflow.
        tvTime.setText("时间：" + DateUtils.formatDateTime(activity.getStartTime() * 1000L) + " - "
                + DateUtils.formatDateTime(activity.getEndTime() * 1000L));
        tvLocation.setText("地点：" + activity.getLocation());
        tvCost.setText("费用：" + activity.getCost() + "元");
        tvCount.setText(activity.getCount() + "人已报名");
        // The listener captures this activity, and each setContent call replaces the previous
        // listener, so the link always opens the last activity shown.
        tvDes.setOnClickListener(v -> FragmentBridgeActivity.startActivityDes(getContext(), activity));
    }
}
