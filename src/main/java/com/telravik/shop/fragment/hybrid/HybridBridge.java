/*
 * Connects an X5 WebView to a JavaScript bridge so page scripts and native code can call each
 * other by handler name. init creates the bridge for the view, installs this class's view and
 * chrome clients, and registers the native handlers under the names scripts use. Native code
 * reaches page handlers through callHandler, and callBackHandler routes a response string back to
 * the native handler registered under a name. The view client swaps certain script requests for
 * bundled assets and reports finished pages. The chrome client turns file-chooser requests into a
 * camera permission check and shows native alert and confirm dialogs.
 */
package com.telravik.shop.fragment.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridge;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.fragment.hybrid.handler.AddAddressHandler_;
import com.telravik.shop.fragment.hybrid.handler.AddCartHandler_;
import com.telravik.shop.fragment.hybrid.handler.AddRightButtonHandler_;
import com.telravik.shop.fragment.hybrid.handler.BackNoShipOrderListHandler_;
import com.telravik.shop.fragment.hybrid.handler.BackOrderListHandler_;
import com.telravik.shop.fragment.hybrid.handler.BaseWVJBHandler;
import com.telravik.shop.fragment.hybrid.handler.CheckLoginHandler_;
import com.telravik.shop.fragment.hybrid.handler.CloseHandler_;
import com.telravik.shop.fragment.hybrid.handler.GetVersionHandler_;
import com.telravik.shop.fragment.hybrid.handler.GoHomeHandler_;
import com.telravik.shop.fragment.hybrid.handler.JumpPageHandler_;
import com.telravik.shop.fragment.hybrid.handler.LoadScriptSuccessHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenActivityHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenBuyHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenCommentListHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenGoodsShowHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenJdsDetailHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenLiveHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenPayHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenProductDetailHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenServiceMMHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenShopHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenUrlHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenXsqgProductDetailHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenYymgHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenYymgProductDetailHandler_;
import com.telravik.shop.fragment.hybrid.handler.ReloadHandler_;
import com.telravik.shop.fragment.hybrid.handler.SetDataInfoHandler_;
import com.telravik.shop.fragment.hybrid.handler.ShowPictureHandler_;
import com.telravik.shop.fragment.hybrid.handler.ToastHandler_;
import com.telravik.shop.fragment.hybrid.handler.UserInfoHandler_;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.functions.Action1;

/**
 * Instances come from HybridBridge_.getInstance_, which sets context and runs initInject.
 * init(WebView) must follow before any callHandler or callBackHandler, because mBridge stays null
 * until then.
 */
@EBean
public class HybridBridge  {

    /**
     * Cast to Activity in initInject, so the injected context must be an Activity or construction
     * throws ClassCastException.
     */
    @RootContext Context context;
    WebViewJavaScriptBridge mBridge;
    /**
     * Mirrors every bridge registration by the same name so callBackHandler can reach the exact
     * handler instance the bridge uses; a repeated put under one name replaces the earlier
     * handler.
     */
    Map<String, BaseWVJBHandler> handlerMap=new HashMap<>();
    /**
     * Optional; every use below checks it for null, so page-finish, window-close and file-choice
     * events are dropped while it is unset.
     */
    OnWebViewListener onWebViewListener;
    RxPermissions rxPermissions;

    /**
     * Both clients are kept as fields and created in init, so each call to init replaces them
     * together with the bridge.
     */
    WebChromeClient webChromeClient;
    WebViewClient webViewClient;


    public HybridBridge() {

    }

    @AfterInject
    void  initInject(){
        rxPermissions = new RxPermissions((Activity) context);
    }

    /**
     * Order matters: mBridge must exist before setWebViewDelegate and registerHandler use it.
     * Calling init again builds a new bridge and re-registers every handler, overwriting the map
     * entries name by name.
     */
    public void init(WebView web){
        mBridge = WebViewJavaScriptBridge.bridgeForWebView(context, web);
        webViewClient = new HybirdWebViewClient();
        webChromeClient = new HybridWebChromeClient();
        // Only the chrome client is set directly on the view; the view client reaches the view as
        // the bridge's delegate.
        mBridge.setWebViewDelegate(webViewClient);
        web.setWebChromeClient(webChromeClient);
        registerHandler();
    }

    /**
     * Each handler is created through its getInstance_ factory with this context, then stored in
     * handlerMap and registered on the bridge under the same string. The two strings must stay
     * identical, or callBackHandler will not find the handler the page actually calls.
     */
    private void registerHandler() {
        BaseWVJBHandler handler;

        handler =  ToastHandler_.getInstance_(context);
        handlerMap.put("toast", handler);
        mBridge.registerHandler("toast", handler);


        handler =  JumpPageHandler_.getInstance_(context);
        handlerMap.put("jumpPage", handler);
        mBridge.registerHandler("jumpPage", handler);


        handler =  SetDataInfoHandler_.getInstance_(context);
        handlerMap.put("setDataInfo", handler);
        mBridge.registerHandler("setDataInfo", handler);


        handler =  CheckLoginHandler_.getInstance_(context);
        handlerMap.put("checkLogin", handler);
        mBridge.registerHandler("checkLogin", handler);

        handler =  UserInfoHandler_.getInstance_(context);
        handlerMap.put("userInfo", handler);
        mBridge.registerHandler("userInfo", handler);

        handler =  GoHomeHandler_.getInstance_(context);
        handlerMap.put("goHome", handler);
        mBridge.registerHandler("goHome", handler);


        handler =  OpenProductDetailHandler_.getInstance_(context);
        handlerMap.put("openProductDetail", handler);
        mBridge.registerHandler("openProductDetail", handler);


        handler =  LoadScriptSuccessHandler_.getInstance_(context);
        handlerMap.put("loadScriptSuccess", handler);
        mBridge.registerHandler("loadScriptSuccess", handler);


        handler =  OpenServiceMMHandler_.getInstance_(context);
        handlerMap.put("openServiceMM", handler);
        mBridge.registerHandler("openServiceMM", handler);

        handler =  OpenCommentListHandler_.getInstance_(context);
        handlerMap.put("openCommentList", handler);
        mBridge.registerHandler("openCommentList", handler);

        handler =  CloseHandler_.getInstance_(context);
        handlerMap.put("close", handler);
        mBridge.registerHandler("close", handler);

        handler =  OpenShopHandler_.getInstance_(context);
        handlerMap.put("openShop", handler);
        mBridge.registerHandler("openShop", handler);


        handler =  ShowPictureHandler_.getInstance_(context);
        handlerMap.put("showPicture", handler);
        mBridge.registerHandler("showPicture", handler);

        handler =  AddCartHandler_.getInstance_(context);
        handlerMap.put("addCart", handler);
        mBridge.registerHandler("addCart", handler);

        handler =  OpenBuyHandler_.getInstance_(context);
        handlerMap.put("openBuy", handler);
        mBridge.registerHandler("openBuy", handler);

        handler =  OpenYymgProductDetailHandler_.getInstance_(context);
        handlerMap.put("openYymgProductDetail", handler);
        mBridge.registerHandler("openYymgProductDetail", handler);

        handler =  OpenXsqgProductDetailHandler_.getInstance_(context);
        handlerMap.put("openXsqgProductDetail", handler);
        mBridge.registerHandler("openXsqgProductDetail", handler);

        handler =  OpenUrlHandler_.getInstance_(context);
        handlerMap.put("openUrl", handler);
        mBridge.registerHandler("openUrl", handler);

        handler =  OpenYymgHandler_.getInstance_(context);
        handlerMap.put("openYymg", handler);
        mBridge.registerHandler("openYymg", handler);

        handler =  OpenGoodsShowHandler_.getInstance_(context);
        handlerMap.put("openGoodsShow", handler);
        mBridge.registerHandler("openGoodsShow", handler);

        handler =  OpenActivityHandler_.getInstance_(context);
        handlerMap.put("openActivity", handler);
        mBridge.registerHandler("openActivity", handler);

        handler =  AddRightButtonHandler_.getInstance_(context);
        handlerMap.put("addRightButton", handler);
        mBridge.registerHandler("addRightButton", handler);

        handler =  OpenPayHandler_.getInstance_(context);
        handlerMap.put("openPay", handler);
        mBridge.registerHandler("openPay", handler);

        handler =  AddAddressHandler_.getInstance_(context);
        handlerMap.put("addAddress", handler);
        mBridge.registerHandler("addAddress", handler);

        handler =  BackOrderListHandler_.getInstance_(context);
        handlerMap.put("backOrderList", handler);
        mBridge.registerHandler("backOrderList", handler);


        handler =  BackNoShipOrderListHandler_.getInstance_(context);
        handlerMap.put("backNoShipOrderList", handler);
        mBridge.registerHandler("backNoShipOrderList", handler);

        handler =  GetVersionHandler_.getInstance_(context);
        handlerMap.put("getVersion", handler);
        mBridge.registerHandler("getVersion", handler);


        handler =  OpenLiveHandler_.getInstance_(context);
        handlerMap.put("openLive", handler);
        mBridge.registerHandler("openLive", handler);


        handler =  OpenJdsDetailHandler_.getInstance_(context);
        // The script-side name here is "openJdsInfo", not the name of the handler class, and
        // scripts must use this string.
        handlerMap.put("openJdsInfo", handler);
        mBridge.registerHandler("openJdsInfo", handler);


        handler =  ReloadHandler_.getInstance_(context);
        handlerMap.put("reload", handler);
        mBridge.registerHandler("reload", handler);

    }


    public void setOnWebViewListener(OnWebViewListener listener) {
        onWebViewListener = listener;
    }

    /**
     * Native-to-page calls go straight to the bridge; all three overloads throw
     * NullPointerException if init has not run.
     */
    public void callHandler(String handleName) {
        mBridge.callHandler(handleName);
    }

    public void callHandler(String handleName, Object json) {
        mBridge.callHandler(handleName, json);
    }

    public void callHandler(String handlerName, Object json, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        mBridge.callHandler(handlerName, json, responseCallback);
    }

    /**
     * Unknown names are ignored silently. For example, ("addAddress", data) reaches the
     * AddAddressHandler_ instance stored during registration, and its handlerCallBack receives the
     * raw string.
     */
    public void callBackHandler(String handlerName, String responseData) {
        BaseWVJBHandler handler = handlerMap.get(handlerName);
        if (handler != null) {
            handler.handlerCallBack(responseData);
        }
    }


    /**
     * Callbacks through which the hosting screen learns of finished pages, file-choice requests
     * that have passed the camera check, and window-close requests.
     */
    interface OnWebViewListener {
        void onPageFinish(String url);
        void onChooseFile(ValueCallback callback);
        void  onWindowClose(WebView view);
    }


    /**
     * Installed as the bridge's delegate; it logs page starts, redirects navigations and replaces
     * selected script downloads with bundled assets.
     */
    class HybirdWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("HybridBridge", "onPageStarted -->" + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The superclass runs first, then the listener hears of the finished URL, if one is
            // set.
            super.onPageFinished(view, url);
            Log.i("HybridBridge", "onPageFinished -->" + url);
            if (onWebViewListener != null) {
                onWebViewListener.onPageFinish(url);
            }
        }


        /**
         * The bridge's own loaded signal always goes to the superclass. Any other URL, when
         * GlobalConfig.user is set and the URL does not start with "tel:", is loaded into this
         * same view and reported as handled. For example, a "tel:" link or any URL before login
         * falls through to the superclass.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.equals("wvjbscheme://__BRIDGE_LOADED__")) {
                if (GlobalConfig.user != null && !url.startsWith("tel:")) {
                    view.loadUrl(url);
                    return true;
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        /**
         * Runs on API 21 and up. Any request whose URL contains "/jquery-" and ends in ".js" is
         * answered with the bundled jQuery asset followed by YLMGHybridConfig.js, joined by a
         * SequenceInputStream into one JavaScript response. Because the match is only on
         * "/jquery-", a request for "/js/jquery-2.0.js" receives the bundled 1.10.2 file as well.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            String path = webResourceRequest.getUrl().toString();
            if (path.contains("/jquery-") && path.endsWith(".js")) {
                try {
                    InputStream jqueryInputStream = context.getAssets().open("web/jquery-1.10.2.js");
                    InputStream jsBridgeInputStream = context.getAssets().open("YLMGHybridConfig.js");
                    SequenceInputStream sequenceInputStream = new SequenceInputStream(jqueryInputStream, jsBridgeInputStream);
                    return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream);
                } catch (IOException ignore) {

                }
            }

            // The stats script is replaced only when the URL contains the stats path and does not
            // start with "http". The replacement is the qqStats.js asset with the same bridge
            // config script appended.
            if (path.contains("hm.baidu.com/hm.js") && !path.startsWith("http")) {
                try {
                    InputStream jqueryInputStream = context.getAssets().open("qqStats.js");
                    InputStream jsBridgeInputStream = context.getAssets().open("YLMGHybridConfig.js");
                    SequenceInputStream sequenceInputStream = new SequenceInputStream(jqueryInputStream, jsBridgeInputStream);
                    return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream);
                } catch (IOException ignore) {

                }

            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        /**
         * String-based variant used by older callers; its matching and asset choice mirror the
         * request-based overload above, so a change to one must be made to both.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            if (url.contains("/jquery-") && url.endsWith(".js")) {
                try {
                    InputStream jqueryInputStream = context.getAssets().open("web/jquery-1.10.2.js");
                    InputStream jsBridgeInputStream = context.getAssets().open("YLMGHybridConfig.js");
                    SequenceInputStream sequenceInputStream = new SequenceInputStream(jqueryInputStream, jsBridgeInputStream);
                    return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream);
                } catch (IOException ignore) {

                }
            }
            if (url.contains("hm.baidu.com/hm.js") && !url.startsWith("http")) {
                try {
                    InputStream jqueryInputStream = context.getAssets().open("qqStats.js");
                    InputStream jsBridgeInputStream = context.getAssets().open("YLMGHybridConfig.js");
                    SequenceInputStream sequenceInputStream = new SequenceInputStream(jqueryInputStream, jsBridgeInputStream);
                    return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream);
                } catch (IOException ignore) {

                }

            }
            return super.shouldInterceptRequest(webView, url);
        }
    }


    /**
     * File-chooser requests from every entry point end in checkCameraPermission, and alert and
     * confirm use native dialogs built on the root context.
     */
    class HybridWebChromeClient extends WebChromeClient {
        /**
         * The three openFileChooser overloads all funnel into this one; the accept type and
         * capture hints are ignored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            checkCameraPermission(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        /**
         * The file-chooser parameters are ignored. Returning true tells the WebView the app will
         * answer filePathCallback, which happens through onChooseFile or the null reply on
         * permission denial.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            checkCameraPermission(filePathCallback);
            return true;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            // The superclass runs first, then the listener is told which view asked to close.
            super.onCloseWindow(webView);
            if (onWebViewListener != null) {
                onWebViewListener.onWindowClose(webView);
            }
        }

        /**
         * The result is cancelled right after the dialog shows, so the script resumes without
         * waiting for the user. The positive button has no listener and only dismisses the dialog.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setMessage(message);
            b.setPositiveButton("确定", null);
            b.create().show();
            jsResult.cancel();
            return true;
        }

        /**
         * Returning true makes the page wait for a decision. The positive button confirms, while
         * the negative button or cancelling the dialog cancels. The key listener returns true for
         * every key, so key presses, including back, are consumed and cannot dismiss the dialog.
         */
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.confirm();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.cancel();
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    jsResult.cancel();
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }
    }

     /**
      * The raw ValueCallback type lets both the single-Uri and Uri-array callbacks pass through.
      * When permission is granted, the callback goes to the listener, which must answer it. When
      * permission is denied, a toast is shown and null is sent, which ends the page's pending
      * chooser request.
      */
     void checkCameraPermission(final ValueCallback callback) {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    if (onWebViewListener != null) {
                        onWebViewListener.onChooseFile(callback);
                    }
                } else {
                    Toast.makeText(context, "摄像头权限获取失败", Toast.LENGTH_SHORT).show();
                    callback.onReceiveValue(null);
                }
            }

        });
    }

}
