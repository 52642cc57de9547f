/*
 * Gives subclasses a WebView held in a pull-to-refresh wrapper with pulling turned off, plus a
 * progress bar driven by the page's load progress. Every link the page follows is loaded in this
 * same WebView and then passed to ShouldOverrideUrlLoading. The bar goes back to 0 when a page
 * finishes or fails, and the latest page title is kept in webTitle. The views are found in
 * onCreate, so getWebview and both clients rely on it having run first.
 */
package com.alrenix.leshifu.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * WebView screen base, the activity twin of BaseWebFragment: every page the WebView is sent to
 * goes through ShouldOverrideUrlLoading, and the page title lands in webTitle.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected String webTitle;
    private PullToRefreshWebView webview_base;
    private ProgressBar progressbar_baseweb;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading here and returning true keeps every navigation inside this WebView; the
            // subclass hears of the URL only after the load has started.
            webview_base.getRefreshableView().loadUrl(url);
            ShouldOverrideUrlLoading(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Resetting to 0 on failure, as on finish, leaves the bar at zero until the next page
            // reports progress.
            progressbar_baseweb.setProgress(0);
            LogUtils.e("网页加载失败");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressbar_baseweb.setProgress(0);
            LogUtils.e("网页加载完成");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressbar_baseweb.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Stays null until a page reports its title.
            webTitle = title;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        webview_base = (PullToRefreshWebView) findViewById(R.id.webview_base);
        ViewUtils.setWebviewAtt(webview_base.getRefreshableView());
        webview_base.getRefreshableView().setWebChromeClient(webChromeClient);
        webview_base.getRefreshableView().setWebViewClient(webViewClient);
        webview_base.setMode(PullToRefreshBase.Mode.DISABLED);
        progressbar_baseweb = (ProgressBar) findViewById(R.id.progressbar_baseweb);
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressbar_baseweb.setMax(100);
    }

    protected abstract void ShouldOverrideUrlLoading(String url);

    public WebView getWebview() {
        return webview_base.getRefreshableView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview_base.getRefreshableView().clearHistory();
        webview_base.getRefreshableView().destroy();
    }
}
