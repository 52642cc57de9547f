/*
 * Builds confirm-style AlertDialogs from one custom layout holding a message and two buttons. The
 * returned dialog is not yet shown, and neither button dismisses it, so a tap is only forwarded to
 * the DialogListener.
 */
package com.alrenix.leshifu.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.interactor.DialogListener;

/**
 * 对话框
 */

public class LsfDialog {

    /**
     * Agree calls onOk and cancel calls onCancle. The listener is used without a null check, so it
     * must be non-null.
     */
    public static Dialog getDialog(Context mContext, String msg, final DialogListener mDialogLinster) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_rzsq, null);
        builder.setView(view);
        //获取控件，设置监听器
        Button bt_dialog_agree = (Button) view.findViewById(R.id.bt_dialog_agree);
        Button bt_dialog_cancel = (Button) view.findViewById(R.id.bt_dialog_cancel);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        tv_msg.setText(msg);

        bt_dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogLinster.onOk();
            }
        });

        bt_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogLinster.onCancle();
            }
        });

        return builder.create();
    }

    /**
     * Uses the same layout with the cancel button hidden, leaving one button. A null listener is
     * allowed, and the tap is then ignored.
     */
    public static Dialog getSingerDialog(Context mContext, String msg, final DialogListener mDialogLinster) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_rzsq, null);
        builder.setView(view);
        //获取控件，设置监听器
        Button bt_dialog_agree = (Button) view.findViewById(R.id.bt_dialog_agree);
        Button bt_dialog_cancel = (Button) view.findViewById(R.id.bt_dialog_cancel);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        tv_msg.setText(msg);

        bt_dialog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogLinster != null) {
                    mDialogLinster.onCancle();
                }
            }
        });

        // GONE also removes the button from layout, so it takes no space.
        bt_dialog_cancel.setVisibility(View.GONE);

        return builder.create();
    }

}
