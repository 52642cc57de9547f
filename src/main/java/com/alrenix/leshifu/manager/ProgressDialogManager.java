/*
 * Keeps one app-wide progress dialog in static fields behind a lazily created singleton.
 * getInstance must be called before show, because it stores the context the dialog is built with.
 * show creates the dialog on first use, sets its text and shows it if hidden. dismiss discards
 * both dialog and context, so the next show builds a fresh dialog on the context last passed in.
 */
package com.alrenix.leshifu.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alrenix.leshifu.util.LogUtils;

public class ProgressDialogManager {
    private static ProgressDialogManager instance;
    private static ProgressDialog mProgressDialog;
    private static Context mcontext;

    public static ProgressDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressDialogManager();

        }
        // The context is replaced on every call, even when the instance already exists, so the
        // latest caller's context is the one a new dialog will use.
        mcontext = context;
        return instance;
    }

    public void show(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        // An existing dialog is reused with its original context; a newly passed context only
        // matters after dismiss has cleared the old dialog.
        if (mProgressDialog == null) {
            InitDialog(mcontext);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()&&mcontext!=null){

            // Any exception from showing is logged and swallowed, leaving the dialog hidden.
            try {
                mProgressDialog.show();
            }catch (Exception e){
                LogUtils.e("mProgressDialog异常");
            }

        }

    }

    public void dismiss() {
        // The dialog and context are dropped whenever a dialog exists; it is cancelled first
        // if it is showing.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
            mProgressDialog = null;
            mcontext = null;
        }
    }

    private static void InitDialog(Context mcontext) {
        mProgressDialog = new ProgressDialog(mcontext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back button nor an outside touch closes the dialog, so only dismiss removes
        // it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }
}
