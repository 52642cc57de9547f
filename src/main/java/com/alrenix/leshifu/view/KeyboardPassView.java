/*
 * Collects a six-digit code from an on-screen keypad and shows each digit in one of six cells.
 * Each key's position in passKeyIds is the digit it enters, and the last position deletes. When
 * the sixth digit lands, the listener receives the joined digits from toString. After that,
 * further key presses are ignored until cleanView empties the input. Taps on the outside area go
 * to the listener's clickOutside.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.KeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class KeyboardPassView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private TextView keyboard_title, keyboard_content;
    /**
     * Six display cells, matching the six-digit limit checked in onClick; upDataEditorKeyBoard
     * fills them by index.
     */
    private int[] passIds = new int[]{R.id.keyboard_pass_1, R.id.keyboard_pass_2, R.id.keyboard_pass_3,
            R.id.keyboard_pass_4, R.id.keyboard_pass_5, R.id.keyboard_pass_6};
    /**
     * Order is meaningful: indexes 0 to 9 are the digits entered, and the final entry must stay
     * the delete key, since onClick treats the last index as delete.
     */
    private int[] passKeyIds = new int[]{R.id.pay_keyboard_zero, R.id.pay_keyboard_one,
            R.id.pay_keyboard_two, R.id.pay_keyboard_three, R.id.pay_keyboard_four,
            R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
            R.id.pay_keyboard_eight, R.id.pay_keyboard_nine, R.id.pay_keyboard_del,};

    private List<TextView> widget_editPass = new ArrayList<>();
    private List<ImageView> widget_keyBoardPass = new ArrayList<>();
    /**
     * Entered digits as strings, oldest first; never longer than six because onClick stops adding
     * at that size.
     */
    private List<String> inputNum = new ArrayList<>();
    private KeyBoardListener mKeyBoardListener = null;


    public KeyboardPassView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public KeyboardPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public KeyboardPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setTitle(String title) {
        keyboard_title.setText(title);
    }

    public void setContent(String content) {
        keyboard_content.setText(content);
    }


    /**
     * Replaces the list rather than clearing it and redraws empty cells, which also lifts the
     * six-digit lock in onClick.
     */
    public void cleanView() {
        inputNum = new ArrayList<>();
        upDataEditorKeyBoard();
    }


    public void setKeyBoardListener(KeyBoardListener mKeyBoardListener) {
        this.mKeyBoardListener = mKeyBoardListener;
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_pass, null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(layoutParams);
        addView(mView);
        keyboard_title = (TextView) mView.findViewById(R.id.keyboard_title);
        keyboard_title.setText("");
        keyboard_content = (TextView) mView.findViewById(R.id.keyboard_content);
        keyboard_content.setText("");

        for (int id : passIds) {
            widget_editPass.add((TextView) mView.findViewById(id));
        }
        for (int id : passKeyIds) {
            ImageView view = (ImageView) mView.findViewById(id);
            view.setOnClickListener(this);
            widget_keyBoardPass.add(view);
        }

        mView.findViewById(R.id.layout_outsizd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyBoardListener != null) {
                    mKeyBoardListener.clickOutside();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // A full code locks the keypad, including delete, until cleanView runs.
        if (inputNum.size() == 6) {
            return;
        }
        for (int i = 0; i < passKeyIds.length; i++) {
            if (v.getId() == passKeyIds[i]) {
                // The last key removes the newest digit; on an empty input it returns without
                // redrawing or notifying.
                if (i == passKeyIds.length - 1) {
                    if (inputNum.size() > 0) {
                        inputNum.remove(inputNum.size() - 1);
                    } else {
                        return;
                    }
                } else {
                    // The key's index is its digit: a tap on the key at index 7 appends "7".
                    inputNum.add(String.valueOf(i));
                }
            }
        }

        upDataEditorKeyBoard();
        // Only the press that completes the sixth digit notifies; for example, after 1, 2, 3, 4,
        // 5, 6 the listener gets "123456".
        if (inputNum.size() == 6) {
            if (mKeyBoardListener != null) {
                mKeyBoardListener.resultPass(this.toString());
            }
        }
    }

    private void upDataEditorKeyBoard() {
        for (int i = 0; i < widget_editPass.size(); i++) {
            if (inputNum.size() > i) {
                // Cell i shows digit i, and cells past the input length are blanked, so a delete
                // clears exactly the last filled cell.
                widget_editPass.get(i).setText(inputNum.get(i));
            } else {
                widget_editPass.get(i).setText("");
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder Password = new StringBuilder("");
        for (String value : inputNum) {
            Password.append(value);
        }
        return Password.toString();
    }
}
