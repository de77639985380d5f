/*
 * Draws the source bitmap through a shader into a pooled bitmap of the source's own size, filling
 * only a rounded rectangle inset by margin on every side. The result size comes from the source
 * bitmap, not from outWidth and outHeight. equals, hashCode and updateDiskCacheKey all use radius
 * and margin, so Glide caches results for different settings apart.
 */
package com.pelvizo.luckgo.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds all four corners of the image with the given radius, drawn
 * inside a margin of transparent pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Prefix of both cache keys; changing it means results already in the disk cache no longer
     * match any new key.
     */
    private static final String ID = "com.pelvizo.luckgo.widget.RoundedCornersTransformation";

    private int radius;
    private int margin;

    /**
     * @param radius corner radius in pixels
     * @param margin transparent margin in pixels around the rounded image
     */
    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 300x200 source with margin 10 gives a 300x200 result whose image fills the
        // rounded rect from (10,10) to (290,190).
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not scaled, so the margin crops the image's edges instead of shrinking it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 and margin 2 add 8020 to the ID's hash code.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 8 bytes hold the two 4-byte ints, radius first.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array());
    }
}
