/*
 * Eager singleton with two setup methods that attach a WebViewClient and a WebChromeClient to a
 * given WebView. Both title handlers share one rule: a title starting with an ASCII letter is
 * replaced in the header by the loading placeholder, and any other title is shown as is.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * WebView 里 WebChromeClient WebViewClient
 */
public class WebViewSetting {

	private static WebViewSetting ourInstance = new WebViewSetting();

	public static WebViewSetting getInstance() {
		return ourInstance;
	}

	public void WebViewClient(WebView mWebView, final TextView mTitle, final LinearLayout Lin_false) {
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				if (!TextUtils.isEmpty(view.getTitle())) {
					// Example: a title "Home" or a raw URL starting "http" shows the placeholder,
					// while a title starting with a Chinese character is shown.
					if ((view.getTitle().charAt(0) >= 'A' && view.getTitle().charAt(0) <= 'Z') || (view.getTitle().charAt(0) >= 'a' && view.getTitle().charAt(0) <= 'z')) {
						Log.v("web", view.getTitle());
						if (mTitle != null) {
							mTitle.setText("正在加载中...");
						}
					} else {
						if (mTitle != null) {
							mTitle.setText(view.getTitle());
						}
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link, whatever its scheme, is loaded in this same WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error layout is shown here and never hidden by this class.
				Lin_false.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * pullToRefreshWebView, bar and alertDialog are used without null checks, so they must be
	 * non-null; mTitle may be null.
	 */
	public void WebChromeClient(final Activity context, WebView mWebView, final PullToRefreshWebView pullToRefreshWebView, final ProgressBar bar, final Dialog alertDialog, final TextView mTitle) {

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the refresh, dialog and bar are all closed; below it the dialog and bar
				// are shown only when the bar was GONE, e.g. 10 shows them and a later 50 only
				// sets progress.
				if (newProgress == 100) {
					pullToRefreshWebView.onRefreshComplete();
					alertDialog.dismiss();
					bar.setVisibility(View.GONE);
				} else {
					if (View.GONE == bar.getVisibility()) {
						alertDialog.show();
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
				context.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(view.getTitle())) {
					if ((view.getTitle().charAt(0) >= 'A' && view.getTitle().charAt(0) <= 'Z') || (view.getTitle().charAt(0) >= 'a' && view.getTitle().charAt(0) <= 'z')) {
						Log.v("web", view.getTitle());
						if (mTitle != null) {
							mTitle.setText("正在加载中...");
						}
					} else {
						if (mTitle != null) {
							mTitle.setText(view.getTitle());
						}
					}
				}
			}
		});
	}
}
