/*
 * Builds three TextViews in code in one horizontal row and keeps the shown count in mCount. Each
 * click first checks its bound, then updates the count through setCount, then calls the listener,
 * so the listener receives the count after the change. setCount, setLimitCount and setGoodsId only
 * store values; none of them checks the count against the limit or calls the listener.
 */
package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Count stepper: "-", the count and "+" side by side. The count stays between 1 and the limit;
 * each accepted press reports the goods id and the new count to the listener.
 */
public class IncreaseAndDecreaseView extends LinearLayout {

    /**
     * Both callbacks receive the goods id set by setGoodsId and the count after the change.
     */
    public interface OnClickListener {
        void onClickDecrease(String goodsId, int count);

        void onClickIncrease(String goodsId, int count);
    }

    private TextView mDecreaseView;
    private TextView mCountView;
    private TextView mIncreaseView;

    /**
     * Starts at 1, the lowest value "-" can step down to.
     */
    private int mCount = 1;
    /**
     * No upper bound until setLimitCount is called.
     */
    private int mLimitCount = Integer.MAX_VALUE;
    /**
     * Passed back to the listener as is; null until setGoodsId is called.
     */
    private String mGoodsId;
    private OnClickListener mOnClickListener;

    public IncreaseAndDecreaseView(Context context) {
        this(context, null);
    }

    public IncreaseAndDecreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The two buttons are 28dp square; the count in between is 40dp wide and equally tall.
        int size = ConvertUtils.dp2px(28);
        mDecreaseView = createTextView(context, "-", size);
        mCountView = createTextView(context, String.valueOf(mCount), ConvertUtils.dp2px(40));
        mIncreaseView = createTextView(context, "+", size);
        addView(mDecreaseView);
        addView(mCountView);
        addView(mIncreaseView);

        mDecreaseView.setOnClickListener(v -> {
            // At 1 or below the press does nothing and the listener is not called.
            if (mCount <= 1) {
                return;
            }
            setCount(mCount - 1);
            if (mOnClickListener != null) {
                mOnClickListener.onClickDecrease(mGoodsId, mCount);
            }
        });
        mIncreaseView.setOnClickListener(v -> {
            // Example: with the limit at 3 and the count at 3, the press does nothing and the
            // listener is not called.
            if (mCount >= mLimitCount) {
                return;
            }
            setCount(mCount + 1);
            if (mOnClickListener != null) {
                mOnClickListener.onClickIncrease(mGoodsId, mCount);
            }
        });
    }

    private TextView createTextView(Context context, String text, int width) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(14);
        // Inside this class LayoutParams means LinearLayout.LayoutParams.
        textView.setLayoutParams(new LayoutParams(width, ConvertUtils.dp2px(28)));
        return textView;
    }

    /**
     * Shows a count; the listener is not called.
     */
    public void setCount(int count) {
        mCount = count;
        mCountView.setText(String.valueOf(count));
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    /**
     * Highest count "+" can reach, e.g. the stock of the chosen spec.
     */
    public void setLimitCount(int limitCount) {
        // Lowering the limit under the current count leaves the count as it is; "+" then does
        // nothing until the count falls below the limit.
        mLimitCount = limitCount;
    }

    /**
     * Not View.setOnClickListener: this one takes the stepper's own listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
