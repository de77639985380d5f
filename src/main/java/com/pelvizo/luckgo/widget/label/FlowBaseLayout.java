/*
 * Places children left to right and wraps to a new line when the next child would overflow. The
 * work is done by the static measureRows and layoutRows, which take the parent as an argument, so
 * FlowRadioGroup uses them too with no line limit. Both walk the children in the same order, skip
 * GONE ones, count margins and start a new line only when the current line is non-empty and the
 * child would not fit, so layout puts children on the lines that measuring counted. mMaxLines is
 * read by both passes; children need MarginLayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package com.pelvizo.luckgo.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that places its children left to right and wraps them into new lines when the width
 * is used up. setMaxLines limits the number of lines; children past the last line are not shown.
 */
public class FlowBaseLayout extends ViewGroup {

    /**
     * No line limit by default.
     */
    private int mMaxLines = Integer.MAX_VALUE;

    public FlowBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // Both passes read the limit, so measure and layout are requested again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureRows(this, widthMeasureSpec, heightMeasureSpec, mMaxLines);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(this, r - l, mMaxLines);
    }

    /**
     * Measures the children of a wrapping parent (their layout params are MarginLayoutParams) and
     * gives the parent's width and height; children that would start a line past maxLines are
     * measured but left out.
     */
    public static int[] measureRows(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec, int maxLines) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = parent.getPaddingLeft() + parent.getPaddingRight();
        int paddingV = parent.getPaddingTop() + parent.getPaddingBottom();
        // With no width limit the line never wraps and every child lands on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;

        int lines = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Children are measured against the parent's specs minus padding and their margins, so
            // a match_parent child gets the whole inner width.
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV + lp.topMargin + lp.bottomMargin, lp.height));
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Past the limit children are still measured above, since layout reads their measured
            // sizes, but they add no width or height.
            if (lines > maxLines) {
                continue;
            }
            // lineWidth > 0 keeps a child wider than maxWidth on its own line instead of leaving
            // an empty line before it; example: maxWidth 300, line at 250 and a child of 80 makes
            // 330, so a new line starts.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                lines++;
                if (lines > maxLines) {
                    // Measured but left out: it would start a line past the limit.
                    continue;
                }
                // Closes the finished line before the counters are reset for the new one.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop leaves open.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY uses the given size; otherwise the widest line plus padding, capped at the spec
        // size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + paddingH;
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        return new int[]{width, resolveSize(totalHeight + paddingV, heightMeasureSpec)};
    }

    /**
     * Places the measured children left to right in lines within the given width; children that
     * would start a line past maxLines get no room.
     */
    public static void layoutRows(ViewGroup parent, int width, int maxLines) {
        // Lines have the same inner width as measureRows used when the parent got exactly its
        // measured width.
        int maxRight = width - parent.getPaddingRight();
        int x = parent.getPaddingLeft();
        int y = parent.getPaddingTop();
        int lines = 1;
        int lineHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > paddingLeft plays the role of lineWidth > 0 in measureRows, so a line always
            // takes at least one child.
            if (x > parent.getPaddingLeft() && x + childWidth > maxRight) {
                lines++;
                x = parent.getPaddingLeft();
                // The next line starts below the tallest child of the one just finished, margins
                // included.
                y += lineHeight;
                lineHeight = 0;
            }
            if (lines > maxLines) {
                // A zero-size box at the origin keeps a left-out child from covering any area.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup.addView converts the params through
        // generateLayoutParams(p), so the casts in both passes get MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Wrap content with zero margins for children added without params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the size and layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
