/*
 * Shows a countdown of days, hours, minutes and optional seconds inside a LinearLayout, by
 * inflating a fixed layout and styling its text views from XML attributes. The three-argument
 * constructor first reads every attribute into fields, and only then does initView apply them once
 * to the inflated children. initCountDown drives the display: the first call starts a
 * CountDownTimer whose ticks rewrite the four value views, and later calls only push an immediate
 * update through the same timer. cancel() stops and drops the timer, and the finish listener is
 * invoked when a tick sees zero in all four fields.
 */
package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.utils.VTUtils;

public class CountDownView extends LinearLayout {

    private static final String TAG = "CountDownView";
    private View mViewLayout;

    private TextView mHeaderText;
    private TextView mDayValue;
    private TextView mDayText;
    private TextView mHourValue;
    private TextView mHourText;
    private TextView mMinuteValue;
    private TextView mMinuteText;
    private TextView mSecondValue;
    private TextView mSecondText;
    private TextView mEndText;

    /**
     * Created by the first initCountDown and reset to null only by cancel(). Whether it is null
     * decides if initCountDown starts a new timer or just refreshes the text.
     */
    private CountDownTimer mTimer;

    /**
     * When false, the seconds value and its label are set to GONE, so the display ends at minutes.
     */
    private boolean isNeedSecond;
    private boolean isNeedHeader;
    /**
     * When true, the hours and minutes labels become ":" separators instead of words; the day
     * label is the same in both styles.
     */
    private boolean textStyle;
    private int textSize;
    private int textColorValue;
    private int textColorText;
    private int headerFooterTextColor;
    private Drawable textBackground;
    /**
     * Horizontal padding in pixels. Zero leaves the layout's own padding untouched.
     */
    private int padding;
    private int minWidth;
    /**
     * Optional and may stay null, in which case reaching zero only cancels the timer.
     */
    private OnCountDownTimeFinishListener countDownTimeFinishListener;

    public void setCountDownTimeFinishListener(OnCountDownTimeFinishListener countDownTimeFinishListener) {
        this.countDownTimeFinishListener = countDownTimeFinishListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public CountDownView(Context context) {
        // Delegates down the chain to the three-argument constructor, which is the only one that
        // reads attributes and builds the views.
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index within R.styleable.CountDownView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // Null when the attribute is absent, and that null later skips setting any background on
        // the value views.
        textBackground = typedArray.getDrawable(R.styleable.CountDownView_textBackground);
        textColorValue = typedArray.getColor(R.styleable.CountDownView_textColorValue, Color.RED);
        textColorText = typedArray.getColor(R.styleable.CountDownView_textColorText, Color.WHITE);
        headerFooterTextColor = typedArray.getColor(R.styleable.CountDownView_headerFooterTextColor, Color.BLACK);
        // Read in pixels and turned back into sp, the unit setTextSize below takes; 13sp by default.
        textSize = ConvertUtils.px2sp(typedArray.getDimensionPixelSize(R.styleable.CountDownView_textSize, ConvertUtils.sp2px(13)));
        padding = typedArray.getDimensionPixelOffset(R.styleable.CountDownView_textPadding, 0);
        minWidth = typedArray.getDimensionPixelOffset(R.styleable.CountDownView_textMinWidth, 0);
        textStyle = typedArray.getBoolean(R.styleable.CountDownView_textStyle, false);
        isNeedSecond = typedArray.getBoolean(R.styleable.CountDownView_isNeedSecond, true);
        isNeedHeader = typedArray.getBoolean(R.styleable.CountDownView_isNeedHeader, false);
        // Recycled right after reading, since every value now lives in a field and the TypedArray
        // must not be used again.
        typedArray.recycle();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // This guard keeps the layout from being inflated and added a second time if initView runs
        // again.
        if (mViewLayout == null) {
            // Inflated with no parent, so the root's layout_ attributes in the XML are not
            // applied. addView at the end of this block attaches it as this view's only child.
            mViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_count_down_view, null);
            mHeaderText = mViewLayout.findViewById(R.id.tv_header);
            mEndText = mViewLayout.findViewById(R.id.tv_end);
            mDayValue = mViewLayout.findViewById(R.id.tv_day);
            mDayText = mViewLayout.findViewById(R.id.tv_day_text);
            mHourValue = mViewLayout.findViewById(R.id.tv_hour);
            mHourText = mViewLayout.findViewById(R.id.tv_hour_text);
            mMinuteValue = mViewLayout.findViewById(R.id.tv_minute);
            mMinuteText = mViewLayout.findViewById(R.id.tv_minute_text);
            mSecondValue = mViewLayout.findViewById(R.id.tv_second);
            mSecondText = mViewLayout.findViewById(R.id.tv_second_text);
            mDayValue.setTextColor(textColorValue);
            mHourValue.setTextColor(textColorValue);
            mMinuteValue.setTextColor(textColorValue);
            mSecondValue.setTextColor(textColorValue);
            mDayText.setTextColor(textColorText);
            mHourText.setTextColor(textColorText);
            mMinuteText.setTextColor(textColorText);
            mSecondText.setTextColor(textColorText);
            mHeaderText.setTextColor(headerFooterTextColor);
            mEndText.setTextColor(headerFooterTextColor);

            mHeaderText.setTextSize(textSize);
            mDayValue.setTextSize(textSize);
            mDayText.setTextSize(textSize);
            mHourValue.setTextSize(textSize);
            mHourText.setTextSize(textSize);
            mMinuteValue.setTextSize(textSize);
            mMinuteText.setTextSize(textSize);
            mSecondValue.setTextSize(textSize);
            mSecondText.setTextSize(textSize);
            mEndText.setTextSize(textSize);

            // The header and end texts are shown or hidden together by the single isNeedHeader
            // flag.
            if (isNeedHeader) {
                mHeaderText.setVisibility(VISIBLE);
                mEndText.setVisibility(VISIBLE);
            } else {
                mHeaderText.setVisibility(GONE);
                mEndText.setVisibility(GONE);
            }
            if (isNeedSecond) {
                mSecondValue.setVisibility(VISIBLE);
                mSecondText.setVisibility(VISIBLE);
            } else {
                mSecondValue.setVisibility(GONE);
                mSecondText.setVisibility(GONE);
            }

            if (textBackground != null) {
                mDayValue.setBackground(textBackground);
                mHourValue.setBackground(textBackground);
                mMinuteValue.setBackground(textBackground);
                mSecondValue.setBackground(textBackground);
            }

            // Only the value views get the fixed 10px vertical padding, while the labels keep zero
            // top and bottom padding. The seconds label is not padded here at all.
            if (padding > 0) {
                //上下的padding先固定为10px,如有要求子定义在定
                mDayValue.setPadding(padding, 10, padding, 10);
                mDayText.setPadding(padding, 0, padding, 0);
                mHourValue.setPadding(padding, 10, padding, 10);
                mHourText.setPadding(padding, 0, padding, 0);
                mMinuteValue.setPadding(padding, 10, padding, 10);
                mMinuteText.setPadding(padding, 0, padding, 0);
                mSecondValue.setPadding(padding, 10, padding, 10);
            }

            // With a minimum width, the value boxes keep one size whether they show one or two
            // digits.
            if (minWidth > 0) {
                mDayValue.setMinWidth(minWidth);
                mHourValue.setMinWidth(minWidth);
                mMinuteValue.setMinWidth(minWidth);
                mSecondValue.setMinWidth(minWidth);
            }

            // In the colon style the seconds label text is not set here, so it keeps whatever the
            // layout defines.
            if (textStyle) {
                mDayText.setText("天");
                mHourText.setText(":");
                mMinuteText.setText(":");
            } else {
                mDayText.setText("天");
                mHourText.setText("小时");
                mMinuteText.setText("分");
                mSecondText.setText("秒");
            }
            addView(mViewLayout);
        }
    }

    /**
     * remainTime is in milliseconds and becomes the timer's total duration, ticking every
     * Constants.TIME_UNIT ms. While a timer exists, a repeated call does not restart or re-time
     * it. Instead it calls onTick directly on the caller's thread, refreshing the text from the
     * new value.
     */
    public void initCountDown(long remainTime) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(remainTime, Constants.TIME_UNIT) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // getDateDiff splits the millisecond value into the days, hours, mins and
                    // seconds fields, and each field is rendered the same way below.
                    VTUtils.DiffDate diffDate = VTUtils.getDateDiff(remainTime);
                    //天
                    if (diffDate.days < 10) {
                        // Values under 10 go through the text_time_temp format resource, while
                        // larger ones print as plain numbers. For example, 3 days uses the format
                        // and 12 days prints "12".
                        mDayValue.setText(String.format(getResources().getString(R.string.text_time_temp), diffDate.days));
                    } else {
                        mDayValue.setText(String.valueOf(diffDate.days));
                    }
                    //小时
                    if (diffDate.hours < 10) {
                        mHourValue.setText(String.format(getResources().getString(R.string.text_time_temp), diffDate.hours));
                    } else {
                        mHourValue.setText(String.valueOf(diffDate.hours));
                    }
                    //分
                    if (diffDate.mins < 10) {
                        mMinuteValue.setText(String.format(getResources().getString(R.string.text_time_temp), diffDate.mins));
                    } else {
                        mMinuteValue.setText(String.valueOf(diffDate.mins));
                    }
                    //秒
                    if (diffDate.seconds < 10) {
                        mSecondValue.setText(String.format(getResources().getString(R.string.text_time_temp), diffDate.seconds));
                    } else {
                        mSecondValue.setText(String.valueOf(diffDate.seconds));
                    }
                    // Only a tick whose four fields are all zero notifies the listener; cancel()
                    // then stops further ticks.
                    if (diffDate.days == 0 && diffDate.hours == 0 && diffDate.mins == 0 && diffDate.seconds == 0) {
                        if (countDownTimeFinishListener != null) {
                            countDownTimeFinishListener.onCountDownTimeFinish();
                        }
                        // Here this is the CountDownTimer, not the view, so mTimer stays non-null
                        // afterward and the next initCountDown takes the else branch.
                        this.cancel();
                    }

                }

                @Override
                public void onFinish() {
                    // onFinish only logs and cancels. The listener is called from onTick, never
                    // from here.
                    Log.e(TAG, "======onFinish=====");
                    this.cancel();
                }
            };
            mTimer.start();
        } else {
            mTimer.onTick(remainTime);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Setting mTimer to null is what lets the next initCountDown build and start a fresh timer
     * with a new duration.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Callback fired from onTick when the displayed countdown reaches zero in all four fields.
     */
    public interface OnCountDownTimeFinishListener {
        void onCountDownTimeFinish();
    }


}
