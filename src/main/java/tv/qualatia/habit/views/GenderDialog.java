/*
 * A dialog without a title that has two centred rows built in code. setGender adds a check mark to
 * the current value. The caller attaches its own listener to each row, so what a choice stores and
 * whether the dialog closes are left to the caller.
 */
package tv.qualatia.habit.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for the gender: first choice 男 (1), second choice 女 (2). */
public class GenderDialog extends Dialog {

    private TextView tvMale;
    private TextView tvFemale;

    public GenderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        tvMale = createItem(context, "男");
        tvFemale = createItem(context, "女");
        layout.addView(tvMale);
        layout.addView(tvFemale);
        setContentView(layout);
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not scaled by screen density.
        item.setPadding(48, 36, 48, 36);
        return item;
    }

    public void setGender(int gender) {
        // Only 1 and 2 are marked; any other value, such as 0, leaves both rows without a check.
        tvMale.setText(gender == 1 ? "男 ✓" : "男");
        tvFemale.setText(gender == 2 ? "女 ✓" : "女");
    }

    /**
     * "First" is the 男 row and "second" is the 女 row; each call replaces that row's previous
     * listener.
     */
    public void setOnFirstClickListener(View.OnClickListener listener) {
        tvMale.setOnClickListener(listener);
    }

    public void setOnSecondClickListener(View.OnClickListener listener) {
        tvFemale.setOnClickListener(listener);
    }
}
