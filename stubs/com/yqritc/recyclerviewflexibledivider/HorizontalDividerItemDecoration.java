// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration and its Builder, with
// the builder methods the app calls: new HorizontalDividerItemDecoration.Builder(context).color(color)
// .sizeResId(resId).build(). color(int) = paint colour (0 = transparent, only space),
// colorResId(int) = a colour resource (a 1 dp line of that colour), sizeResId(int) = a dimen resource
// (thickness), drawable(int) = a drawable resource (drawn at its own height), build() = the divider
// itself, an ItemDecoration drawn below every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final Drawable drawable;
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint = builder.paint;
        drawable = builder.drawable;
        size = builder.size;
    }

    public static class Builder {

        private final Context context;
        private final Paint paint = new Paint();
        private Drawable drawable;
        private int size;

        public Builder(Context context) {
            this.context = context;
            // With no colour, colour resource or drawable set, nothing is drawn and only a gap of
            // about 1 dp is left. The library instead draws the theme's listDivider drawable by
            // default.
            paint.setColor(0);
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder color(int color) {
            paint.setColor(color);
            return this;
        }

        public Builder colorResId(int colorId) {
            paint.setColor(ContextCompat.getColor(context, colorId));
            return this;
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder drawable(int drawableId) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable.getIntrinsicHeight() > 0) {
                size = drawable.getIntrinsicHeight();
            }
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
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
