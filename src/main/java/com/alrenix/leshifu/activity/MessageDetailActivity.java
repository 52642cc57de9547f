/*
 * Reads the MessageModel passed in the "data" extra, fills in the title, the formatted time and
 * the content, and for an unread message sends a status update whose outcome is ignored.
 */
package com.alrenix.leshifu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.model.MessageModel;
import com.alrenix.leshifu.util.DateUtils;

/**
 * One message, opened from the list; an unread one (status 1) is marked read on the server.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initToolBar("消息详情");
        // The "data" extra is required: the fields below are read from it with no null check.
        MessageModel data = (MessageModel) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_message_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_message_time)).setText(DateUtils.getYMDHM(data.getCreateDate()));
        ((TextView) findViewById(R.id.tv_message_content)).setText(data.getContent());
        // Only status 1 sends the update, so reopening a message of any other status makes no
        // request.
        if (data.getStatus() == 1) {
            // Both callbacks are empty, so the screen looks the same whether the update succeeds
            // or fails.
            HttpManager.updateSystemMessageStatus(String.valueOf(data.getId()), new AsynHttpListener() {
                @Override
                public void onSuccessState(String result) {
                }

                @Override
                public void OnErrorFailure(String message) {
                }
            });
        }
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }
}
