package com.alrenix.leshifu.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen page for setting, re-entering or changing the withdrawal password: a prompt, six
 * password boxes and its own number keys. Each six-digit entry goes to
 * OnSheziPayListener.onSurePay and the boxes are emptied for the next one. The host steers the
 * prompt through the UpdateHandler handed to OnSheziPayListener.update, with these codes:
 * <ul>
 * <li>1 / 5: a new password is set and then confirmed (5: the new password after a reset); the
 * prompt alternates between the first entry and "再次输入" by itself;</li>
 * <li>3: the old password was accepted (or the confirmation differed): enter the new one;</li>
 * <li>4: the new one was taken: enter it again;</li>
 * <li>6: the old password was wrong: enter it again.</li>
 * </ul>
 */
public class SheZiPasswordView {

    public interface OnSheziPayListener {
        void onSurePay(String password);

        void onCancelPay();

        void finishActivity();

        void update(UpdateHandler handler);
    }

    /**
     * Hands the host's messages to the view on the main thread.
     */
    public static class UpdateHandler extends Handler {
        private final SheZiPasswordView mView;

        UpdateHandler(SheZiPasswordView view) {
            super(Looper.getMainLooper());
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mView.onUpdate(msg.what);
        }
    }

    private final View mView;
    private final TextView mPrompt;
    private final PayPasswordView.PassInput mInput;
    private final String mTitle;
    /**
     * Prompt for the confirming entry while the view is in set-and-confirm mode (codes 1 and 5),
     * null otherwise.
     */
    private String mConfirmPrompt;
    private boolean mConfirming;

    /**
     * Builds a new page each call; title is the first prompt, e.g. "请输入提现密码".
     */
    public static SheZiPasswordView getInstance(String title, Activity activity, OnSheziPayListener listener) {
        return new SheZiPasswordView(title, activity, listener);
    }

    private SheZiPasswordView(String title, Activity activity, final OnSheziPayListener listener) {
        mTitle = title;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View bar = PayPasswordView.titleBar(activity, "提现密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelPay();
                listener.finishActivity();
            }
        });
        bar.setBackgroundColor(Color.WHITE);
        root.addView(bar);

        mPrompt = PayPasswordView.text(activity, title, 16, Color.parseColor("#333333"));
        mPrompt.setPadding(0, PayPasswordView.dp(activity, 40), 0, 0);
        root.addView(mPrompt);

        mInput = new PayPasswordView.PassInput(activity, new PayPasswordView.PassInput.Callback() {
            @Override
            public void onFinish(String password) {
                if (mConfirmPrompt != null) {
                    mConfirming = !mConfirming;
                    mPrompt.setText(mConfirming ? mConfirmPrompt : mTitle);
                }
                listener.onSurePay(password);
            }
        });
        root.addView(mInput.boxes);
        root.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mInput.keypad);
        mView = root;

        listener.update(new UpdateHandler(this));
    }

    public View getView() {
        return mView;
    }

    private void onUpdate(int what) {
        switch (what) {
            case 1:
                startConfirmMode("请再次输入提现密码");
                break;
            case 5:
                startConfirmMode("请再次输入新提现密码");
                break;
            case 3:
                mInput.clear();
                mPrompt.setText("请输入新的提现密码");
                break;
            case 4:
                mInput.clear();
                mPrompt.setText("请再次输入新的提现密码");
                break;
            case 6:
                mInput.clear();
                mPrompt.setText("旧密码错误，请重新输入");
                break;
            default:
                break;
        }
    }

    private void startConfirmMode(String confirmPrompt) {
        mConfirmPrompt = confirmPrompt;
        mConfirming = false;
        mInput.clear();
        mPrompt.setText(mTitle);
    }
}
