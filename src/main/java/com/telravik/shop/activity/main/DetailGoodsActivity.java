/*
 * Goods list screen that loads a local HTML page into a WebView and talks to it through a
 * JavaScript bridge and a single Handler. initViews hands a wait dialog to JudgeHelper, stores the
 * id and p_id extras in a Type bean and configures the WebView. It registers an ActivityJsBean
 * that shares mHandler as jsObj, then posts message 44 after 200 ms to load list0.html. Handler
 * messages are routed by their what code: some open other screens, some pass data into the page
 * through JavaScript functions, and several dismiss the wait dialog. Clicked links never navigate
 * the WebView because they are intercepted.
 */
package com.telravik.shop.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.Type;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表详情
 *
 */
public class DetailGoodsActivity extends OgowBaseActivity implements View.OnClickListener {

    private ImageButton mBackButton;
    private RelativeLayout rl_search; // 搜索

    /**
     * Holds the id and p_id extras and is exposed through getTypeBean.
     */
    private Type mTypeBean;

    private WebView mWebView;
    /**
     * 等待进度款
     */
    private ProgressDialog dialog = null;

    private Dialog alertDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.detail_goods_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initData();
        initView();

        // Posting the load through the handler makes it run after initViews has returned, with the
        // WebView fully configured.
        mHandler.sendEmptyMessageDelayed(44, 200);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        alertDialog = new Dialog(this, R.style.dialog);
        new JudgeHelper();
        JudgeHelper.networkloading(this, alertDialog,true);//等待框

        Intent intent = getIntent();
        mTypeBean = new Type();
        // getStringExtra returns null for a missing extra, and that null is passed on as is.
        mTypeBean.setId(intent.getStringExtra("id"));
        mTypeBean.setCategory_parentID( intent.getStringExtra("p_id"));
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mBackButton = (ImageButton) findViewById(R.id.btnBack);
        mBackButton.setOnClickListener(this);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        // The layout is shared with PublicJsActivity, where goods_webview is a pull-to-refresh
        // wrapper; the page loads in its WebView.
        mWebView = ((PullToRefreshWebView) findViewById(R.id.goods_webview)).getRefreshableView();
        mWebView.requestFocus();// 获得焦点
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("DetailGoodsActivity", url);

                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mActivity.setProgress(newProgress);
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断当前的WebView是否可以后退
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    // 执行后退操作
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 启用HTML5的DomStorage API
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Registered before message 44 loads the page, so the jsObj name is present when the
        // page's scripts run.
        mWebView.addJavascriptInterface(
                new ActivityJsBean(mActivity, mHandler), "jsObj");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.rl_search:
                Intent intent =new Intent(DetailGoodsActivity.this,SearchActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * JSONObject.quote turns param into a quoted, escaped JavaScript string literal, so quotes
     * inside it cannot end the call: a"b becomes "a\"b". sendToJs calls the page's sendToJs
     * function, and sendToJs2 calls its getPage function.
     */
    private void sendToJs(String param) {
        mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(param) + ")");
    }

    private void sendToJs2(String param) {
        mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(param) + ")");
    }

    private Handler mHandler = new Handler() {
        // super.dispatchMessage runs first, and the switch below then runs for every message.
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 103: // 请求有问题
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                case 102: // 无网络
                    OgowUtils.toastShort(R.string.no_net);
                    break;

                case 57: // JS调用Activity
                    Bundle b = msg.getData();
                    // With id -1 the whole bundle goes to PublicJsActivity. With id -2, goods_id
                    // is read from the JSON in param, and PreSaleDetailJsActivity_ is opened with
                    // a detail URL built from it and its numeric form from MsStringUtils.str2int.
                    // If param is not valid JSON or lacks goods_id, the exception is printed and
                    // nothing opens; other ids are ignored.
                    int id = b.getInt("id");
                    if (id == -1) {
                        Intent intent = new Intent(DetailGoodsActivity.this.mContext,PublicJsActivity.class);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if (id == -2){
                        String param = b.getString("param");
                        String goods_id="";//商品ID
                        try {
                            JSONObject jsonObject =new JSONObject(param);
                            goods_id=jsonObject.getString("goods_id");
                            Intent intent = new Intent(DetailGoodsActivity.this.mContext,PreSaleDetailJsActivity_.class);
                            Bundle b1 = new Bundle();
                            b1.putString("url", "http://www.mall.example/appactivitynew/goodsDetail?id="+goods_id);
                            b1.putInt("id", MsStringUtils.str2int(goods_id));
                            intent.putExtra("b", b1);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 101: // Activity调用JS

                    // Passes the text of msg.obj to the page's getPage; a null obj is ignored.
                    if (msg.obj != null) {
                        String param = msg.obj.toString();
                        sendToJs2(param);
                    }
                    break;

                case 100: // Activity调用JS

                    // The dialog is dismissed and the field cleared, so later messages and
                    // onDestroy skip it. With data, the data goes to the page. Without data, arg1
                    // 10001 is re-posted as 102 (no-network toast) and any other value as 103
                    // (service-error toast).
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog =null;
                    }

                    if (msg.obj != null) {
                        String param = msg.obj.toString();
                        sendToJs(param);
                    } else {

                        if (msg.arg1 == 10001) {
                            mHandler.sendEmptyMessage(102);
                        } else {
                            mHandler.sendEmptyMessage(103);

                        }
                    }

                    break;

                case 105: // 给H5传版本号
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog =null;
                    }
                    setAppName();
                    break;

                case 56:
                    // Unlike messages 100 and 105, this case dismisses the dialog but keeps the
                    // field set.
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }

                    break;

                case 44:
                    String url = "/list0.html";
                    // When list0.html exists under WEB_BASE_PATH, the page is loaded from
                    // there. Otherwise the copy bundled in assets/web is used. Load
                    // errors are ignored.
                    File f_home = new File(GlobelVariable.WEB_BASE_PATH + url);
                    if (!f_home.exists()) {
                        try {
                            mWebView.loadUrl("file:///android_asset/web" + url);

                        } catch (Exception e) {
                        }
                    } else {

                        try {
                            mWebView.loadUrl("file:///"
                                    + GlobelVariable.WEB_BASE_PATH + url);

                        } catch (Exception e) {
                        }
                    }

                    break;
            }
        }

        ;
    };

    /**
     * Returns the bean built in initData; it is null until initViews has run.
     */
    public Type getTypeBean() {
        return mTypeBean;
    }

    /**
     * 给H5传版本号
     */
    private void setAppName() {
        // A null or empty version name is sent as an empty string, so the call becomes
        // sendVersionToJs("").
        String nameString = UpdateTools.getAppVersionName(this);
        if (TextUtils.isEmpty(nameString)) {
            nameString = "";
        }
        mWebView.loadUrl("javascript:sendVersionToJs(" + JSONObject.quote(nameString) + ")");
    }

    @Override
    protected void onDestroy() {
        // The dialog is released before super.onDestroy and the WebView after it. The null check
        // covers an activity destroyed before initView ran.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

}
