/*
 * Sets up the application process once, before any screen. It stores itself in a static field,
 * records the screen size and web paths in GlobelVariable, and starts the storage, image, HTTP,
 * chat, push, share and support libraries. It then restores the last saved user and starts the
 * background services. Order matters here: ActiveAndroid must be ready before the saved user is
 * read, and GlobalConfig.user must be set before initRongyun and initUnicorn, which read it. The
 * outcome of the update check is posted on the org.simple EventBus for the main tab.
 */
package com.telravik.shop;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.HttpUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.telravik.shop.activity.rongyun.messageprovider.GeneralcontractMessageProvider;
import com.telravik.shop.activity.rongyun.messageprovider.MyReceiveMessageListener;
import com.telravik.shop.activity.rongyun.messageprovider.SimpleMessageProvider;
import com.telravik.shop.activity.rongyun.messageprovider.SimpleTipMessageProvider;
import com.telravik.shop.activity.rongyun.model.GeneralcontractMessage;
import com.telravik.shop.activity.rongyun.model.MoneyProvider;
import com.telravik.shop.activity.rongyun.model.SimpleMessage;
import com.telravik.shop.activity.rongyun.model.SimpleTipMessage;
import com.telravik.shop.activity.MainTabActivity;
import com.telravik.shop.activity.service.ScreenShotService;
import com.telravik.shop.kf53.service.SocketIntentService;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.http.NetworkCache;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.utility.FrescoImageLoader;
import com.telravik.shop.utility.UpdateH5;

import org.androidannotations.annotations.EApplication;
import org.json.JSONArray;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.simple.eventbus.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

@EApplication
public class OGGWApplication extends Application {
    private static final String TAG = "OGGWApplication";
    /**
     * The same WeChat app id both creates the API and registers the app in init.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";
    /**
     * 新版本检查：返回 {"version": 版本号, "data": [{"url": 安装包地址}]}
     */
    private static final String URL_APP_UPDATE = GlobelVariable.App_url + "appupdate&type=android";

    /**
     * Assigned at the start of onCreate, so it is null before the Application exists.
     */
    public static OGGWApplication mOggwApplication;

    public static OGGWApplication getApplication() {
        return mOggwApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mOggwApplication = this;
        AppUtils.init(this);
        // Activities created from here on are tracked by ActivityStack through the lifecycle
        // callbacks.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        GlobelVariable.WIDTH = dm.widthPixels;
        GlobelVariable.HEIGHT = dm.heightPixels;
        // The trailing slash lets the update path be a subfolder of the web folder, for example
        // <files dir>/web/update.
        GlobelVariable.WEB_BASE_PATH = getFilesDir().getAbsolutePath() + "/web/";
        GlobelVariable.WEB_BASE_UPDATEPATH = GlobelVariable.WEB_BASE_PATH + "update";
        PtrLocalDisplay.init(this);

        // Must come before the query for the saved user further down, which reads an ActiveAndroid
        // table.
        ActiveAndroid.initialize(this);
        ImageUtils.getInstance().init();
        // universal-image-loader (the daily new goods banner)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HttpUtils.init();
        NetworkCache.init();
        // Creates the WeChat API object shared through GlobelVariable.api.
        init();

        // 融云：消息类型、消息模板、聊天加号里的红包
        RongIM.init(this);
        // Types are registered after RongIM.init and together with their display templates below.
        RongIM.registerMessageType(GeneralcontractMessage.class);
        RongIM.registerMessageType(SimpleMessage.class);
        RongIM.registerMessageType(SimpleTipMessage.class);
        RongIM.registerMessageTemplate(new GeneralcontractMessageProvider());
        RongIM.registerMessageTemplate(new SimpleMessageProvider());
        RongIM.registerMessageTemplate(new SimpleTipMessageProvider());
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // 连接状态（如被其他设备挤下线）通知直播间：OgowEvent 14
        RongIM.setConnectionStatusListener(new io.rong.imlib.RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // This goes to the greenrobot EventBus, not the org.simple bus the base screens
                // register on, so only greenrobot subscribers receive it.
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixririx.libs.event.OgowEvent(com.ixririx.libs.event.OgowEvent.EVENT_CODE_RONG_CONNECTION_STATUS, status));
            }
        });
        // Replaces the input extensions for private chats only, leaving the red-packet entry as
        // their one extension.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,
                new InputProvider.ExtendProvider[]{new MoneyProvider(RongContext.getInstance())});

        // 阿里云推送
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Both callbacks only log; a failed registration is not retried here.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "push registered");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "push register failed: " + errorCode + " " + errorMessage);
            }
        });

        // Obtains the share API once so it is set up before any screen shares.
        UMShareAPI.get(this);
        Unicorn.init(this, QIYU_APP_KEY, new YSFOptions(), new FrescoImageLoader());

        initUpdate();

        // 恢复上次登录的用户（登录时保存，退出登录时删除）
        UserLoginBean_ user = new Select().from(UserLoginBean_.class).orderBy("Id DESC").executeSingle();
        if (user != null) {
            // Called only on a saved row; when there is none, user stays null.
            user.rebind(this);
        }
        // Both fields get the same value, null included, so without a saved user the app starts
        // logged out.
        GlobalConfig.user = user;
        AppConfig.userInfo = user;
        if (user != null) {
            // Runs only after GlobalConfig.user is set, because both helpers read it.
            initRongyun();
            initUnicorn();
        }
        // 检查 H5 包更新，下载后解压到 WEB_BASE_PATH
        new UpdateH5(this);

        // Both services start with the process, whether or not someone is logged in.
        startService(new Intent(this, ScreenShotService.class));
        // 53KF 客服长连接：客服界面打开时要已连上
        startService(new Intent(this, SocketIntentService.class));
    }

    /**
     * 微信
     */
    public void init() {
        // The true flag turns on the signature check when the API is created.
        GlobelVariable.api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // The app must be registered before WeChat will take requests from it.
        GlobelVariable.api.registerApp(WX_APP_ID);
    }

    /**
     * 用登录用户的 token 连接融云
     */
    public void initRongyun() {
        // Without a user or with an empty token, no connection is attempted.
        if (GlobalConfig.user != null && !TextUtils.isEmpty(GlobalConfig.user.getToken())) {
            // The callback is null, so the result is not seen here; later connection changes reach
            // the listener set in onCreate.
            RongIM.connect(GlobalConfig.user.getToken(), null);
        }
    }

    /**
     * 七鱼客服的访客信息：登录时为当前用户，未登录时清空
     */
    public void initUnicorn() {
        if (GlobalConfig.user == null) {
            Unicorn.setUserInfo(null);
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        // The user's uid serves as the visitor id.
        userInfo.userId = GlobalConfig.user.getUid();
        JSONArray data = new JSONArray();
        try {
            // Profile fields are sent as a JSON array of key/value objects.
            data.put(new JSONObject().put("key", "real_name").put("value", GlobalConfig.user.getNickname()));
            data.put(new JSONObject().put("key", "mobile_phone").put("value", GlobalConfig.user.getTel()));
            data.put(new JSONObject().put("key", "avatar").put("value", GlobalConfig.user.getImgB()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo.data = data.toString();
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * 版本更新检查：有新版本时设置 GlobalConfig.isHaveUpdate，并通知首页显示提示
     */
    private void initUpdate() {
        UpdateConfig.getConfig()
                .init(this)
                .url(URL_APP_UPDATE)
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String response) throws Exception {
                        // Gson returns null for an empty body, so an empty response makes the
                        // parser return null.
                        NetworkBean.UpdateBean bean = new Gson().fromJson(response, NetworkBean.UpdateBean.class);
                        if (bean == null) {
                            return null;
                        }
                        Update update = new Update();
                        update.setVersionCode(bean.version);
                        // Only the first package URL is used; without data the update carries no
                        // URL.
                        if (bean.data != null && bean.data.length > 0) {
                            update.setUpdateUrl(bean.data[0].url);
                        }
                        return update;
                    }
                })
                .checkCB(new UpdateCheckCB() {
                    @Override
                    public void hasUpdate(Update update) {
                        GlobalConfig.isHaveUpdate = true;
                        // Both outcomes post the same tag, so the main tab reads isHaveUpdate and
                        // refreshes its prompt. On a check error nothing is posted and the flag
                        // keeps its earlier value.
                        EventBus.getDefault().post(MainTabActivity.TAG_IS_UPDATE);
                    }

                    @Override
                    public void noUpdate() {
                        GlobalConfig.isHaveUpdate = false;
                        EventBus.getDefault().post(MainTabActivity.TAG_IS_UPDATE);
                    }

                    @Override
                    public void onCheckError(Throwable t) {
                        Log.e(TAG, "update check failed", t);
                    }
                });
    }
}
