package com.alrenix.leshifu.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.List;

/**
 * Entrance animations of the guide pages: each page's images fade in one after another (in list
 * order, 150 ms apart), moving in from a side that differs per page.
 */
public class AnimationUntil {
    private static final long DURATION = 600;
    private static final long STEP = 150;

    /** Page 1: images rise from below. */
    public static void startAnimationTranslateStartPage0(List<ImageView> views) {
        start(views, 0f, 1f);
    }

    /** Page 2: images come in from the left. */
    public static void startAnimationTranslateStartPage1(List<ImageView> views) {
        start(views, -1f, 0f);
    }

    /** Page 3: images come in from the right. */
    public static void startAnimationTranslateStartPage2(List<ImageView> views) {
        start(views, 1f, 0f);
    }

    /** Page 4: images grow from their centres. */
    public static void startAnimationTranslateStartPage3(List<ImageView> views) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            play(views.get(i), set, i);
        }
    }

    /** fromX/fromY are fractions of the view's own size. */
    private static void start(List<ImageView> views, float fromX, float fromY) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            play(views.get(i), set, i);
        }
    }

    private static void play(View view, AnimationSet set, int index) {
        if (view == null) {
            return;
        }
        set.setDuration(DURATION);
        set.setStartOffset(index * STEP);
        set.setFillBefore(true);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }
}
