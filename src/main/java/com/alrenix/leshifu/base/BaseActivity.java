/*
 * Each subclass calls super.onCreate, which records the activity in ActivityManager, then after
 * its own setContentView calls initToolBar or initTitle to bind the shared title bar; onDestroy
 * removes the activity again. The bar's back image calls onPressBackButton and both right-hand
 * views call onPressRightButton, which every subclass must implement even when it does nothing.
 * The right text and image stay as the layout has them until one of the setters makes them
 * visible.
 */
package com.alrenix.leshifu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.manager.ActivityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base of every screen: keeps the activity on the app's activity stack and drives the title bar
 * (layout_base_title): back goes to onPressBackButton, the right text or image to
 * onPressRightButton.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set in onCreate to the activity itself, so it is null before that; getContext returns the
     * same object without that limit.
     */
    protected Context mContext;
    /**
     * Protected so subclasses share one instance; dates are read and written in the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    protected View mToolbar;
    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Each screen joins the stack here and leaves it in onDestroy, so the stack lists the
        // screens created and not yet destroyed.
        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Must run after setContentView with a layout that includes the title bar: the views are
     * looked up in the current content, and a missing back or right view makes the
     * setOnClickListener calls fail.
     */
    public void initToolBar(String title) {
        mToolbar = findViewById(R.id.layout_base_title);
        mTvTitle = (TextView) findViewById(R.id.tv_base_title);
        mTvLeft = (TextView) findViewById(R.id.tv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvRight = (ImageView) findViewById(R.id.iv_base_right);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click other than on the back image comes from the right text or the right
                // image, so both reach onPressRightButton.
                if (v.getId() == R.id.iv_base_back) {
                    onPressBackButton();
                } else {
                    onPressRightButton();
                }
            }
        };
        findViewById(R.id.iv_base_back).setOnClickListener(listener);
        mTvRight.setOnClickListener(listener);
        mIvRight.setOnClickListener(listener);
        // A null title keeps the text the layout already has; initTitle relies on this and the
        // title is set later through setTitle.
        if (title != null) {
            mTvTitle.setText(title);
        }
    }

    /** The older screens' title bar: the same bar, its title set afterwards through setTitle. */
    public void initTitle() {
        initToolBar(null);
    }

    // Not onTitleChanged: the platform calls that after onCreate with the screen's label, which
    // would replace the title initToolBar set.
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initToolBar the bar's title view is not yet known, so only the window title
        // changes.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Needs initToolBar first, since mTvRight is null until then.
     */
    public void setToolbarRightTitle(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setToolbarRightTitleImage(int drawableRes) {
        mIvRight.setImageResource(drawableRes);
        mIvRight.setVisibility(View.VISIBLE);
    }

    public TextView getToolBarRightTitle() {
        return mTvRight;
    }

    public void setRightTitle(String text) {
        setToolbarRightTitle(text);
    }

    public void setRightTitleImage(int drawableRes) {
        setToolbarRightTitleImage(drawableRes);
    }

    public TextView getRightTitle() {
        return mTvRight;
    }

    /**
     * Reading the left view also makes it visible.
     */
    public TextView getLeftTitle() {
        mTvLeft.setVisibility(View.VISIBLE);
        return mTvLeft;
    }

    /**
     * Starts the target without extras and leaves this activity running; callers that want it gone
     * call finish themselves.
     */
    public void IntentActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public Context getContext() {
        return this;
    }

    /**
     * The cast requires the app's Application class to be LsfApplication.
     */
    public LsfApplication getApplications() {
        return (LsfApplication) getApplication();
    }

    public abstract void onPressBackButton();

    public abstract void onPressRightButton();
}
