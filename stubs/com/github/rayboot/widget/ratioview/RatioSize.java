// Stand-in helper for com.github.rayboot.widget.ratioview: reads app:ratio_width / app:ratio_height
// (declared in the app's values/attrs.xml) and turns a width into the matching height spec.
package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

class RatioSize {

    private float ratioWidth;
    private float ratioHeight;

    RatioSize(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int widthAttr = context.getResources().getIdentifier("ratio_width", "attr", context.getPackageName());
        int heightAttr = context.getResources().getIdentifier("ratio_height", "attr", context.getPackageName());
        if (widthAttr == 0 || heightAttr == 0) {
            return;
        }
        ratioWidth = readFloat(context, attrs, widthAttr);
        ratioHeight = readFloat(context, attrs, heightAttr);
    }

    private static float readFloat(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        float value = a.getFloat(0, 0);
        a.recycle();
        return value;
    }

    /** The height spec for this width spec, or the given one when no ratio is set. */
    int heightSpec(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth <= 0 || ratioHeight <= 0 || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return heightMeasureSpec;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        return View.MeasureSpec.makeMeasureSpec(Math.round(width * ratioHeight / ratioWidth), View.MeasureSpec.EXACTLY);
    }
}
