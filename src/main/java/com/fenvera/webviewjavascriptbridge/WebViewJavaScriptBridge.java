/*
 * Ties the message logic of WebViewJavaScriptBridgeBase to a concrete X5 WebView. The constructor
 * takes over the view's WebViewClient, so bridge urls reach handleBridgeUrl, and
 * evaluateJavascript is the one path by which the base pushes scripts into the page. The delegate
 * is read on each callback, so it may be set or replaced at any time after construction. Until one
 * is set, ordinary page loads go ahead and request interception returns nothing.
 */
package com.fenvera.webviewjavascriptbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The bridge over an X5 WebView. It installs its own WebViewClient, which consumes the
 * wvjbscheme:// urls and hands every other callback to the delegate set with
 * setWebViewDelegate. Scripts always run on the main thread, so handlers may reply from any
 * thread.
 */
public class WebViewJavaScriptBridge extends WebViewJavaScriptBridgeBase {

    private final WebView webView;
    /**
     * Bound to the main looper so that scripts requested from any other thread are posted to the
     * thread that owns the WebView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewClient delegate;

    private WebViewJavaScriptBridge(WebView webView) {
        this.webView = webView;
        // Any WebViewClient set on the view before this is replaced. Later clients must go through
        // setWebViewDelegate, because calling setWebViewClient again would cut the bridge off from
        // its urls.
        webView.setWebViewClient(new BridgeWebViewClient());
    }

    public static WebViewJavaScriptBridge bridgeForWebView(Context context, WebView webView) {
        return new WebViewJavaScriptBridge(webView);
    }

    public static void enableLogging() {
        // The flag is static on the base class, so this turns on logging for every bridge in the
        // process, including bridges already built.
        logging = true;
    }

    public void setWebViewDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void evaluateJavascript(final String script, final WVJBResponseCallback result) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A null result passes null to the view, so no value callback is made. Otherwise
                // the script's value, as JSON text, is forwarded to the result.
                webView.evaluateJavascript(script, result == null ? null : new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        result.callback(value);
                    }
                });
            }
        };
        // On the main thread the script runs inline, so its order matches the call order. From
        // other threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isBridgeUrl(url)) {
                handleBridgeUrl(url);
                // Returning true stops the WebView from navigating to the wvjbscheme url.
                return true;
            }
            // Without a delegate, false lets the WebView load the url itself.
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload funnels into the string overload, so bridge urls are caught whichever
            // overload the WebView calls.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) delegate.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // null means the WebView fetches the resource itself.
            return delegate != null ? delegate.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate != null ? delegate.shouldInterceptRequest(view, request) : null;
        }
    }
}
