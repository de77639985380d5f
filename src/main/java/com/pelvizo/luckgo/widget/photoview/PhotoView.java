package com.pelvizo.luckgo.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted to the view and lets the user zoom it with two fingers
 * (1x to 3x) and drag it while zoomed. A single tap is reported to the OnViewTapListener.
 */
public class PhotoView extends ImageView {

    public interface OnViewTapListener {
        /**
         * @param view the tapped PhotoView
         * @param x    tap position in the view, in pixels
         * @param y    tap position in the view, in pixels
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * The user's zoom never goes past this; 1x is the fitted image.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Fits the drawable to the view; the user's zoom and drag are applied on top of it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds only the user's zoom and drag. It only ever gets uniform scales and translations, so
     * its MSCALE_X is the zoom level.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base then supp, rebuilt on every applyMatrix and reused so gestures allocate nothing.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnViewTapListener mOnViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is the only scale type that draws with the image matrix set in applyMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                // Keeps the total zoom between 1x and MAX_SCALE.
                factor = Math.max(1f / current, Math.min(factor, MAX_SCALE / current));
                // Scaling about the focus point keeps the spot between the fingers still. Example:
                // at 2.5x a factor of 1.5 is cut to 1.2, giving 3x.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the image fits the view, so drags are ignored.
                if (getScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed, the drag belongs to the image and not to a parent pager.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable needs a new fit, and any zoom on the old one is dropped.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Reads supp only, so 1 means "as fitted" whatever the base scale is.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable in the centre of the view and drops the user's zoom.
     */
    private void resetMatrix() {
        // Called by the ImageView constructor before the fields are set.
        if (mSuppMatrix == null) {
            return;
        }
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable drawable = getDrawable();
        // Sizes exclude padding because ImageView draws the matrix inside the padding.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no size yet, or no intrinsic size, the base stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image covering the view where it can (no empty edge while dragging) and
     * centred where it is smaller than the view, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        if (drawable != null) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Example: a 300px-wide image at left 20 in a 400px view gives dx = (400 - 300) / 2 -
            // 20 = 30, centring it at 50.
            float dx = fix(mRect.left, mRect.right, viewWidth);
            float dy = fix(mRect.top, mRect.bottom, viewHeight);
            if (dx != 0 || dy != 0) {
                // Written into supp as well, so the next gesture starts from the corrected spot
                // and drags cannot pile up past the edge.
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Shift along one axis: centre the image if it fits, else close a gap at the start or the end.
     * Example: 800px starting at 40 in 400 gives -40.
     */
    private static float fix(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
