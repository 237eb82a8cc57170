/*
 * A Tencent X5 WebView subclass that reports each scroll to an optional listener as reaching the
 * top, reaching the end, or an ordinary scroll, and that prepares every URL load. The one-argument
 * loadUrl passes a shared header map to the two-argument form. That form first writes any cookies
 * stored by sysCookie into the cookie manager for the URL, then makes sure a DEVICEID header is
 * present before the page is requested.
 */
package com.fenvera.webviewjavascriptbridge.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 可监听顶部底部的x5WebView
 */
public class ScrollX5WebView extends WebView{
    public ScrollX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollX5WebView(Context context) {
        super(context);
    }

    public OnScrollChangeListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // contentHeight is in page units multiplied by the scale. For example, 1000 at scale 2.0
        // gives 2000, which matches a measured height of 800 with scrollY 1200, so onPageEnd
        // fires. The comparison allows a difference under one pixel, so rounding of the scaled
        // height does not hide the end.
        if (listener != null) {
            // WebView的总高度
            float contentHeight = (getContentHeight() * getScale());
            // WebView的现高度加滚动位置
            float webViewHeight = (getView().getMeasuredHeight() + getView().getScrollY());
            // The top check runs first, so a page that fits inside the view reports onPageTop and
            // never onPageEnd, because scrollY stays 0.
            if (getView().getScrollY() == 0) {
                listener.onPageTop(l, t, oldl, oldt);

            } else if (Math.abs(contentHeight - webViewHeight) < 1) {
                listener.onPageEnd(l, t, oldl, oldt);

            } else {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    @Override
    public void loadUrl(String s) {
        // The map is created once, on the first load, and reused afterwards, because the DEVICEID
        // entry keeps it non-empty.
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            extraHeaders = new HashMap<>();
            extraHeaders.put("DEVICEID", "YLMG_ANDROID");
        }
        loadUrl(s, extraHeaders);
    }


    /**
     * 给webView添加请求头
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        sys(url);
        // A DEVICEID value supplied by the caller is kept. The caller's own map is modified, so it
        // gains the header after the call.
        if (!additionalHttpHeaders.containsKey("DEVICEID")) {
            additionalHttpHeaders.put("DEVICEID", "YLMG_ANDROID");
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private Map<String, String> cookies;
    private Map<String, String> extraHeaders;

    /**
     * The map reference is stored, not applied. Its entries are written on each later loadUrl, for
     * whichever URL is being loaded.
     */
    public void sysCookie(Map<String, String> cookies) {
        this.cookies = cookies;
    }


    void sys(String url) {
        if (cookies != null && !cookies.isEmpty()) {
            //同步cookie
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (Map.Entry<String, String> entity : cookies.entrySet()) {
                // Each entry becomes one "key=value" cookie; for example, an entry token→abc is
                // set as "token=abc" for the loaded URL.
                String cookie = String.format("%s=%s", entity.getKey(), entity.getValue());
                cookieManager.setCookie(url, cookie);
            }

            // Below API 21 the cookies are persisted through the CookieSyncManager created above;
            // from 21 on, flush does this directly.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }
}
