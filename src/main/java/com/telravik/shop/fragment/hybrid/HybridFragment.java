/*
 * Hosts an X5 WebView page in a fragment and picks a presenter from the type argument. The
 * presenter then drives toolbars, URL loading and bridge calls through this fragment's view
 * methods. initViews configures the WebView and binds the JavaScript bridge and the refresh
 * listener, then calls initType to choose and bind the presenter. loadUrl syncs cookies, records
 * the URL and triggers a refresh, and onRefresh loads it. onPageFinish stops the spinner and tells
 * the presenter the script is ready. EventBus tags let pages reload, pop, add a share button or
 * open another container for a result.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.BridgeInterface;
import com.fenvera.webviewjavascriptbridge.RequestHandler;
import com.fenvera.webviewjavascriptbridge.Utils;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridge;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.fenvera.webviewjavascriptbridge.webview.ScrollX5WebView;
import com.ixririx.libs.utils.PreferencesUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.fragment.hybrid.model.HybridAddShareModel;
import com.telravik.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.telravik.shop.utils.PickPhotoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

import zhan.transparent.widget.TransparentToolBar;

@EFragment(R.layout.fragment_hybrid_layout)
@Router(value = {"hybrid"}, stringParams = {"goods_id"}, booleanParams = {"isTabFragment"})
public class HybridFragment extends BaseFragment implements BaseHybridView, SwipeRefreshLayout.OnRefreshListener, BridgeInterface, HybridBridge.OnWebViewListener {
    // Values for the type argument, matched in initType; any value not listed there presses back
    // instead.
    public static final String HYBRID_TYPE_LIVE = "hybrid_type_live";
    public static final String HYBRID_TYPE_TRANS_URL = "hybrid_type_trans_url";
    public static final String HYBRID_TYPE_NORMAL_BACK_URL = "hybrid_type_normal_back_url";
    public static final String HYBRID_TYPE_NORMAL_BACK_URL_BUY = "hybrid_type_normal_back_url_buy";
    public static final String HYBRID_TYPE_NONE_LOCAL = "hybrid_type_none_local";
    public static final String HYBRID_TYPE_NONE = "hybrid_type_none";
    public static final String HYBRID_TYPE_PRODUCT_DETAIL = "hybrid_type_product_detail";

    public static final String HYBRID_TYPE_NONE_LOCAL_CHECKLOGIN = "hybrid_type_none_local_checklogin";
    public static final String HYBRID_TYPE_NORMAL_LOCAL_CHECKLOGIN = "hybrid_type_normal_local_checklogin";
    public static final String HYBRID_TYPE_SHTX = "hybrid_type_shtx";
    public static final String HYBRID_TYPE_NORMAL_LOCAL_PUBLIC = "hybrid_type_normal_local_public";
    public static final String HYBRID_TYPE_NORMAL_LOCAL_CART = "hybrid_type_normal_local_cart";
    public static final String HYBRID_TYPE_WDSY = "hybrid_type_wdsy";
    public static final String HYBRID_TYPE_SQTK = "hybrid_type_sqtk";
    public static final String HYBRID_TYPE_NORMAL_LOCAL = "hybrid_type_normal_local";
    public static final String HYBRID_TYPE_NORMAL_LOCAL_BACK = "hybrid_type_normal_local_back";

    // Keys accepted by getToolBar; any other key gets null.
    public static final String HYBRID_TOOLBAR_TYPE_NORMAL = "hybrid_toolbar_type_normal";
    public static final String HYBRID_TOOLBAR_TYPE_TRANS = "hybrid_toolbar_type_trans";
    // Tags for EventBus subscriber methods below; pages trigger them by posting through sendEvent.
    public static final String HYBRID_TAG_POP = "hybrid_tag_pop";
    //刷新
    public static final String HYBRID_TAG_RELOAD = "hybrid_tag_reload";
    //添加分享按钮
    public static final String HYBRID_TAG_ADD_RIGHT_BUTTON = "hybrid_tag_add_right_button";
    //打开一个Fragment获取返回值
    public static final String HYBRID_TAG_OPEN_FRAGMENT = "hybrid_tag_open_fragment";
    /**
     * 加载脚本成功事件
     */
    public static final String HYBRID_TAG_LOAD_SCRIPT_SUCCESS = "hybrid_tag_load_script_success";
    // A missing or empty type makes initViews pop the fragment without creating a presenter.
    @FragmentArg
    String type;
    //是否在tab中
    @FragmentArg
    boolean isTabFragment = false;

    // Set by a bridge plugin before it starts an activity; onActivityResult uses it for one result
    // and then clears it.
    RequestHandler mRequestHandler;
    @ViewById
    Toolbar normalToolbar;
    @ViewById
    TransparentToolBar transToolbar;

    @ViewById
    SwipeRefreshLayoutFinal srlf;
    //标题
    @ViewById
    TextView title;
    @ViewById
    ScrollX5WebView webView;
    @Bean
    HybridBridge hybridBridge;
    // Assigned by initType and kept for the rest of the fragment's life.
    BaseHybridPresent hybridPresent;
    @ViewById
    FrameLayout fl_content;
    //原始loadurl
    String url;
    //刷新时是否调用loadUrl而不是reload的标志
    boolean isLoad = true;

    PickPhotoUtil pickPhotoUtil;

    @AfterViews
    void initViews() {
        pickPhotoUtil = new PickPhotoUtil(getContext(), this);
        WebViewJavaScriptBridge.enableLogging();
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSupportZoom(false); // 禁止缩放
        webSetting.setBuiltInZoomControls(false); // 不显示缩放控件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局，有几种可以选择
        webSetting.setSavePassword(true); // 保存密码
        webSetting.setSaveFormData(true); // 保存表单数据
        webSetting.setGeolocationEnabled(true); // 启用地理定位
        // Focus is dropped while the finger moves and restored on lift. The lift also sets the
        // window to resize for the keyboard while keeping it hidden. Returning false leaves the
        // event to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        hybridBridge.init(webView);
        hybridBridge.setOnWebViewListener(this);
        srlf.setOnRefreshListener(this);
        // Without a type there is no presenter to show, so the fragment closes.
        if (TextUtils.isEmpty(type)) {
            pop();
        } else {
            initType(type);
        }
    }

    // Only tab instances pass hide and show changes on to the base class; other instances ignore
    // them.
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (isTabFragment) {
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hybridPresent != null)
            hybridPresent.onResume();
        // Non-tab fragments receive events only between resume and pause. The isRegister check
        // prevents a second registration when the fragment resumes again.
        if (!isTabFragment && !isRegister())
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isTabFragment)
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is unbound before the base class tears the fragment down.
        if (hybridPresent != null)
            hybridPresent.unBind();
        super.onDestroy();
        if (isTabFragment)
            EventBus.getDefault().unregister(this);
    }

    // Also runs for the reload tag. The first refresh after loadUrl loads the stored URL; later
    // refreshes reload the current page, so a page reached inside the WebView stays put on
    // pull-to-refresh.
    @Subscriber(tag = HYBRID_TAG_RELOAD)
    @Override//刷新
    public void onRefresh() {
        if (isLoad) {
            isLoad = false;
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
    }

    // The handler is stored before launching, so the result reaches it in onActivityResult.
    @Override
    public void startActivityForResult(RequestHandler command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(RequestHandler plugin) {
        mRequestHandler = plugin;
    }

    // Stores the handler, then opens the URL in a new container through startForResult.
    @Override
    public void openUrlForResult(RequestHandler command, String url, int requestCode) {
        setActivityResultCallback(command);
        startForResult(requestCode, url);
    }

    @Override
    public void sendEvent(String tag, String data) {
        EventBus.getDefault().post(tag, data);
    }

    // A pending bridge handler takes the result and is cleared before it runs, so a handler it
    // sets during the call is kept. Without one, the result goes to the photo picker and then to
    // the presenter.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRequestHandler != null) {
            RequestHandler oldHandler = mRequestHandler;
            mRequestHandler = null;
            oldHandler.onActivityResult(requestCode, resultCode, data);
        } else {
            pickPhotoUtil.onActivityResult(requestCode, resultCode, data);
            hybridPresent.onActivityResult(requestCode, resultCode, data != null ? data.getExtras() : null);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        hybridPresent.onActivityResult(requestCode, resultCode, data);
    }

    // Each call builds a new cached pool. Its threads are named "Hybrid" and drop to background
    // priority before running their task.
    @Override
    public ExecutorService getThreadPool() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                }, "Hybrid");
            }
        });
    }

    // Two types pick a different presenter for tab and non-tab use. An unknown type presses back
    // and returns before any presenter is bound. Otherwise the arguments reach the presenter
    // before bindHybridView.
    @Override
    public void initType(String type) {
        switch (type) {
            case HYBRID_TYPE_TRANS_URL:
                hybridPresent = HybridTransToolBarPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_LIVE:
                hybridPresent = HybridLivePresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NONE_LOCAL_CHECKLOGIN:
                hybridPresent = HybridNoneLocalCheckLoginPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_LOCAL_CHECKLOGIN:
                hybridPresent = isTabFragment ? HybridNormalLocalCheckLoginPresent_.getInstance_(getContext()) : HybridNormalBackLocalCheckLoginPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NONE:
                hybridPresent = HybridNoneToolBarPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NONE_LOCAL:
                hybridPresent = HybridNoneToolBarLocalUrlPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_PRODUCT_DETAIL:
                hybridPresent = HybridProductDetailPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_BACK_URL:
                hybridPresent = isTabFragment ? HybridNormalToolBarPresent_.getInstance_(getContext()) : HybridNormalBackToolBarPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_LOCAL_BACK:
                hybridPresent = HybridNormalBackLocalPresnet_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_LOCAL:
                hybridPresent = HybridNormalToolBarLocalUrlPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_SHTX:
                hybridPresent = HybridSHTXPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_WDSY:
                hybridPresent = HybridWDSYPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_SQTK:
                hybridPresent = HybridSQTKPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_LOCAL_PUBLIC:
                hybridPresent = HybridPublicPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_BACK_URL_BUY:
                hybridPresent = HybridConfirmOrderPresent_.getInstance_(getContext());
                break;
            case HYBRID_TYPE_NORMAL_LOCAL_CART:
                hybridPresent = HybridCartPresent_.getInstance_(getContext());
                break;
            default:
                getActivity().onBackPressed();
                return;
        }
        hybridPresent.initBundle(getArguments());
        hybridPresent.bindHybridView(this);
    }

    // Empty titles are ignored. Each visible toolbar gets the title; in a tab, the normal toolbar
    // shows it through the separate title TextView.
    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (transToolbar.getVisibility() == View.VISIBLE) {
                transToolbar.setTitle(title);
            }
            if (normalToolbar.getVisibility() == View.VISIBLE) {
                if (isTabFragment) {
                    this.title.setText(title);
                } else {
                    normalToolbar.setTitle(title);
                }
            }
        }
    }

    @Override
    public Toolbar getToolBar(String type) {
        Toolbar toolbar = null;
        switch (type) {
            case HYBRID_TOOLBAR_TYPE_NORMAL:
                toolbar = normalToolbar;
                break;
            case HYBRID_TOOLBAR_TYPE_TRANS:
                toolbar = transToolbar;
                break;
            default:
                break;
        }
        return toolbar;
    }

    @Override
    public ScrollX5WebView getWebView() {
        return webView;
    }

    // Cookies are synced only when a user is set. Setting isLoad makes the refresh started here
    // load this URL rather than reload the old page.
    @Override
    public void loadUrl(String url) {
        this.url = url;
        if (GlobalConfig.user != null) {
            sysCookies(url);
        }
        isLoad = true;
        srlf.autoRefresh();
    }

    @Override
    public void callHandler(String handlerName) {
        hybridBridge.callHandler(handlerName);
    }

    @Override
    public void callHandler(String handlerName, Object params) {
        hybridBridge.callHandler(handlerName, params);
    }

    @Override
    public void callHandler(String handlerName, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        callHandler(handlerName, null, responseCallback);
    }

    @Override
    public void callHandler(String handlerName, Object params, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        hybridBridge.callHandler(handlerName, params, responseCallback);
    }

    @Override
    public void setSwipRefreshLayoutEnable(boolean isEnable) {
        srlf.setEnabled(isEnable);
    }

    @Override
    public ViewGroup getContentView() {
        return fl_content;
    }

    // The whole URL is encoded so it travels as one url query value of the container route; for
    // example, "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2".
    @Override
    public void startForResult(int requestCode, String url) {
        url = Uri.encode(url);
        url = url.replace("&", "%26");
        Routers.openForResult(this, "ylmg://container" + "?url=" + url, requestCode);
    }

    // With an empty URL only the authuser cookie is written; host cookies are skipped.
    @Override
    public void synicCookie() {
        sysCookies("");
    }

    // On the login page the WebView cookies are read back and saved under the page's host, and
    // sysCookies restores them later. Every finished page then runs the script-ready handler
    // directly.
    @Override
    public void onPageFinish(String url) {
        if (srlf != null)
            srlf.onRefreshComplete();
        //如果是H5登录页面，则将返回的cookies保存到本地
        if (url.contains("uc.shop.example/index.php/Login/login.html")) {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            String cookieStr = cookieManager.getCookie(url);
            Utils.saveCookies(getContext(), Uri.parse(url).getHost(), cookieStr);
        }
        getLoadScriptSuccessData();
    }

    // The callback goes to one of two setters depending on whether the device runs API 21 or
    // later, then the picker dialog opens.
    @Override
    public void onChooseFile(ValueCallback uploadMsg) {
        if (Build.VERSION.SDK_INT >= 21) {
            pickPhotoUtil.setmFilePathCallback(uploadMsg);
        } else {
            pickPhotoUtil.setmFilePathCallback4(uploadMsg);
        }
        pickPhotoUtil.promptDialog();
    }

    /**
     * pop当前fragment
     *
     * @param webView
     */
    @Override
    public void onWindowClose(WebView webView) {
        pop();
    }

    // Also triggered by the pop tag, so a page can close this screen.
    @Override
    @Subscriber(tag = HYBRID_TAG_POP)
    public void pop() {
        super.pop();
    }

    /**
     * 收到handler的handlerLoadScriptSucess 发送的消息
     */
    @Subscriber(tag = HYBRID_TAG_LOAD_SCRIPT_SUCCESS)
    void getLoadScriptSuccessData() {
        EventBus.getDefault().removeStickyEvent(NULL.class);
        hybridPresent.loadScriptSuccess();
    }

    /**
     * 添加右侧按钮
     */
    @Subscriber(tag = HYBRID_TAG_ADD_RIGHT_BUTTON)
    void getAddRightButtonData(final HybridAddShareModel model) {
        Toolbar toolbar = null;
        if (transToolbar.getVisibility() == View.VISIBLE) {
            toolbar = transToolbar;
        } else if (normalToolbar.getVisibility() == View.VISIBLE) {
            toolbar = normalToolbar;
        } else {
            return;
        }
        toolbar.inflateMenu(R.menu.menu_hybird_item);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_right:
                        if (GlobalConfig.user == null) {
                            startForResult(-1, "ylmg://user_login");
                            break;
                        }
                        UMImage thumb = new UMImage(getContext(), model.getThumImageUrl());
                        UMWeb web = new UMWeb(model.getWebUrl(), model.getTitle(), model.getDesc(), thumb);
                        ShareAction sha = new ShareAction(getActivity());
                        sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                        sha.withMedia(web);
                        sha.open();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        MenuItem menu = toolbar.getMenu().findItem(R.id.menu_right);
        if (menu != null) {
            menu.setIcon(R.mipmap.icon_hybrid_right_botton_share);
            menu.setVisible(true);
        }
    }

    // Opens the requested URL in a container with the request code the page supplied.
    @Subscriber(tag = HYBRID_TAG_OPEN_FRAGMENT)
    void getOpenFragmentData(HybridOpenForResultModel model) {
        startForResult(model.getRequestCode(), model.getUrl());
    }

    //同步cookies到H5页面
    void sysCookies(String url) {
        String cookie = PreferencesUtils.getString(getContext(), "authuser");
        Map<String, String> cookies = new HashMap<>();
        //先同步h5自动登录的cookie
        cookies.put("authuser", cookie);
        webView.sysCookie(cookies);
        //再将本地保存的cookie同步到WebView
        if (!TextUtils.isEmpty(url)) {
            cookie = Utils.getCookies(getContext(), Uri.parse(url).getHost());
            // createInstance must come first, because the sync call at the end uses the instance
            // it creates.
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            //拿本地的cookie值
            String[] strArray = cookie.split(";");
            for (int i = 0; i < strArray.length; i++) {
                String str = strArray[i];
                cookieManager.setCookie(Uri.parse(url).getHost(), str);
            }
            CookieSyncManager.getInstance().sync();
        }
    }
}
