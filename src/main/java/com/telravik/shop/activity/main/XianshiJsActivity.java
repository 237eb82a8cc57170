/*
 * Shows a flash-sale web page whose address and title come from the launching Intent's url and
 * detail extras. It is built on the OgowBaseActivity hooks: init clears cookies and records the
 * static instance, and initViews reads the extras before building the WebView. Links on the same
 * host as the start URL load in place, and all others open in the browser. Scripts call mHandler
 * through ActivityJsBean, and a jump type of goods, url or xsqgDetail picks which native screen
 * opens.
 */
package com.telravik.shop.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XianshiJsActivity extends OgowBaseActivity implements View.OnClickListener {

    /**
     * 秒杀
     */
    private WebView article_webview;
    private TextView t_service;
    private ImageButton btnBack;
    private ImageView img_search;
    private String mTitle = "";
    private String url = "";
    /**
     * Points at the live screen so other code can reach it. It is set in init and cleared in
     * onDestroy only while it still refers to this activity.
     */
    public static XianshiJsActivity instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.article_js_activity;
    }

    @Override
    protected void init() {
        super.init();
        instance = XianshiJsActivity.this;
        // Wipes the shared cookie store before any page is loaded.
        clearWebViewCache();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initData has to run first, because initView reads mTitle and url and loads the page.
        initData();
        initView();
    }

    private void initData() {
        Intent i = getIntent();
        Bundle b = i.getExtras();
        if (b != null) {
            // A missing detail extra becomes an empty title; a missing url extra leaves url null.
            if (b.getString("detail") == null) {
                mTitle = "";
            } else {
                mTitle = b.getString("detail");
            }
            url = b.getString("url");
        }
    }

    protected void initView() {

        article_webview = (WebView) findViewById(R.id.article_webview);

        t_service = (TextView) findViewById(R.id.t_service);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.GONE);
        btnBack.setOnClickListener(this);
        t_service.setText(mTitle == null ? "" : mTitle);
        article_webview.requestFocus();
        article_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("XianshiJsActivity", url);
                // When url is null, isSameHost is false, so every link goes to the browser.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    JumpUtils.openInBrowser(XianshiJsActivity.this, url);
                }
                return true;
            }
        });

        article_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
            }
        });
        article_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one back press step back one page, not two; without
                // history the key goes on to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && article_webview.canGoBack()) {
                    article_webview.goBack();
                    return true;
                }
                return false;
            }
        });

        article_webview.setDrawingCacheEnabled(true);
        WebSettings webSettings = article_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);

        // mActivity and mContext come from OgowBaseActivity; the bridge sends its messages to
        // mHandler below.
        article_webview.addJavascriptInterface(new ActivityJsBean(mActivity, mHandler), "androidJsObject");
        article_webview.loadUrl(url);
        // Runs after loadUrl has been queued, so only previously cached resources are dropped.
        article_webview.clearCache(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * js调原生页面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Message 57 carries jumpType and a JSON jumpData string; message 102 only shows the
            // no-network toast.
            switch (msg.what) {
                case 57:
                    Bundle b = msg.getData();
                    String jumpType = b.getString("jumpType");
                    String jumpData = b.getString("jumpData");
                    if (jumpType != null) {
                        if (jumpType.equals("goods")) {
                            try {
                                JSONObject objectJson = new JSONObject(jumpData);
                                objectJson.optString("title");
                                String dataNum = objectJson.optString("jumpData");
                                // The goods detail URL is escaped and put into a hybrid URI with
                                // the goods id, and that whole URI is escaped again as the
                                // container's url parameter. Each routing level decodes one layer.
                                Routers.open(mContext, "ylmg://container?url="
                                        + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.mall.example/appactivitynew/goodsDetail?id=" + dataNum)
                                        + "%26goods_id=" + dataNum));
                            } catch (Exception e) {
                                MyLog.e("XianshiJsActivity", e.toString());
                            }
                        } else if (jumpType.equals("url")) {
                            try {
                                JSONObject objectJson = new JSONObject(jumpData);
                                String titleStr = objectJson.optString("title");
                                String dataNum = objectJson.optString("jumpData");
                                // For url jumps, jumpData's inner jumpData string is used as
                                // MingXiActivity's url and its title as the screen title.
                                Intent intent = new Intent(XianshiJsActivity.this, MingXiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", dataNum);
                                bundle.putString("title", titleStr);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } catch (Exception e) {
                                MyLog.e("XianshiJsActivity", e.toString());
                            }
                        } else if (jumpType.equals("xsqgDetail")) {//进入限时
                            JSONObject j = null;
                            try {
                                j = new JSONObject(jumpData);
                                // Here the inner jumpData is an object, not a string.
                                // getJSONObject and getString throw when url or goods_id is
                                // missing, which ends in the catch without opening anything.
                                JSONObject o = j.getJSONObject("jumpData");
                                String url = o.getString("url");
                                String goods = o.getString("goods_id");
                                Intent intent = new Intent(XianshiJsActivity.this, PreSaleDetailJsActivity_.class);
                                Bundle b1 = new Bundle();
                                b1.putString("url", url);
                                b1.putInt("id", MsStringUtils.str2int(goods));
                                // Passes the Bundle under the single extra key "b", not as
                                // top-level extras.
                                intent.putExtra("b", b1);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (jumpType.equals("home")) {
                        }

                    }

                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {// 销毁webview
        super.onDestroy();
        // A newer instance may already have replaced the static field, so only this activity's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
        article_webview.destroy();
    }

    private boolean isSameHost(String target) {
        // Compares only the hosts, ignoring case and ignoring scheme, port and path. A target
        // whose host differs from the start URL only in letter case counts as the same host.
        String base = url == null ? null : Uri.parse(url).getHost();
        return base != null && base.equalsIgnoreCase(Uri.parse(target).getHost());
    }


    /**
     * 清空缓存,手动删除我们缓存的文件
     *
     * @param context
     */
    public static void cleanInternalCache(Context context) {
        // Deletes the direct entries of the app cache directory; File.delete fails on non-empty
        // subdirectories, so they remain.
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 清空Cookie
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager cookie = CookieManager.getInstance();
        // Clears cookies for every WebView in the app, because CookieManager holds one shared
        // store.
        cookie.removeAllCookie();
    }
}
