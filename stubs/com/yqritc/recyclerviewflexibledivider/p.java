// Stand-in for recyclerview-flexibledivider's horizontal divider builder, with the obfuscated
// names the app calls: new p(context).a(color).c(resId).b(). a(int) = paint colour (0 =
// transparent, only space), c(int) = a dimen (thickness), colour (a 1 dp line of that colour) or
// drawable (drawn at its own height) resource id, b() = build: the divider itself, an
// ItemDecoration drawn below every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class p extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();
    private Drawable drawable;
    private int size;

    public p(Context context) {
        this.context = context;
        paint.setColor(0);
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public p a(int color) {
        paint.setColor(color);
        return this;
    }

    public p c(int resId) {
        Resources res = context.getResources();
        String type = res.getResourceTypeName(resId);
        if ("dimen".equals(type)) {
            size = res.getDimensionPixelSize(resId);
        } else if ("color".equals(type)) {
            paint.setColor(ContextCompat.getColor(context, resId));
        } else {
            drawable = ContextCompat.getDrawable(context, resId);
            if (drawable.getIntrinsicHeight() > 0) {
                size = drawable.getIntrinsicHeight();
            }
        }
        return this;
    }

    public p b() {
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + size;
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else if (paint.getColor() != 0) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
