package com.pelvizo.luckgo.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured spacing between the rows of a vertical list: each row but the last gets topBottom
 * pixels below it, painted in the given colour, and leftRight pixels on both sides.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;
    private Paint mPaint;

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is the adapter position, compared with the adapter's item count rather than with
        // the number of visible children.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = leftRight;
        outRect.right = leftRight;
        // The last row ends the list flush, so the space only falls between rows.
        if (position != state.getItemCount() - 1) {
            outRect.bottom = topBottom;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero or negative gap leaves nothing to paint.
        if (topBottom <= 0) {
            return;
        }
        // The painted strip spans the list's width inside its padding, so it also covers the
        // leftRight inset on each side.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last row is skipped here just as in getItemOffsets, so paint always matches the
            // reserved space.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 200, a bottom margin of 0 and topBottom of 10 give a
            // strip from 200 to 210.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + topBottom, mPaint);
        }
    }
}
