/*
 * Draws a rounded track across the padded width, a rounded fill over its left part sized by
 * progress divided by max, and one centred line of text on top. Each setter only stores its value
 * and calls invalidate, so the next onDraw repaints with all current values. onMeasure asks for a
 * content height of 20dp plus vertical padding and takes whatever width the parent offers. The
 * three paints and the RectF are made once and reused on every draw.
 */
package com.pelvizo.luckgo.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Rounded progress bar with a line of text drawn over it, e.g. how many friends have helped so
 * far. The filled part is progress / max of the width.
 */
public class ImageTextProgressBar extends View {

    /**
     * Divisor of the fill ratio; any int is accepted here, and onDraw shows no fill when it is 0
     * or negative.
     */
    private int mMaxValue = 100;
    /**
     * Not clamped here; onDraw clamps the ratio to 0..1, so 150 of 100 draws a full bar and -5
     * draws none.
     */
    private int mProgress;
    /**
     * Never null, because setTextContent maps null to "" before drawText reads it.
     */
    private String mTextContent = "";

    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    /**
     * Shared by the track and the fill in each onDraw, so drawing allocates no rectangle.
     */
    private RectF mRect = new RectF();

    public ImageTextProgressBar(Context context) {
        this(context, null);
    }

    public ImageTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(Color.parseColor("#FFE0E0"));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(Color.parseColor("#F5483A"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        // sp2px scales the 12sp text with the user's font size setting.
        mTextPaint.setTextSize(ConvertUtils.sp2px(12));
        // With centre alignment the x given to drawText is the middle of the text, so onDraw
        // passes the bar's horizontal centre.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent == null ? "" : textContent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted height unless the parent's spec is exact or caps it lower;
        // e.g. 20dp at density 2 is 40px, plus 8px top and bottom padding gives 56px under
        // wrap_content.
        int height = resolveSize(ConvertUtils.dp2px(20) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as corner radius gives fully round ends.
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        // The fill is capped at the full width; a max of 0 or less shows no fill.
        float ratio = mMaxValue > 0 ? Math.min(1f, Math.max(0f, (float) mProgress / mMaxValue)) : 0f;
        if (ratio > 0) {
            // Example: padded width 200, progress 30, max 100 gives ratio 0.3, so the fill ends
            // 60px right of the left padding.
            mRect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their half-sum centres the
        // glyphs; ascent -11 and descent 3 put the baseline 4px below the middle.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mTextContent, (left + right) / 2, baseline, mTextPaint);
    }
}
