/*
 * Collects written feedback from the master, with an optional screenshot, and posts it together
 * with the master id from the stored "sifoInfo" profile. A counter below the text shows 150 minus
 * the typed length. Tapping the image opens the base camera class's picker. The first path it
 * returns through imagePathSuccess is previewed and later sent with the text. When the screen is
 * destroyed, every file under Constant.PHOTO_PATH is deleted.
 */
package com.alrenix.leshifu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 意见反馈Activity
 */
public class FeedBackActivity extends BaseCameraActivity implements View.OnClickListener, TextWatcher {

    /** 用户 */
    private SifuModel        user;

    /** 反馈内容 */
    private EditText           edit_feedback_text;

    /** 反馈截图 */
    private SimpleDraweeView image_check;

    private TextView          tv_feedback_size;

    /**
     * Stays null until an image is picked, so feedback sent without a screenshot passes null to
     * sendFeedBack.
     */
    private String            filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        initToolBar(getResources().getString(R.string.title_FeedBackActivity));
        edit_feedback_text = (EditText) findViewById(R.id.edit_feedback_text);
        image_check = (SimpleDraweeView) findViewById(R.id.image_check);
        tv_feedback_size = (TextView) findViewById(R.id.tv_feedback_size);
        edit_feedback_text.addTextChangedListener(this);
        // Shows the full 150 before anything is typed.
        setTextSize(150);
        image_check.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        user = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                startFeedback();
                break;
            case R.id.image_check:
                // Opens the base class's picker dialog; the images it reports arrive in
                // imagePathSuccess.
                showListDialog(true);
                break;
        }

    }

    /**
     * 设置文字剩余位置
     */
    private void setTextSize(int size) {
        // Fills the size into the R.string.feedback_putsize format to build the label.
        String string = String.format(getResources().getString(R.string.feedback_putsize), size);
        tv_feedback_size.setText(string);
    }

    /**
     * 开始反馈
     */
    private void startFeedback() {
        // 如果为空

        if (TextUtils.isEmpty(edit_feedback_text.getText().toString())) {
            // Empty text blocks sending even when a screenshot is attached.
            ToastManager.show(getContext(), getResources().getString(R.string.feedback_hiht));
            return;
        }
        // 开始反馈
        HttpManager.sendFeedBack(user.getMasterId() + "", edit_feedback_text.getText().toString(),
                filePath, new AsynHttpListener(getContext(), getResources().getString(R.string.feedback_tj)) {

                    @Override
                    public void onSuccessState(String result) {
                        ToastManager.show(FeedBackActivity.this.getContext(),
                                FeedBackActivity.this.getResources().getString(R.string.feedback_success));
                        finish();
                    }

                    @Override
                    public void OnErrorFailure(String error) {
                        ToastManager.show(FeedBackActivity.this.getContext(),
                                FeedBackActivity.this.getResources().getString(R.string.feedback_fail));

                    }
                });

    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onPressBackButton() {
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputes the remaining count on each edit. For example, 20 typed characters show 130.
        // Past 150 characters the label shows a negative number.
        setTextSize(150 - s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空所有截图
        FileUtil.deleteAllFiles(new File(Constant.PHOTO_PATH));
    }

    @Override
    protected void imagePathSuccess(List<String> imagePath) {
        // Only the first path is kept, and a later pick replaces the earlier one.
        filePath = imagePath.get(0);
        LogUtils.e(filePath.toString());
        image_check.setImageURI(Uri.parse("file:///" + filePath.toString()));
    }

}
