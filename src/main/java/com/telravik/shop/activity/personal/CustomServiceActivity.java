/*
 * Shows a web page inside a pull-to-refresh WebView, picking which page to load in onResume from
 * the "tab" extra, and bridges that page to native screens. The page calls into ActivityJsBean
 * under the name jsObj, which holds mHandler; the handler opens native activities or the
 * customer-service chat, or calls JavaScript functions back in the page. Links on the
 * customer-service host, or on the host of the passed url, open inside the view, and all other
 * links go to a browser. A loading dialog and progress bar follow page progress. With tab 1,
 * leaving routes back to MainTabActivity_.
 */
package com.telravik.shop.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.UpdateTools;

import org.json.JSONObject;

public class CustomServiceActivity extends OgowBaseActivity implements View.OnClickListener {
    String url;
    private Button custom_back;
    private TextView mTitle;
    private ImageView custom_connect;
    private LinearLayout Lin_custom_false;
    private PullToRefreshWebView pullToRefreshWebView;
    private WebView mWebView;
    private ProgressBar bar;
    private Dialog alertDialog;
    private CustomServiceActivity mContext;
    private WebSettings webSettings;
    int tab;

    /**
     * Created while the activity is being built, so it runs on that thread's looper.
     * dispatchMessage still calls super first, so the default handling runs before the switch
     * below.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // For id -1 this opens PublicJsActivity with the whole bundle under "b", then
                // falls through into the 66 case. That case acts only on ids 11 and 1, so nothing
                // more happens for -1.
                case 57:
                    Bundle b = msg.getData();
                    if (b.getInt("id") == -1) {
                        Intent intent = new Intent(mContext, PublicJsActivity.class);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    }
                    // falls through
                case 66:
                    if (msg != null) {
                        try {
                            // A missing id reads as 0, which matches neither branch, so nothing
                            // opens.
                            int type_id = msg.getData().getInt("id", 0);
                            if (type_id == 11) {
                                ConsultSource source = new ConsultSource("", "", "custom information string");
                                Unicorn.openServiceActivity(CustomServiceActivity.this, "云妹妹", source);
                            } else if (type_id == 1) {
                                // The goods id arrives in "title" as text; for "42" the detail
                                // page gets id 42 and a url ending in ?id=42. Text that is not a
                                // number makes Integer.valueOf throw, and the catch below drops
                                // it, so no screen opens.
                                String good_id = msg.getData().getString("title");
                                Bundle b2 = new Bundle();
                                b2.putInt("id", Integer.valueOf(good_id));
                                b2.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + good_id);
                                Intent intent = new Intent(CustomServiceActivity.this, PreSaleDetailJsActivity_.class);
                                intent.putExtra("b", b2);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                // The object's string form is passed to the page's sendToJs function.
                case 100:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs(str);
                    }
                    break;
                case 101:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs2(str);
                    }
                    break;
                // The dialog is dismissed only while the activity is not finishing, and then the
                // app version is sent to the page.
                case 105:
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                    setAppName();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_service;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mContext has to be set before initView, which hands it to the JavaScript bridge.
        mContext = this;
        alertDialog = new Dialog(this, R.style.dialog);
        new JudgeHelper();
        JudgeHelper.networkloading(this, alertDialog, true);
        Intent mIntent = getIntent();
        // A missing extra gives -1, which onResume treats like any unlisted tab and loads the
        // college page for.
        tab = mIntent.getIntExtra("tab", -1);
        url = mIntent.getStringExtra("url");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the page reloads each time the
        // activity comes back. Tab 0 loads the service home, tab 1 loads the passed url, tab 2
        // goes through myLevel, and any other value loads the college page.
        if (tab == 0) {
            // The connect button is wired only for tab 0; the other tabs hide it instead.
            custom_connect.setOnClickListener(this);
            mWebView.loadUrl("http://act.mall.example/service/#/");
            // The dialog is dismissed right after loading starts; the chrome client shows it again
            // while progress stays below 100.
            alertDialog.dismiss();
        } else if (1 == tab) {
            custom_connect.setVisibility(View.GONE);
            mWebView.loadUrl(url);
            alertDialog.dismiss();
        } else if (2 == tab) {
            myLevel();
        } else {
            custom_connect.setVisibility(View.GONE);
            mWebView.loadUrl("http://act.mall.example/college");
            alertDialog.dismiss();
        }
    }

    private void initView() {
        Lin_custom_false = (LinearLayout) findViewById(R.id.Lin_custom_false);
        bar = (ProgressBar) findViewById(R.id.custom_ProgressBar);
        mTitle = (TextView) findViewById(R.id.custom_title);
        custom_back = (Button) findViewById(R.id.custom_back);
        custom_connect = (ImageView) findViewById(R.id.custom_connect);
        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.custom_webview);
        mWebView = pullToRefreshWebView.getRefreshableView();
        mTitle.setText("正在加载中...");
        custom_back.setOnClickListener(this);

        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // Refreshing reloads the page and installs both clients afresh.
                mWebView.reload();
                WebViewClient();
                WebChromeClient();
            }
        });
        // 设置焦点 触屏
        mWebView.requestFocus();
        WebViewClient();
        WebChromeClient();

        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");   //解决乱码的方法
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // The page reaches native code through the name jsObj; the bridge object receives this
        // activity and mHandler.
        mWebView.addJavascriptInterface(new ActivityJsBean(mContext, mHandler), "jsObj");
    }


    /**
     * Adds "?uid=" plus the user id only when the "type" extra equals "myLevel". For example, url
     * ".../level" and id 7 load ".../level?uid=7". Any other type, or an exception, loads url
     * unchanged.
     */
    private void myLevel() {
        custom_connect.setVisibility(View.GONE);
        String uid = "";
        try {
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type) && type.equals("myLevel")) {
                uid = "?uid=" + PersonInfoHelper.getId();
            }
        } catch (Exception e) {
        }

        mWebView.loadUrl(url + uid);
        alertDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_back:
                // Back first walks the WebView's own history. Only when there is none does the
                // activity finish, and with tab 1 it first starts MainTabActivity_.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (1 == tab) {
                        startActivity(new Intent(this, MainTabActivity_.class));
                    }
                    finish();
                }
                break;
            // Can only fire for tab 0, the one tab that sets this listener.
            case R.id.custom_connect:
                ConsultSource source = new ConsultSource("", "", "custom information string");
                Unicorn.openServiceActivity(this, "云妹妹", source);
                break;
        }
    }

    /**
     * 进度条
     */
    private void WebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // When loading completes, this ends the pull-to-refresh spinner and hides the
                // dialog and bar. Below 100, the dialog and bar are shown once, when the bar is
                // hidden, and then only the bar's progress is updated.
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
                setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    // A title whose first character is an ASCII letter (65–90 is A–Z, 97–122 is
                    // a–z) is treated as not ready yet, so the placeholder stays. A title starting
                    // with "h", as in "http...", is one such case. A title starting with any other
                    // character, such as a Chinese one, is shown.
                    if ((view.getTitle().charAt(0) >= 65 && view.getTitle().charAt(0) <= 90) || (view.getTitle().charAt(0) >= 97 && view.getTitle().charAt(0) <= 122)) {
                        Log.v("web", view.getTitle());
                        mTitle.setText("正在加载中...");
                    } else
                        mTitle.setText(view.getTitle());
                }
            }
        });
    }

    /**
     * 在当前WebView内打开本站链接，其他站点的链接交给系统打开
     */
    private void WebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The same title check runs again once the page finishes, so the header is right
                // even if no title event arrived.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    if ((view.getTitle().charAt(0) >= 65 && view.getTitle().charAt(0) <= 90) || (view.getTitle().charAt(0) >= 97 && view.getTitle().charAt(0) <= 122)) {
                        Log.v("web", view.getTitle());
                        mTitle.setText("正在加载中...");
                    } else
                        mTitle.setText(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method always returns true, so the WebView never loads a link by itself.
                // Links on an allowed host are loaded into this view, and all others go to the
                // browser.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    JumpUtils.openInBrowser(CustomServiceActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the error layout; nothing in this class hides it again.
                Lin_custom_false.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 客服页(act.mall.example)或传入页面所在站点的链接留在页内打开
     */
    private boolean isSameHost(String target) {
        // Hosts are compared ignoring case. A link with no host, such as "tel:123", gives null and
        // counts as foreign. When url is null, only the service host stays inside the view.
        String host = Uri.parse(target).getHost();
        return host != null && (host.equalsIgnoreCase("act.mall.example")
                || (url != null && host.equalsIgnoreCase(Uri.parse(url).getHost())));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For tab 1 the back key skips the WebView history and returns to the main tab. Other tabs
        // defer to the default handling.
        if (1 == tab && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainTabActivity_.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Only logs the event name and parameters it receives.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void startEvent(String eventName, String params) {
            Log.v("eventName", eventName);
            Log.v("params", params);
        }
    }


    /**
     * 告诉js 跳转到某个页面
     */
    private void sendToJs(String json) {
        // JSONObject.quote turns the text into a quoted string literal with quotes and backslashes
        // escaped. For example, {"a":1} becomes "{\"a\":1}", so the script stays valid.
        mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(json) + ")");
    }

    private void sendToJs2(String json) {
        // Same quoting as sendToJs, but it calls the page's getPage function.
        mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(json) + ")");
    }

    /**
     * 给H5传递apk版本号
     */
    private void setAppName() {
        String name = UpdateTools.getAppVersionName(this);
        // A missing version name is sent as an empty string, so the page receives ''.
        if (TextUtils.isEmpty(name))
            name = "";
        mWebView.loadUrl("javascript:sendVersionToJs('" + name + "')");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the handler from starting screens or touching the
        // WebView after the activity is destroyed; the WebView is destroyed after that.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }


    /**
     * Reacts only to id 11, by opening the customer-service chat; every other id is logged and
     * ignored.
     */
    public class JsBean {
        private static final String TAG = "ActivityJsBean";

        @JavascriptInterface
        public void jumpUrl(int id, String title) {
            Log.v(TAG, "CustomServiceActivity  jumpUrl   id=" + id);

            switch (id) {
                case 11: //处理云妹妹
                    ConsultSource source = new ConsultSource("", "", "custom information string");
                    Unicorn.openServiceActivity(CustomServiceActivity.this, "云妹妹", source);
                    break;
                default:
                    break;
            }
        }
    }

}
