// Stand-in for com.github.rayboot.widget.ratioview.RatioFrameLayout: a FrameLayout whose height
// follows its width by app:ratio_width / app:ratio_height.
package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    private final RatioSize ratio;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = new RatioSize(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, ratio.heightSpec(widthMeasureSpec, heightMeasureSpec));
    }
}
