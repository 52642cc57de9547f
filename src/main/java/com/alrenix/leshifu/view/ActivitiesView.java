/*
 * Shows a promotional pop-up that stays hidden until its image is ready, then spins, grows and
 * fades in from the upper left of the screen. setData stores the model and loads its image. A
 * bundled resource opens the pop-up at once; a remote image opens it through a Fresco controller
 * listener once the final image is set. Any click closes the pop-up with the reverse animation,
 * guarded by a flag; the dismiss button also saves the activity id in preferences, and the coupon
 * button sends a broadcast. The screen size read at construction sets how far both animations
 * travel.
 */
package com.alrenix.leshifu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.coupons.ActivitiesModel;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 活动界面
 */
public class ActivitiesView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be an Activity, because getScreenWh casts it to read the display size; any other
     * Context throws ClassCastException during construction.
     */
    private Context mContext;
    private View mview;
    private SimpleDraweeView imageview_load;
    private RelativeLayout layout_out;
    /**
     * True while a close animation runs, so further clicks during that 1.5 second animation start
     * no second one; it is reset when the animation ends or is cancelled.
     */
    private boolean isloading = false;
    /**
     * Screen size in pixels, filled once at construction and used for the half-screen offsets of
     * both animations.
     */
    private DisplayMetrics dm;
    /**
     * Model last passed to setData and read by the dismiss button, so setData has to run first;
     * this holds because the view stays GONE until setData leads to it opening.
     */
    private ActivitiesModel data;

    public ActivitiesView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ActivitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Starts GONE; within this class only setVisibilityOpen shows it again.
        setVisibility(GONE);
        mview = LayoutInflater.from(mContext).inflate(R.layout.layout_activities, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mview.setLayoutParams(layoutParams);
        addView(mview);
        imageview_load = (SimpleDraweeView) mview.findViewById(R.id.imageview_load);
        // The image must load while this view is still GONE (its arrival opens the view), so the
        // drawee goes by its own visibility rather than its hidden parent's.
        imageview_load.setLegacyVisibilityHandlingEnabled(true);
        layout_out = (RelativeLayout) mview.findViewById(R.id.layout_out);
        // All four listeners go to onClick, which closes the pop-up for each of them; only the two
        // buttons add further work.
        mview.findViewById(R.id.img_open_coupon).setOnClickListener(this);
        mview.findViewById(R.id.img_no_toast).setOnClickListener(this);
        imageview_load.setOnClickListener(this);
        layout_out.setOnClickListener(this);
        getScreenWh();
    }


    private void getScreenWh() {
        //获取屏幕的宽、高
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

    }

    /**
     * Replaces the stored model and starts loading its pop image; calling it again reuses the same
     * drawee and replays the open animation when the new image arrives.
     */
    public void setData(ActivitiesModel Model) {
        data = Model;
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A final callback without image info leaves the view hidden.
                if (imageInfo == null) {
                    return;
                }
                setVisibilityOpen();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load is only logged, so the pop-up never appears for that model.
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        };
        Uri uri;
        // With no pop image name, a bundled resource URI is shown and the view opens immediately
        // instead of waiting for a load callback.
        if (TextUtils.isEmpty(Model.getPopImage())) {
            uri = Uri.parse("res://com.alrenix.leshifu/2131231102");
            imageview_load.setImageURI(uri);
            setVisibilityOpen();
        } else {
            // Image names are relative and get the PIC_URL prefix; the listener above opens the
            // view only after the final image is set.
            uri = Uri.parse(Constant.PIC_URL + Model.getPopImage());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            imageview_load.setController(controller);
        }

    }

    @Override
    public void onClick(View v) {
        // Every click, including the image and the outer area, closes first; the switch then adds
        // only the per-button side effect.
        setVisibilityClose();
        switch (v.getId()) {
            case R.id.img_no_toast:
                // Stores the id of the shown activity under a fixed preference key, overwriting
                // any id saved there before.
                SPUtils.setLong(mContext, "KEY_SIFU_ACTIVITIES", data.getActivitiesId());
                break;
            case R.id.img_open_coupon:


                Intent intent = new Intent();
                // Broadcasts the ACITON_ORDER action with the extra "key" set to 105 for whichever
                // receiver handles that action.
                intent.putExtra("key", 105);
                intent.setAction(Constant.ACITON_ORDER);
                mContext.sendBroadcast(intent);
                break;
        }
    }

    private void setVisibilityOpen() {
        // Visibility goes to VISIBLE before the animation so its frames are drawn; mview starts
        // from rotation 360, scale 0 and alpha 0 and reaches its normal state after 1500 ms.
        setVisibility(VISIBLE);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 360, 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Offsets use integer division before becoming floats: on a 1080 by 1920 screen mview
        // starts at (-540, -960), half a screen up and left, and slides to (0, 0).
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", -dm.widthPixels / 2, 0);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -dm.heightPixels / 2, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mview, rotation, scaleX, scaleY, alpha, translationX, translationY).setDuration(1500);
        animator.start();
    }

    private void setVisibilityClose() {
        // A click during a running close animation returns here, so no second animator overlaps
        // the first.
        if (isloading) {
            return;
        }
        isloading = true;
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0, 360);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        // Mirror of the open animation: on a 1080 by 1920 screen mview ends at (540, 960) while
        // shrinking to scale 0 and fading out, and the next open animates those properties back.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, dm.widthPixels / 2);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, dm.heightPixels / 2);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mview, rotation, scaleX, scaleY, alpha, translationX, translationY).setDuration(1500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Hiding on cancel as well as on end keeps isloading from staying true, which
                // would block every later close.
                ActivitiesView.this.setVisibility(GONE);
                isloading = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ActivitiesView.this.setVisibility(GONE);
                isloading = false;
            }
        });
    }
}
