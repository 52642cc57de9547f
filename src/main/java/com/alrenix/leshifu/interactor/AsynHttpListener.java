/*
 * Base response handler that turns raw HTTP results into two callbacks: onSuccessState with the
 * body text when ParseJson.isSuccess accepts it, and OnErrorFailure with a message otherwise. The
 * constructor chosen decides the side effects. The one taking a context checks connectivity first,
 * and the one taking a context and a message opens the shared progress dialog. Whenever a context
 * is stored, both outcomes close that dialog before reporting.
 */
package com.alrenix.leshifu.interactor;

import android.content.Context;

import com.alrenix.leshifu.dto.StatusBaseDto;
import com.alrenix.leshifu.manager.ProgressDialogManager;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class AsynHttpListener extends AsyncHttpResponseHandler {
    private Context mContext = null;

    public AsynHttpListener() {
        mContext = mContext;
    }

    public AsynHttpListener(Context context) {
        mContext = context;
        // Network type 0 is reported right away from inside the constructor. The subclass override
        // therefore runs before the subclass's own field initializers have run.
        if (NetworkUtil.getNetworkType(context) == 0) {
            OnErrorFailure("网络不可用");
        }
    }

    public AsynHttpListener(Context context, String message) {
        mContext = context;
        ProgressDialogManager mpDialogManager = ProgressDialogManager.getInstance(context);
        mpDialogManager.show(message);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        LogUtils.e("onSuccess----" + (bytes == null ? "" : new String(bytes)));
        if (mContext != null) {
            // The progress manager is one shared instance, so this closes whichever dialog it
            // currently holds, even one opened by another listener.
            ProgressDialogManager mpDialogManager = ProgressDialogManager.getInstance(mContext);
            mpDialogManager.dismiss();
        }
        String message = bytes == null ? "" : new String(bytes);
        // A 2xx response can still be a failure at the API level, so the body decides which
        // callback fires.
        if (ParseJson.isSuccess(message)) {
            onSuccessState(message);
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // An empty body makes Gson return null, which leads to the fixed fallback message;
            // malformed JSON is treated the same way.
            StatusBaseDto statusDto = null;
            try {
                statusDto = gson.fromJson(message,StatusBaseDto.class);
            } catch (JsonParseException e) {
                LogUtils.e("onSuccess parse----" + e.getMessage());
            }
            if (statusDto!=null)
                OnErrorFailure(statusDto.getResultText());
            else
                OnErrorFailure("请重新登录");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LogUtils.e("onFailure----" + i);
        if (mContext != null) {
            ProgressDialogManager mpDialogManager = ProgressDialogManager.getInstance(mContext);
            mpDialogManager.dismiss();
        }
        // Every failure, whether it comes from the transport or a non-2xx status, gets the same
        // fixed message; the status code is only logged.
        OnErrorFailure("网络错误");
    }

    public abstract void onSuccessState(String resopon);

    public abstract void OnErrorFailure(String message);
}
