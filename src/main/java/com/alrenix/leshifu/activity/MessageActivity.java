/*
 * Hosts a single MessageFragment, built with the argument 0, in the fl_message container under a
 * titled bar; back simply finishes.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.fragment.MessageFragment;

/**
 * The system messages, in a MessageFragment.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initToolBar("消息");
        // replace, not add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_message, new MessageFragment(0)).commit();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }
}
