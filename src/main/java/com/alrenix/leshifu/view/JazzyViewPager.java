package com.alrenix.leshifu.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that animates pages while they are swiped, with one of the TransitionEffect styles.
 * Adapters register each page with setObjectForPosition in instantiateItem, so destroyItem can find
 * the page view again with findViewFromObject.
 */
public class JazzyViewPager extends ViewPager {

    /**
     * Names match the strings of R.array.jazzy_effects, which are turned into effects with
     * valueOf.
     */
    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    private static final float ROTATE_MAX = 15.0f;
    private static final float TABLET_MAX = 30.0f;
    private static final float ZOOM_MAX = 0.5f;

    private TransitionEffect mEffect = TransitionEffect.Standard;
    private final Map<Integer, Object> mObjs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
        init();
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Reverse drawing order keeps the left page above the right one, which Stack relies on.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                animatePage(page, position);
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect == null ? TransitionEffect.Standard : effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /**
     * Returns the child that holds the object registered for the position (the page itself, or
     * the OutlineContainer around it), or null when none is attached.
     */
    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        PagerAdapter adapter = getAdapter();
        if (o == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, o)) {
                return child;
            }
        }
        return null;
    }

    /**
     * position is 0 for the page in the centre, -1 one page to the left and 1 one page to the
     * right. Pages at or beyond ±1 are off screen and left untransformed.
     */
    private void animatePage(View page, float position) {
        resetPage(page);
        if (position <= -1 || position >= 1 || mEffect == TransitionEffect.Standard) {
            return;
        }
        int width = page.getWidth();
        int height = page.getHeight();
        // Distance the pager itself moves the page, used to pin a page in place.
        float scrollX = position * (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
        float abs = Math.abs(position);
        switch (mEffect) {
            case Tablet:
                page.setRotationY(-TABLET_MAX * position);
                break;
            case CubeIn:
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(-90f * position);
                break;
            case CubeOut:
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(90f * position);
                break;
            case FlipHorizontal:
                page.setTranslationX(-scrollX);
                page.setRotationY(180f * position);
                // Only the front half of the turn is shown, so the back of a page never is.
                page.setAlpha(abs < 0.5f ? 1f : 0f);
                break;
            case FlipVertical:
                page.setTranslationX(-scrollX);
                page.setRotationX(-180f * position);
                page.setAlpha(abs < 0.5f ? 1f : 0f);
                break;
            case Stack:
                // The right page waits in place under the left one as it slides off.
                if (position > 0) {
                    page.setTranslationX(-scrollX);
                }
                break;
            case ZoomIn:
                page.setScaleX(1 - ZOOM_MAX * abs);
                page.setScaleY(1 - ZOOM_MAX * abs);
                break;
            case ZoomOut:
                page.setScaleX(1 + ZOOM_MAX * abs);
                page.setScaleY(1 + ZOOM_MAX * abs);
                page.setAlpha(1 - abs);
                break;
            case RotateUp:
                page.setPivotY(0);
                page.setRotation(-ROTATE_MAX * position);
                break;
            case RotateDown:
                page.setPivotY(height);
                page.setRotation(ROTATE_MAX * position);
                break;
            case Accordion:
                page.setPivotX(position < 0 ? width : 0);
                page.setScaleX(1 - abs);
                break;
            default:
                break;
        }
    }

    private void resetPage(View page) {
        page.setTranslationX(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }
}
