/*
 * Maps a status code to a label: 2 shows ended, 1 shows under way, and any other value, negatives
 * included, shows not started. Only the ended state sets the view as selected.
 */
package tv.qualatia.habit.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Shows an activity's status: 0 not started, 1 under way, 2 ended. */
public class PayButtonView extends AppCompatTextView {

    public PayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        switch (status) {
            case 2:
                setText("已结束");
                break;
            case 1:
                setText("进行中");
                break;
            default:
                setText("未开始");
                break;
        }
        setSelected(status == 2);
    }
}
