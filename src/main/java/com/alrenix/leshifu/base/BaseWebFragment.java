/*
 * An abstract fragment that shows pages in a pull-to-refresh WebView with a progress bar and a
 * hidden title bar. onCreateView inflates the layout, binds the views and wires the clients, then
 * calls the subclass's viewInit. Each link the page opens is loaded in the same view and then
 * passed to the subclass's ShouldOverrideUrlLoading. Pull-to-refresh stays off until
 * showPullRefresh is called.
 */
package com.alrenix.leshifu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.util.LogUtils;
import com.alrenix.leshifu.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public abstract class BaseWebFragment extends BaseFragment {
	public View mView;
	private RelativeLayout layout_base_title;
	private PullToRefreshWebView webview_base;
	private ProgressBar progressbar_baseweb;

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops WebView from handling the link itself, so loading it here keeps
			// it in this view. The subclass is told only after loading has begun.
			webview_base.getRefreshableView().loadUrl(url);
			ShouldOverrideUrlLoading(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Both error and finish reset the bar and end any refresh in progress, so the pull
			// spinner stops either way.
			progressbar_baseweb.setProgress(0);
			LogUtils.e("网页加载失败");
			webview_base.onRefreshComplete();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressbar_baseweb.setProgress(0);
			LogUtils.e("网页加载完成");
			webview_base.onRefreshComplete();
		}
	};
	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) // 载入页面进度
		{
			progressbar_baseweb.setProgress(newProgress);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_baseweb, null);
		// initView must come first so that viewInit in the subclass finds the views already bound.
		initView();
		viewInit();
		return mView;
	}

	protected void initView() {
		webview_base = (PullToRefreshWebView) mView
				.findViewById(R.id.webview_base);
		ViewUtils.setWebviewAtt(webview_base.getRefreshableView());
		webview_base.getRefreshableView().setWebChromeClient(webChromeClient);
		webview_base.getRefreshableView().setWebViewClient(webViewClient);
		layout_base_title = (RelativeLayout) mView
				.findViewById(R.id.layout_base_title);
		layout_base_title.setVisibility(View.GONE);
		progressbar_baseweb = (ProgressBar) mView
				.findViewById(R.id.progressbar_baseweb);
		// Matches the 0 to 100 range that onProgressChanged reports.
		progressbar_baseweb.setMax(100);
		webview_base.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	public abstract void viewInit();

	protected abstract void ShouldOverrideUrlLoading(String url);

	// 启用下拉刷新
	public void showPullRefresh() {
		webview_base.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public WebView getWebview() {
		return webview_base.getRefreshableView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After destroy the WebView cannot be used again, so getWebview must not be called once
		// the fragment is destroyed.
		webview_base.getRefreshableView().clearHistory();
		webview_base.getRefreshableView().destroy();
	}

}
