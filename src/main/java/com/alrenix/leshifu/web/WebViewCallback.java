/*
 * Lists the web-screen actions that WebViewPresenter carries out: starting capture, returning a
 * captured photo or video to pending chooser callbacks, installing download and navigation
 * handlers on a WebView, and leaving the screen.
 */
package com.alrenix.leshifu.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebViewCallback {

    void takePhoto();

    void recordVideo();

    void processPhoto(final ValueCallback<Uri> uploadMsg,
                      final ValueCallback<Uri[]> uploadMsgs);

    void processVideo(final ValueCallback<Uri> uploadMsg,
                      final ValueCallback<Uri[]> uploadMsgs,
                      final int requestCode, final int resultCode, final Intent data);

    void webViewClient(WebView webView, FrameLayout rootView);

    void leave();
}
