package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Input box with a 1dp line drawn along its bottom edge, in the current hint colour.
 */
public class UnderLineEditText extends AppCompatEditText {

    private Paint mLinePaint;

    public UnderLineEditText(Context context) {
        super(context);
        init();
    }

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read on every draw, so the line follows changes in the hint colour.
        mLinePaint.setColor(getCurrentHintTextColor());
        // The canvas is scrolled with the text, so the line follows the scroll offset.
        int bottom = getScrollY() + getHeight();
        // The line is 1dp tall and spans the visible width.
        canvas.drawRect(getScrollX(), bottom - ConvertUtils.dp2px(1), getScrollX() + getWidth(), bottom, mLinePaint);
    }
}
