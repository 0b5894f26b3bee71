package tv.qualatia.habit.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Shows "关注" or "已关注": setFollowing(true) offers following (FollowAdapter passes it for state 0, not followed). */
public class FollowButton extends AppCompatTextView {

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowing(boolean notFollowed) {
        setText(notFollowed ? "关注" : "已关注");
        setSelected(!notFollowed);
    }
}
