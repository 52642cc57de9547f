/*
 * Wraps a KeyboardPassView in a dialog. Each constructor stores the context before initView, which
 * needs it to inflate the layout, and a tap on the dismiss area closes the dialog. Callers reach
 * the keyboard through getkeyboard to attach their own handling.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.view.KeyboardPassView;

public class KeyBoardPassDialog extends Dialog {

    private View mView;
    private Context mContext;

    private KeyboardPassView mkeyboard;

    public KeyBoardPassDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public KeyBoardPassDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected KeyBoardPassDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_keyboard_pass, null);
        setContentView(mView);

        mkeyboard = (KeyboardPassView) mView.findViewById(R.id.mkeyboard);

        mView.findViewById(R.id.layout_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the view found during initView, the same instance for the dialog's whole life.
     */
    public KeyboardPassView getkeyboard(){
        return mkeyboard;
    }
}
