package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.pelvizo.luckgo.widget.label.FlowBaseLayout;

/**
 * RadioGroup whose buttons are laid out left to right and wrap into a new row when the width is
 * used up. Checking still works as in RadioGroup.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE sets no line limit. The RadioGroup children's params extend
        // MarginLayoutParams, so the cast in measureRows holds.
        int[] size = FlowBaseLayout.measureRows(this, widthMeasureSpec, heightMeasureSpec, Integer.MAX_VALUE);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width matters here, since children start at the top padding.
        FlowBaseLayout.layoutRows(this, r - l, Integer.MAX_VALUE);
    }
}
