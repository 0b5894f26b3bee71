/*
 * A horizontal row built in code: a 40dp circular avatar, a column holding the name and a
 * description that takes the space left over, and a time at the end. setProfile fills all four
 * from one user, a description string and a timestamp, and hides the description when it has
 * nothing to show so the name stands alone.
 */
package tv.qualatia.habit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;

/** A row with a user's avatar, name, a description and a time (milliseconds). */
public class ItemProfileView extends LinearLayout {

    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvTime;

    public ItemProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ivAvatar = new CircleImageView(context);
        addView(ivAvatar, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // A left padding of a quarter of the avatar size, that is 10dp, keeps the texts off the
        // avatar.
        texts.setPadding(size / 4, 0, 0, 0);
        tvName = new TextView(context);
        tvDesc = new TextView(context);
        texts.addView(tvName);
        texts.addView(tvDesc);
        // Width 0 with weight 1 makes the text column take all the width the avatar and time
        // leave, which pushes the time to the end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvTime = new TextView(context);
        addView(tvTime);
    }

    public void setProfile(UserObj user, String desc, long time) {
        ImageLoader.loadImage(user.getAvatar(), ivAvatar);
        tvName.setText(user.getUserName());
        tvDesc.setText(desc);
        // A null or empty description is GONE rather than INVISIBLE, so it takes no space.
        tvDesc.setVisibility(desc == null || desc.isEmpty() ? GONE : VISIBLE);
        // The value is formatted as it is given, with no scaling, so callers pass milliseconds.
        tvTime.setText(DateUtils.formatDateTime(time));
    }
}
