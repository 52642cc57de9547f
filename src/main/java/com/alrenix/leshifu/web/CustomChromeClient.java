/*
 * Connects a WebView's browser-side events to the host screen. Load progress drives the given
 * progress bar. Received titles and file-chooser requests are forwarded to listener interfaces
 * that are set after construction. Location prompts are answered through a confirm dialog, and
 * page console output goes to the debug log. Both listeners start null and every forwarding method
 * checks for null, so events that arrive before a setter is called are dropped or declined.
 */
package com.alrenix.leshifu.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alrenix.leshifu.util.LogUtils;

public class CustomChromeClient extends WebChromeClient {
    private static final String TAG = "CustomChromeClient";

    private ProgressBar mProgressBar;

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    private WebTitleCallBack webTitleCallBack;

    public CustomChromeClient(ProgressBar bar) {
        mProgressBar = bar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden. Any lower value, e.g. 40 at the start of a new navigation,
        // makes it visible again and sets its fill, so the bar reappears on each page load.
        if (newProgress == 100) {
            mProgressBar.setVisibility(ProgressBar.GONE);
        } else {
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (this.mOpenFileChooserCallBack != null) {
            this.mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Returning true commits this client to delivering a result to valueCallback later. With
        // no listener set it returns false and leaves the request to the WebView's default
        // handling.
        if (this.mOpenFileChooserCallBack != null) {
            this.mOpenFileChooserCallBack.showFileChooserCallBack(valueCallback, fileChooserParams);
            return true;
        }
        return false;
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack mOpenFileChooserCallBack) {
        this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        try {
            // The dialog is built on the progress bar's context, which is the WebView's context.
            // If building or showing it throws, the prompt is denied so the page is not left
            // without an answer.
            new AlertDialog.Builder(mProgressBar.getContext())
                    .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the decision is not remembered for
                            // later requests from this origin.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without pressing a button counts as a denial.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            callback.invoke(origin, false, false);
        }
    }

    public void setWebTitleCallBack(WebTitleCallBack webTitleCallBack) {
        this.webTitleCallBack = webTitleCallBack;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (webTitleCallBack != null) {
            webTitleCallBack.setWebTitle(title);
        }
    }

    public interface WebTitleCallBack {
        void setWebTitle(String title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled, so the WebView does not also log it through
        // its default handling.
        LogUtils.d("1050 webview控制台信息" +
                "   message=" + consoleMessage.message() +
                "   ,lineNumber= " + consoleMessage.lineNumber() +
                " sourceId " + consoleMessage.sourceId());
        return true;
    }
}
