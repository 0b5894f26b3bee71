// Stand-in for com.github.rayboot.widget.ratioview.RatioViewPager: a ViewPager whose height
// follows its width by app:ratio_width / app:ratio_height.
package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RatioViewPager extends ViewPager {

    private final RatioSize ratio;

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = new RatioSize(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, ratio.heightSpec(widthMeasureSpec, heightMeasureSpec));
    }
}
