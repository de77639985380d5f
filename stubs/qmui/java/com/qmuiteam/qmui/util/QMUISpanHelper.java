// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

public class QMUISpanHelper {

    /**
     * The text with the icon on its left (or right) side, separated by padding pixels.
     */
    public static CharSequence generateSideIconText(boolean left, int padding, String text, Drawable icon) {
        if (icon == null) {
            return text;
        }
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!left) {
            builder.append(text);
            append(builder, new SpaceSpan(padding));
        }
        // Sits on the baseline; QMUI centres the icon vertically on the text.
        append(builder, new ImageSpan(icon, ImageSpan.ALIGN_BASELINE));
        if (left) {
            append(builder, new SpaceSpan(padding));
            builder.append(text);
        }
        return builder;
    }

    /** One placeholder character carrying the span. */
    private static void append(SpannableStringBuilder builder, Object span) {
        int start = builder.length();
        builder.append(" ");
        builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Blank space of a fixed width. */
    private static class SpaceSpan extends ReplacementSpan {
        private final int mWidth;

        SpaceSpan(int width) {
            mWidth = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }
}
