/*
 * Builds a withdrawal password panel entirely in code and relays its input to a host through
 * OnPayListener. The constructor lays out a title bar with a cancel text, the amount, a prompt
 * line and a PassInput, then passes a TiXianUpdateHandler to listener.update so the host can later
 * post results back. PassInput collects digits from its own keys; the sixth digit empties the
 * boxes, clears the prompt and calls onSurePay with the six-character string. When the host sends
 * MSG_SUCCESS through the handler, the main thread empties the boxes again and shows a success
 * prompt, while other message codes change nothing.
 */
package com.alrenix.leshifu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal password panel for a DialogWidget: the amount, six password boxes and its own number
 * keys. Six digits go to OnPayListener.onSurePay and the boxes are emptied for another try; the
 * host answers through the TiXianUpdateHandler handed to OnPayListener.update.
 */
public class PayPasswordView {

    /**
     * Message sent by the host when the withdrawal went through.
     */
    public static final int MSG_SUCCESS = 2;

    /**
     * update is called once, from the constructor, before the caller has the panel or its view, so
     * the host must keep the handler it receives in order to answer later.
     */
    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();

        void update(TiXianUpdateHandler handler);
    }

    /**
     * Hands the host's messages to the view on the main thread.
     */
    public static class TiXianUpdateHandler extends Handler {
        private final PayPasswordView mView;

        /**
         * Bound to the main Looper, so messages sent from any thread reach onUpdate on the UI
         * thread, where the views may be changed.
         */
        TiXianUpdateHandler(PayPasswordView view) {
            super(Looper.getMainLooper());
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only msg.what is read; the arg and obj fields are ignored.
            mView.onUpdate(msg.what);
        }
    }

    private final View mView;
    private final TextView mPrompt;
    private final PassInput mInput;

    /**
     * Builds a new panel each call; money is the amount text shown, e.g. "100元".
     */
    public static PayPasswordView getInstance(String money, Activity activity, OnPayListener listener) {
        return new PayPasswordView(money, activity, listener);
    }

    private PayPasswordView(String money, Activity activity, final OnPayListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(titleBar(activity, "请输入提现密码", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the host; the panel does not dismiss or reset itself.
                listener.onCancelPay();
            }
        }));

        TextView amount = text(activity, "提现金额", 14, Color.parseColor("#666666"));
        amount.setPadding(0, dp(activity, 16), 0, 0);
        root.addView(amount);
        TextView moneyView = text(activity, money, 26, Color.parseColor("#333333"));
        moneyView.setPadding(0, dp(activity, 4), 0, dp(activity, 4));
        root.addView(moneyView);
        // The prompt starts empty, is cleared on each finished entry and is set to the success
        // text by onUpdate.
        mPrompt = text(activity, "", 13, Color.parseColor("#FF8A00"));
        root.addView(mPrompt);

        mInput = new PassInput(activity, new PassInput.Callback() {
            @Override
            public void onFinish(String password) {
                // A success text left from an earlier attempt is removed as soon as a new password
                // is submitted.
                mPrompt.setText("");
                listener.onSurePay(password);
            }
        });
        root.addView(mInput.boxes);
        root.addView(mInput.keypad);
        mView = root;

        // Called last, once mInput and mPrompt, which onUpdate uses, are assigned.
        listener.update(new TiXianUpdateHandler(this));
    }

    public View getView() {
        return mView;
    }

    private void onUpdate(int what) {
        if (what == MSG_SUCCESS) {
            // The boxes are already empty after the sixth digit; clearing again drops any digits
            // typed while the host was working.
            mInput.clear();
            mPrompt.setText("提现成功");
        }
    }

    // ---- shared with SheZiPasswordView ----

    static int dp(Context context, int dp) {
        return Util.dpToPx(context.getResources(), dp);
    }

    static TextView text(Context context, String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * A 48dp bar with the title in the middle and a clickable text at the left.
     */
    static View titleBar(Context context, String title, String leftText, View.OnClickListener onLeft) {
        FrameLayout bar = new FrameLayout(context);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        TextView titleView = text(context, title, 17, Color.parseColor("#333333"));
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView left = text(context, leftText, 15, Color.parseColor("#666666"));
        left.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        left.setOnClickListener(onLeft);
        bar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // A 1px rule along the bottom edge separates the bar from the content below.
        bar.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        return bar;
    }

    /**
     * Six password boxes and the number keys (1–9, then blank, 0, delete), built in code. Digits
     * show as dots; the sixth digit reports the password and empties the boxes.
     */
    static class PassInput {

        interface Callback {
            void onFinish(String password);
        }

        static final int LENGTH = 6;

        final LinearLayout boxes;
        final LinearLayout keypad;
        private final List<TextView> mBoxViews = new ArrayList<>();
        private final StringBuilder mDigits = new StringBuilder();
        private final Callback mCallback;

        PassInput(Context context, Callback callback) {
            mCallback = callback;

            boxes = new LinearLayout(context);
            boxes.setOrientation(LinearLayout.HORIZONTAL);
            boxes.setGravity(Gravity.CENTER);
            boxes.setPadding(dp(context, 20), dp(context, 16), dp(context, 20), dp(context, 20));
            GradientDrawable frame = new GradientDrawable();
            // The stroke width is 1 pixel, not 1dp.
            frame.setStroke(1, Color.parseColor("#CCCCCC"));
            frame.setColor(Color.WHITE);
            for (int i = 0; i < LENGTH; i++) {
                TextView box = text(context, "", 20, Color.parseColor("#333333"));
                // Each box gets its own Drawable from the shared constant state, because a
                // Drawable keeps only one callback view at a time.
                box.setBackgroundDrawable(frame.getConstantState().newDrawable());
                boxes.addView(box, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));
                mBoxViews.add(box);
            }

            keypad = new LinearLayout(context);
            keypad.setOrientation(LinearLayout.VERTICAL);
            keypad.setBackgroundColor(Color.parseColor("#DDDDDD"));
            // Keys fill a 4 x 3 grid row by row, read as keys[row * 3 + col]; the empty string at
            // index 9 makes the lower-left cell inert.
            String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
            for (int row = 0; row < 4; row++) {
                LinearLayout line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52));
                // The 1px top and left margins let the grey keypad background show through as grid
                // lines between the white keys.
                lineParams.topMargin = 1;
                keypad.addView(line, lineParams);
                for (int col = 0; col < 3; col++) {
                    final String key = keys[row * 3 + col];
                    // Digits are one character and get 22sp; the longer delete label gets 16sp.
                    TextView keyView = text(context, key, key.length() == 1 ? 22 : 16, Color.parseColor("#333333"));
                    LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    if (col > 0) {
                        keyParams.leftMargin = 1;
                    }
                    line.addView(keyView, keyParams);
                    // The blank cell gets a flat background and no click listener, so taps on it
                    // do nothing.
                    if (key.length() == 0) {
                        keyView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                        continue;
                    }
                    // A new StateListDrawable per key, for the same reason each box gets its own
                    // drawable.
                    keyView.setBackgroundDrawable(keyBackground());
                    keyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
            }
        }

        private static StateListDrawable keyBackground() {
            StateListDrawable background = new StateListDrawable();
            // The pressed state must be added before the empty state set, since the first matching
            // entry wins and an empty set matches every state.
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#E0E0E0")));
            background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            return background;
        }

        private void onKey(String key) {
            // Delete on an empty entry does nothing; digits past six are ignored too, though the
            // sixth digit already resets the entry.
            if ("删除".equals(key)) {
                if (mDigits.length() > 0) {
                    mDigits.deleteCharAt(mDigits.length() - 1);
                }
            } else if (mDigits.length() < LENGTH) {
                mDigits.append(key);
            }
            refresh();
            // On the sixth digit the string is copied, the boxes are emptied and only then is the
            // callback run, so the panel is ready for another try whatever the host does.
            if (mDigits.length() == LENGTH) {
                String password = mDigits.toString();
                clear();
                mCallback.onFinish(password);
            }
        }

        void clear() {
            mDigits.setLength(0);
            refresh();
        }

        private void refresh() {
            for (int i = 0; i < mBoxViews.size(); i++) {
                // Each box shows a dot for an entered digit and never the digit itself, e.g. three
                // digits fill boxes 0 to 2.
                mBoxViews.get(i).setText(i < mDigits.length() ? "●" : "");
            }
        }
    }
}
