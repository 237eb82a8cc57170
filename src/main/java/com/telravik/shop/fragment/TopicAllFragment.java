/*
 * Shows a local HTML topic page in a WebView and connects it to native screens. showViews
 * configures the WebView, registers an ActivityJsBean bound to mHandler under the name "jsObj",
 * and loads the page. Messages posted to mHandler then drive the loading dialog, push strings back
 * into the page through JavaScript calls, show error toasts, or start other activities. The dialog
 * field is shared between the page-finished callback and the handler. onCreateView must run first
 * because mContext and mWebView are set there.
 */
package com.telravik.shop.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.UpdateTools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题页-首页fragment
 *
 */
@Deprecated
public class TopicAllFragment extends Fragment {

    private WebView mWebView;
    /**
     * Set in onCreateView from getActivity(); every callback and handler branch dereferences it,
     * so they all rely on the view having been created.
     */
    private Activity mContext;
    /**
     * Non-null only between a 56 message and a later dismissal. The page-finished callback
     * dismisses it but keeps the reference, while messages 100 and 105 also clear it.
     */
    private ProgressDialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_alltopic, container,
                false);
        mWebView = (WebView) view.findViewById(R.id.topic_webview);
        showViews();
        return view;
    }

    /**
     * 显示View
     */
    private void showViews() {
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isFinishing check avoids dismissing a dialog whose window belongs to an
                // activity that is closing.
                if (dialog != null && !mContext.isFinishing()) {
                    dialog.dismiss();
                }
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards the WebView load progress (0 to 100) to the host activity's window
                // progress indicator.
                mContext.setProgress(newProgress);
            }

        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isFlag = false;
                // Back is consumed only on key-down and only while the WebView has history.
                // Otherwise false is returned, so the host activity handles a back press made on
                // the first page.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    isFlag = true;
                }
                return isFlag;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        ActivityJsBean jsBean = new ActivityJsBean(mContext, mHandler);
        mWebView.addJavascriptInterface(jsBean, "jsObj");
        String pageUrl = "/zhuangti.html";
        File aFile = new File(GlobelVariable.WEB_BASE_PATH + pageUrl);
        if (!aFile.exists()) {
            try {
                mWebView.loadUrl("file:///android_asset/web" + pageUrl);
            } catch (Exception e) {

            }
        } else {
            try {
                mWebView.loadUrl("file:///" + GlobelVariable.WEB_BASE_PATH
                        + pageUrl);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Overrides dispatchMessage and calls super first, so the switch below runs after the default
     * dispatch for every message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    if (dialog != null && !mContext.isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // A result string goes to the page. With no result, arg1 selects an error
                    // toast: 10001 re-posts 102 (no network) and 10000 re-posts 103 (server
                    // error), and any other arg1 shows nothing.
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs(str);
                    } else {
                        if (msg.arg1 == 10001) {
                            mHandler.sendEmptyMessage(102);
                        } else if (msg.arg1 == 10000) {
                            mHandler.sendEmptyMessage(103);
                        }
                    }
                    break;
                case 101:
                    if (msg.obj != null) {
                        String str = msg.obj.toString();
                        sendToJs2(str);
                    }
                    break;
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 105:
                    if (dialog != null && !mContext.isFinishing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    setAppName();
                    break;
                // Any dialog still showing is dismissed before a new one replaces it, so at most
                // one loading dialog is referenced at a time.
                case 56:
                    if (dialog != null && !mContext.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (!mContext.isFinishing()) {
                        dialog = ProgressDialog.show(mContext, null, "页面加载中，请稍后..");
                    }
                    break;
                case 57:
                    Bundle b = msg.getData();
                    int act_type = b.getInt("id");
                    // The bundle's "id" selects the target: -1 forwards the whole bundle as extra
                    // "b" to PublicJsActivity, and -2 parses "param" as JSON for goods_id; other
                    // ids do nothing.
                    switch (act_type) {
                        case -1:
                            Intent intent = new Intent(mContext, PublicJsActivity.class);
                            intent.putExtra("b", b);
                            startActivity(intent);
                            break;
                        case -2:
                            String param = b.getString("param");
                            try {
                                JSONObject jsonObject = new JSONObject(param);
                                String goodsID = jsonObject.getString("goods_id");
                                Intent intent1 = new Intent(mContext, PreSaleDetailJsActivity_.class);
                                Bundle bundle = new Bundle();
                                // The detail activity receives the built URL and the id converted
                                // by MsStringUtils.str2int inside its own bundle under "b". A
                                // malformed param or one without goods_id is only printed, and
                                // nothing opens.
                                bundle.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + goodsID);
                                bundle.putInt("id", MsStringUtils.str2int(goodsID));
                                intent1.putExtra("b", bundle);
                                startActivity(intent1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;

            }

        }
    };

    /**
     * Java调用JS
     */
    private void sendToJs(String str) {
        // JSONObject.quote wraps the text as an escaped double-quoted literal, so quotes or
        // newlines cannot break the generated call, e.g. abc"d becomes "abc\"d".
        mWebView.loadUrl("javascript: sendToJs(" + JSONObject.quote(str) + ")");
    }

    private void sendToJs2(String str) {
        // Uses the same quoting as sendToJs but delivers the string to the page function getPage
        // for 101 messages.
        mWebView.loadUrl("javascript: getPage(" + JSONObject.quote(str) + ")");
    }

    private void setAppName() {
        // A null or empty version name is replaced with an empty string, so the call becomes
        // sendVersionToJs('') instead of embedding null.
        String str = UpdateTools.getAppVersionName(mContext);
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        mWebView.loadUrl("javascript:sendVersionToJs('" + str + "')");
    }

}
