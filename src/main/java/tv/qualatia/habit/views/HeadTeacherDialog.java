/*
 * A dialog without a title that has a heading row and two choice rows built in code.
 * setHeadteacher adds a check mark to the current value. The caller attaches the listeners for the
 * two choices, so what a choice stores and whether the dialog closes are up to the caller.
 */
package tv.qualatia.habit.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks whether the teacher is a head teacher: first choice 是 (1), second choice 否 (0). */
public class HeadTeacherDialog extends Dialog {

    private TextView tvYes;
    private TextView tvNo;

    public HeadTeacherDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The heading uses the same row style as the choices but never gets a listener, so it only
        // labels the question.
        TextView title = createItem(context, "是否班主任");
        tvYes = createItem(context, "是");
        tvNo = createItem(context, "否");
        layout.addView(title);
        layout.addView(tvYes);
        layout.addView(tvNo);
        setContentView(layout);
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(48, 36, 48, 36);
        return item;
    }

    public void setHeadteacher(int headteacher) {
        tvYes.setText(headteacher == 1 ? "是 ✓" : "是");
        // Only 1 and 0 get a mark, so 0 shows as a chosen "no"; any other value leaves both rows
        // unchecked.
        tvNo.setText(headteacher == 0 ? "否 ✓" : "否");
    }

    /**
     * "First" is the 是 row and "second" is the 否 row; each call replaces that row's previous
     * listener.
     */
    public void setOnFirstClickListener(View.OnClickListener listener) {
        tvYes.setOnClickListener(listener);
    }

    public void setOnSecondClickListener(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }
}
