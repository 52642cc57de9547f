/*
 * Shows a Fresco image that can be zoomed and moved by touch. Every touch event goes to a pinch
 * detector and a gesture detector, and both only post uniform scales or translations onto the one
 * shared mMatrix. fixBounds is then called to pull the result back inside the padded content area,
 * and onDraw applies mMatrix to the canvas around the normal Fresco drawing. The image size passed
 * to update lets fixBounds work out where the fitted image sits at 1x.
 */
package com.alrenix.leshifu.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view the user can zoom (pinch, or double tap between 1x and 2.5x, up to 3x)
 * and move when zoomed. The image is fitted into the view; update(width, height) tells the view
 * the loaded image's size, so that moving stops at the image's edges. A single tap goes to the
 * OnViewTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * Pinch zoom is clamped between MIN_SCALE and MAX_SCALE, and a double tap switches between
     * DOUBLE_TAP_SCALE and MIN_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private static final float MAX_SCALE = 3f;

    /**
     * Only uniform scales and translations are ever posted here, so the X scale entry is the whole
     * zoom factor and the translation is the pan.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch rect reused by every fixBounds call, so no rect is allocated per touch event.
     */
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;
    /**
     * -1 (or any value of 0 or below) means the size is unknown, and fixBounds then treats the
     * whole content area as the image.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // FIT_CENTER is set only when a hierarchy already exists, and fixBounds assumes that
        // centred fit when it places the image.
        if (hasHierarchy()) {
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Example: at scale 2.5, a pinch factor of 1.5 would reach 3.75, so the factor
                // becomes 3 / 2.5 = 1.2 and the zoom lands exactly on 3.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                // Scaling about the focus point keeps the spot between the fingers still, and
                // fixBounds then closes any gap this opened at the edges.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on to report scrolls and taps for this
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is running, the finger movement is already handled by scaling
                // about the focus, so scroll steps are ignored.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX/Y run from the new position back to the old one, so they are negated
                // to make the image follow the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 margin covers float error, since after a double tap the scale can read
                // as 2.4999. Below about 2.49 it zooms to 2.5, for example factor 2.5 from 1x. At
                // 2.5 or above it returns to 1x, with factor 1/2.5 or 1/3.
                float target = getScale() < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                fixBounds();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * The loaded image's size in pixels; the zoom goes back to 1x.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mMatrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first so that isInProgress is already up to date when onScroll
        // checks it for this same event.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // A zoomed image keeps the touch (a pager around it must not take it); at 1x the pager
        // may swipe.
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            // Example: at 1x with one finger, keep is false and the parent may take a horizontal
            // swipe. On UP or CANCEL, interception is always allowed again.
            boolean keep = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                    && (getScale() > MIN_SCALE + 0.01f || event.getPointerCount() > 1);
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        // Always true, so this view gets the rest of every gesture it saw start.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring the saved count removes the concat, so any later drawing on this canvas is not
        // zoomed.
        int saved = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the shown image within the view: centred along a side where it is smaller than the
     * view, with no gap at the edges where it is larger.
     */
    private void fixBounds() {
        // The content area inside the padding, which is what the image is kept within.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the size is 0, so nothing can be clamped yet and the view is only redrawn.
        if (viewWidth <= 0 || viewHeight <= 0) {
            invalidate();
            return;
        }
        // The image as fitted (FIT_CENTER) at 1x; the whole view while its size is unknown.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = viewWidth;
        float height = viewHeight;
        if (mImageWidth > 0 && mImageHeight > 0) {
            // Example: view 1080x1920, image 2000x1000. fit = min(0.54, 1.92) = 0.54, giving
            // 1080x540, with top moved down by (1920 - 540) / 2 = 690.
            float fit = Math.min(viewWidth / (float) mImageWidth, viewHeight / (float) mImageHeight);
            width = mImageWidth * fit;
            height = mImageHeight * fit;
            left += (viewWidth - width) / 2;
            top += (viewHeight - height) / 2;
        }
        mRect.set(left, top, left + width, top + height);
        // Maps the fitted 1x rect to where the image is now drawn under the current zoom and pan.
        mMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        // Example: at 2x the width is 2160, more than 1080. If left is 40 it is pulled to dx =
        // -40, and if the right edge stops at 1000 it is pushed by +80. At 1x the width fits and
        // the image is centred.
        if (mRect.width() <= viewWidth) {
            dx = getPaddingLeft() + (viewWidth - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > getPaddingLeft()) {
            dx = getPaddingLeft() - mRect.left;
        } else if (mRect.right < getPaddingLeft() + viewWidth) {
            dx = getPaddingLeft() + viewWidth - mRect.right;
        }
        if (mRect.height() <= viewHeight) {
            dy = getPaddingTop() + (viewHeight - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > getPaddingTop()) {
            dy = getPaddingTop() - mRect.top;
        } else if (mRect.bottom < getPaddingTop() + viewHeight) {
            dy = getPaddingTop() + viewHeight - mRect.bottom;
        }
        // The correction is posted after the scale or move, so it shifts only the final result.
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }
}
