/*
 * Wraps a loading layout that fills this view, finds its caption and image, and starts a frame
 * animation on the image as soon as any constructor runs. setText changes only the caption. The
 * overridden setVisibility ties the animation to the view's visibility, so callers show or hide
 * the loader through it and do not need to touch the drawable.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;

public class LoadingView extends RelativeLayout {

    private View mView;

    private Context mContext;

    private TextView tv_load_text; //加载的文字;

    private ImageView img_anim; //加载的动画;

    private AnimationDrawable animationDrawable;  //动态加载;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext=context;
        // Inflated with no parent, so the layout root's own params are dropped; the match-parent
        // params set next make it fill this view instead.
        mView=LayoutInflater.from(mContext).inflate(R.layout.view_loading,null);
        LinearLayout.LayoutParams mParam=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(mParam);
        addView(mView);
        tv_load_text=(TextView)mView.findViewById(R.id.tv_load_text);
        img_anim=(ImageView)mView.findViewById(R.id.img_load);
        // Must run after img_anim is found, because it puts the animation on that view.
        loadAnimtion();
    }

    /**
     * 加载动画效果
     */
    private void loadAnimtion(){
        img_anim.setImageResource(R.drawable.animation_loading);
        // The cast holds only while R.drawable.animation_loading is an animation-list; keeping the
        // reference lets setVisibility stop and restart the same frames.
        animationDrawable=(AnimationDrawable)img_anim.getDrawable();
        animationDrawable.start();
    }

    /**
     * 设置文字
     * @param msg
     */
    public void setText(String msg){
        tv_load_text.setText(msg);
    }

    /**
     * Only GONE stops the animation; INVISIBLE leaves it running, and VISIBLE starts it again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE){
            animationDrawable.stop();
        } else if (visibility == View.VISIBLE){
            animationDrawable.start();
        }
    }
}
