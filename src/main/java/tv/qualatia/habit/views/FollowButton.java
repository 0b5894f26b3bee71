package tv.qualatia.habit.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Shows "关注" or "已关注". */
public class FollowButton extends AppCompatTextView {

    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowing(boolean following) {
        setText(following ? "已关注" : "关注");
        setSelected(following);
    }
}
