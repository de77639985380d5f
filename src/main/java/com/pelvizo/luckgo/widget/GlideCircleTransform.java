/*
 * Center-crops the incoming bitmap, then redraws it through a BitmapShader onto a pooled ARGB_8888
 * bitmap, so pixels outside the shape stay transparent. transform picks the shape from mRadius: at
 * 0 or below it crops to a square of the smaller output side and draws a circle, otherwise it
 * crops to the full output size and draws a rounded rectangle. The setters change fields that are
 * read at transform time, and equals, hashCode and updateDiskCacheKey each cover all seven of
 * those fields, so Glide's caches keep results made with different settings apart.
 */
package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that center-crops the image and then cuts it to a circle (no radius
 * given) or to a rectangle with rounded corners (radius given), with an optional border.
 * setExceptCorner keeps chosen corners square.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefix of both cache keys; changing it means results already in the disk cache no longer
     * match any new key.
     */
    private static final String ID = "com.pelvizo.luckgo.widget.GlideCircleTransform";

    /**
     * Border stroke in pixels; the default 0 draws no border.
     */
    private int mBorderWidth;
    private int mBorderColor = Color.TRANSPARENT;
    /**
     * 0 means a circle.
     */
    private int mRadius;
    private boolean mExceptLeftTop;
    private boolean mExceptRightTop;
    private boolean mExceptLeftBottom;
    private boolean mExceptRightBottom;

    /**
     * Leaves radius and border at 0, so this instance produces a plain circle.
     */
    public GlideCircleTransform(Context context) {
    }

    /**
     * @param borderColor colour of the border, drawn when a border width is set
     * @param radius      corner radius in pixels
     */
    public GlideCircleTransform(Context context, int borderColor, int radius) {
        // The colour only shows once setBorderWidth gives a positive width.
        mBorderColor = borderColor;
        mRadius = radius;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    /**
     * Corners passed as true stay square; all false rounds every corner.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Read only on the rounded-rectangle path; a circle ignores these flags.
        mExceptLeftTop = leftTop;
        mExceptRightTop = rightTop;
        mExceptLeftBottom = leftBottom;
        mExceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (mRadius <= 0) {
            // Example: output 200x120 gives a 120x120 square crop, drawn as a circle of radius 60.
            int size = Math.min(outWidth, outHeight);
            Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
            return drawShape(pool, square, size, size);
        }
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The crop is requested at the output size, so these are outWidth and outHeight.
        return drawShape(pool, cropped, cropped.getWidth(), cropped.getHeight());
    }

    private Bitmap drawShape(BitmapPool pool, Bitmap source, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having alpha so the corners left undrawn stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is the same size as the result, so the shader maps pixel to pixel and CLAMP
        // only matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Paint borderPaint = null;
        if (mBorderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
        }

        if (mRadius <= 0) {
            // Width and height are equal on this path, so r is both the centre coordinate and the
            // radius.
            float r = width / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderPaint != null) {
                // A stroke is centred on its path, so pulling the circle in by half the width
                // keeps the whole border inside the bitmap; for width 4 and r 60 the stroke circle
                // has radius 58.
                canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
            }
        } else {
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
            // Square corners are painted over the rounded ones.
            if (mExceptLeftTop) {
                // Each square is mRadius by mRadius in the corner and is filled with the same
                // shader, restoring the cut-away image; for radius 12 on a 100x80 image the
                // right-bottom square spans x 88 to 100 and y 68 to 80.
                canvas.drawRect(0, 0, mRadius, mRadius, paint);
            }
            if (mExceptRightTop) {
                canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
            }
            if (mExceptLeftBottom) {
                canvas.drawRect(0, height - mRadius, mRadius, height, paint);
            }
            if (mExceptRightBottom) {
                canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
            }
            if (borderPaint != null) {
                float half = mBorderWidth / 2f;
                // Inset by half the stroke like the circle case; this outline is rounded at all
                // four corners whatever the setExceptCorner flags say.
                canvas.drawRoundRect(new RectF(half, half, width - half, height - half), mRadius, mRadius, borderPaint);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also returns false for null.
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return mBorderWidth == other.mBorderWidth
                && mBorderColor == other.mBorderColor
                && mRadius == other.mRadius
                && mExceptLeftTop == other.mExceptLeftTop
                && mExceptRightTop == other.mExceptRightTop
                && mExceptLeftBottom == other.mExceptLeftBottom
                && mExceptRightBottom == other.mExceptRightBottom;
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields as equals, so equal transformations get equal hash
        // codes.
        return (ID + mBorderWidth + "," + mBorderColor + "," + mRadius + "," + corners()).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 12 bytes hold the three 4-byte ints in order.
        messageDigest.update(ByteBuffer.allocate(12).putInt(mBorderWidth).putInt(mBorderColor).putInt(mRadius).array());
        messageDigest.update(corners().getBytes(CHARSET));
    }

    private String corners() {
        // The leading empty string turns the four booleans into text, such as
        // "truefalsefalsefalse" when only the left-top corner stays square.
        return "" + mExceptLeftTop + mExceptRightTop + mExceptLeftBottom + mExceptRightBottom;
    }
}
