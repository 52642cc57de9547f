/*
 * Shows a static layout under a titled bar; the OK button and the back button both just finish,
 * returning to whichever screen opened it.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.view.View;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;

/**
 * How the three ID photos are to be taken; returns to the certification screen.
 */
public class PhotoDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_demo);
        initToolBar("拍照示例");
        // No result is set, so the opening screen gets nothing back beyond this screen closing.
        findViewById(R.id.bt_photo_demo_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }
}
