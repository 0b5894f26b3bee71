package tv.qualatia.habit.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Shows "加入" while the habit is not joined, "已加入" once it is. */
public class JoinButton extends AppCompatTextView {

    public JoinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean notJoined) {
        setText(notJoined ? "加入" : "已加入");
        setSelected(!notJoined);
    }
}
