/*
 * Grid view that measures itself with an almost unlimited height, so its measured height covers
 * every row rather than a scrolling window. The constructors only forward to GridView.
 */
package com.pelvizo.luckgo.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FinalGridView extends GridView {
    public FinalGridView(Context context) {
        super(context);
    }

    public FinalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size inside the 30 bits a MeasureSpec leaves after its two mode
        // bits, and AT_MOST lets the grid take only the height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
