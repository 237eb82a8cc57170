/*
 * Exposes methods that a WebView page calls through its JavaScript bridge, and turns each call
 * into a message for the host handler, an activity launch, a broadcast, or a read or write of page
 * preferences. setDataInfo builds request parameters from the hosting activity's category and the
 * page's JSON, sends them through WebWrapper, and forwards accepted responses as message 100. Each
 * accepted response is also mapped to a page summary. getDate and setPage share the page and
 * datePending fields under this object's lock and deliver that summary as message 101, either at
 * once or as soon as it arrives. Only one type 3 request runs at a time, tracked by isType3.
 */
package com.telravik.shop.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.main.DetailGoodsActivity;
import com.telravik.shop.activity.main.DetailGoodsMainActivity;
import com.telravik.shop.activity.main.DetailGoodsNotZeroActivity;
import com.telravik.shop.activity.main.GoodGoodsActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.hybrid.handler.OpenBuyHandler;
import com.telravik.shop.fragment.hybrid.handler.OpenBuyHandler_;
import com.telravik.shop.http.HttpReturn;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.http.WebWrapper;
import com.telravik.shop.utility.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ActivityJsBean {
    private static final String TAG = "ActivityJsBean";
    private static final String PAGE_PREFERENCES = "ogow_page_preferences";
    private Activity mContext;
    /**
     * Receives every message this bridge builds; the integer what codes set here are all that
     * tells the host which call produced a message.
     */
    private Handler mHandler;
    private Bundle data;
    /**
     * Last page summary stored by setPage from a response, or null until one is mapped; it is not
     * cleared between requests, so a later getDate can hand back an earlier one.
     */
    private String page = null;
    /**
     * Set by getDate when no page is stored yet, so that the next non-null setPage pushes the page
     * to the handler once.
     */
    private boolean datePending = false;
    /**
     * True while no type 3 request is in flight; setDataInfo clears it before a type 3 POST and
     * the response callback sets it back.
     */
    private boolean isType3 = true;
    /**
     * Overwritten by each response callback with that response parsed as a JSON object; only its
     * code field is read here.
     */
    JSONObject mJsonObject;

    /**
     * The activity is used for launches, broadcasts, preferences and finishing, and the handler
     * receives all messages.
     */
    public ActivityJsBean(Activity context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }


    @JavascriptInterface
    public String getjsondata() {
        return null;
    }


    /**
     * Answers 1 for the feature names dynamicPay, live and xiaoneng, compared case-sensitively,
     * and 0 for any other name.
     */
    @JavascriptInterface
    public int isSupport(String str) {
        int tag = 0;
        if (str.equals("dynamicPay"))
            tag = 1;
        if (str.equals("live"))
            tag = 1;
        if (str.equals("xiaoneng"))
            tag = 1;
        return tag;
    }

    /**
     * Runs a native side effect for four known event names, then forwards every event, known or
     * not, to the handler as message 106; only gotohome inside MainTabActivity returns before that
     * message is sent.
     */
    @JavascriptInterface
    public void startEvent(String eventName, String params) {
        System.out.println("eventName:///" + eventName);
        System.out.println("params:///" + params);
        MyLog.e(TAG, "startEvent eventName=" + eventName + "  param=" + params);

        // Notifies cart-count listeners in two ways: an EventBus tag and a broadcast with the
        // set.cart.num action.
        if (eventName.equals("shoppingCartNumChange")) {
            EventBus.getDefault().post("tag_update_car_num");
            Intent intent = new Intent().setAction("set.cart.num");
            mContext.sendBroadcast(intent);
        } else if (eventName.equals("gotohome")) {
            GlobelVariable.SHOW_AD = true;
            // When the bridge already lives in the main tab screen, it only asks that screen
            // through EventBus to select tab 0; otherwise it starts that screen with CLEAR_TOP, so
            // activities above an existing instance are removed.
            if (mContext instanceof MainTabActivity) {
                EventBus.getDefault().post("tag_selected_tag",0);
                return;
            } else {
                Intent i = new Intent(mContext, MainTabActivity_.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            }
        } else if (eventName.equals("getparams")) {
            Intent intent = new Intent().setAction("publicJsActivity.get.params");
            intent.putExtra("eventname", eventName);
            intent.putExtra("params", params);
            mContext.sendBroadcast(intent);
        } else if (eventName.equals("webfinish")) {
            mContext.finish();
        }
        Message ms = new Message();
        ms.what = 106;
        // eventName is quoted as a JSON string, but params is spliced in as it is, so params must
        // already be JSON text; for example webfinish with {"a":1} yields
        // {"eventName":"webfinish","params":{"a":1}}.
        ms.obj = "{\"eventName\":" + JSONObject.quote(eventName) + "," + "\"params\":" + params + "}";
        mHandler.sendMessage(ms);
    }

    @JavascriptInterface
    public void getVersion() {
        Message ms = new Message();
        ms.what = 105;
        mHandler.sendMessage(ms);
    }

    /**
     * Field holder that getMoonCake serializes with Gson; the three public fields become the JSON
     * keys type, codeId and imgUrl.
     */
    class moon {
        public int type;
        public String codeId;
        public String imgUrl;
    }

    /**
     * @param url
     * @param param
     * @param type  1 get 2 post 3、4 带缓存key的post
     */
    @JavascriptInterface
    public void setDataInfo(String url, String param, int type) {
        // Requests to the beta host or to the plain-http API host are redirected to the https API
        // host with the rest of the path kept; the cache key below is built from the rewritten
        // URL.
        if (url.startsWith("http://beta-api.shop.example/")) {
            url = url.replace("http://beta-api.shop.example/", "https://api.shop.example/");
        } else if (url.startsWith("http://api.shop.example/")) {
            url = url.replace("http://api.shop.example/", "https://api.shop.example/");
        }
        // Cache key for type 3 and type 4 requests: the rewritten URL followed directly by the raw
        // param string, so the same URL with different params is cached separately.
        String cachoKey = url + param;
        // Message 56 is sent on every call, before any request is built and whatever the type.
        mHandler.sendEmptyMessage(56) ;
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Every request carries the app version name and devicetype=android ahead of any other
        // parameter.
        nameValuePairs.add(new BasicNameValuePair("appver", AppUtils.getVersionName(mContext)));
        nameValuePairs.add(new BasicNameValuePair("devicetype", "android"));
        // Category parameters depend on which activity hosts the page, and they are skipped when
        // that activity has no type bean.
        if (mContext instanceof DetailGoodsActivity) {
            DetailGoodsActivity ac = (DetailGoodsActivity) mContext;
            if (ac.getTypeBean() != null) {
                // Here a top-level category (parent "0") sends its own id as pid and nothing else,
                // while a child sends id plus its parent as pid; for example, id 12 with parent 0
                // gives pid=12, and id 12 with parent 3 gives id=12 and pid=3.
                if ("0".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getId());
                    nameValuePairs.add(pidValuePair);
                } else {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                }
            }

        } else if (mContext instanceof GoodGoodsActivity) {
            GoodGoodsActivity ac = (GoodGoodsActivity) mContext;
            if (ac.getTypeBean() != null) {
                // Here parent "0" sends both id and pid=0, parent "-1" sends neither, and any
                // other parent sends id and pid as usual.
                if ("0".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                } else if (!"-1".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                }
            }

        } else if (mContext instanceof DetailGoodsMainActivity) {
            DetailGoodsMainActivity ac = (DetailGoodsMainActivity) mContext;
            if (ac.getTypeBean() != null) {
                // Same rule as GoodGoodsActivity: parent "-1" adds no category parameters.
                if ("0".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                } else if (!"-1".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                }
            }

        } else if (mContext instanceof DetailGoodsNotZeroActivity) {
            DetailGoodsNotZeroActivity ac = (DetailGoodsNotZeroActivity) mContext;
            if (ac.getTypeBean() != null) {
                // Same rule as DetailGoodsActivity: a top-level category sends only pid, set to
                // its own id.
                if ("0".equals(ac.getTypeBean().getCategory_parentID())) {
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getId());
                    nameValuePairs.add(pidValuePair);
                } else {
                    NameValuePair idValuePair = new BasicNameValuePair("id", "" + ac.getTypeBean().getId());
                    NameValuePair pidValuePair = new BasicNameValuePair("pid", "" + ac.getTypeBean().getCategory_parentID());
                    nameValuePairs.add(idValuePair);
                    nameValuePairs.add(pidValuePair);
                }
            }

        } else if (mContext instanceof NewGoodsActivity) {
            NewGoodsActivity mContext = (NewGoodsActivity) this.mContext;
        }

        // Page parameters arrive as a JSON object string, and null, empty or the literal undefined
        // mean there are none. Values are read as strings and entries with null values are
        // dropped, so {"page":"2","q":null} adds only page=2.
        if (param != null && !"undefined".equals(param) && !"".equals(param)) {
            Map<String, String> map = new Gson().fromJson(param, new TypeToken<Map<String, String>>() {
            }.getType());
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    NameValuePair nameValuePair = new BasicNameValuePair(key, value.toString());
                    nameValuePairs.add(nameValuePair);
                }
            }
        }
        // The type selects the transport: 1 is GET, 2 is POST, 3 is POST with the cache key and
        // one request at a time, and 4 is POST with the cache key; any other value sends nothing
        // beyond message 56.
        if (type == 1) {
            try {
                WebWrapper.getStringForUrlAndParams(url, null, nameValuePairs,
                        new HttpReturn() {
                            @Override
                            public void onPostToGetToken(int result,
                                                         Object response) {
                                // Message 100 carries the response converted by string2Json, with
                                // the result code in arg1. The response must parse as a JSON
                                // object with a non-empty code. Code 40006 goes to jumpLogin
                                // instead, and a missing code or a parse failure ends the callback
                                // with no message and no page update.
                                Message ms = new Message();
                                ms.what = 100;
                                ms.obj = WebWrapper.string2Json((String) response);
                                try {
                                    mJsonObject = new JSONObject((String) response);
                                    String state = mJsonObject.optString("code");
                                    if (!TextUtils.isEmpty(state)) {
                                        if (state.equals("40006")) {
                                            jumpLogin();
                                            return;
                                        }
                                        ms.arg1 = result;
                                        mHandler.sendMessage(ms);
                                    } else {
                                        return;
                                    }
                                } catch (Exception e) {
                                    return;
                                }
                                // Only after message 100 is sent is the response mapped to a
                                // NetworkBean.Page and stored as JSON through setPage; if that
                                // mapping throws, the stored page becomes null.
                                if (response != null) {
                                    try {
                                        NetworkBean.Page p = new Gson().fromJson(response.toString(), new TypeToken<NetworkBean.Page>() {
                                        }.getType());
                                        setPage(new Gson().toJson(p));
                                    } catch (Exception e) {
                                        setPage(null);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            WebWrapper.postStringForUrlAndParams(url, null,
                    nameValuePairs, new HttpReturn() {
                        @Override
                        public void onPostToGetToken(int result, Object response) {
                            Message ms = new Message();
                            ms.what = 100;
                            ms.obj = WebWrapper.string2Json((String) response);
                            try {
                                mJsonObject = new JSONObject((String) response);
                                String state = mJsonObject.optString("code");
                                if (!TextUtils.isEmpty(state)) {
                                    if (state.equals("40006")) {
                                        jumpLogin();
                                        return;
                                    }
                                    ms.arg1 = result;
                                    mHandler.sendMessage(ms);
                                } else {
                                    return;
                                }

                            } catch (Exception e) {
                                return;
                            }
                            if (response != null) {
                                try {
                                    NetworkBean.Page p = new Gson().fromJson(response.toString(), new TypeToken<NetworkBean.Page>() {
                                    }.getType());
                                    setPage(new Gson().toJson(p));
                                } catch (Exception e) {
                                    setPage(null);
                                }
                            }
                        }
                    });
        } else if (type == 3) {
            // While a type 3 request is in flight, further type 3 calls are dropped with no
            // message and no callback.
            if (isType3) {
                // The special url getUid makes no request; it only sends message 104 and leaves
                // the flag set.
                if(url.equals("getUid")){
                    isType3 = true;
                    Message ms = new Message();
                    ms.what = 104;
                    mHandler.sendMessage(ms);
                }else {
                    // The flag is cleared before the POST starts and set back only at the top of
                    // its callback, so a callback that never runs keeps later type 3 calls
                    // blocked.
                    isType3 = false;
                    WebWrapper.postStringForUrlAndParams(url, null,
                            nameValuePairs, new HttpReturn() {
                                @Override
                                public void onPostToGetToken(int result, Object response) {
                                    // Reset first, so a new type 3 call is accepted even when this
                                    // response is then rejected or sends the user to login.
                                    isType3 = true;
                                    Message ms = new Message();
                                    ms.what = 100;
                                    ms.obj = WebWrapper.string2Json((String) response);
                                    try {
                                        mJsonObject = new JSONObject((String) response);
                                        String state = mJsonObject.optString("code");
                                        if (!TextUtils.isEmpty(state)) {
                                            if (state.equals("40006")) {
                                                jumpLogin();
                                                return;
                                            }
                                            ms.arg1 = result;
                                            mHandler.sendMessage(ms);
                                        } else {
                                            return;
                                        }

                                    } catch (Exception e) {
                                        return;
                                    }
                                    if (response != null) {
                                        try {
                                            NetworkBean.Page p = new Gson().fromJson(response.toString(), new TypeToken<NetworkBean.Page>() {
                                            }.getType());
                                            setPage(new Gson().toJson(p));
                                        } catch (Exception e) {
                                            setPage(null);
                                        }
                                    }
                                }
                            }, cachoKey);
                }

            }

        } else if (type == 4) {

            WebWrapper.postStringForUrlAndParams(url, null,
                    nameValuePairs, new HttpReturn() {
                        @Override
                        public void onPostToGetToken(int result, Object response) {
                            Message ms = new Message();
                            ms.what = 100;
                            // Unlike types 1 to 3, the raw response object goes into the message
                            // without string2Json conversion.
                            ms.obj = response;

                            try {
                                mJsonObject = new JSONObject((String) response);
                                String state = mJsonObject.optString("code");
                                if (!TextUtils.isEmpty(state)) {
                                    if (state.equals("40006")) {
                                        jumpLogin();
                                        return;
                                    }
                                    ms.arg1 = result;
                                    mHandler.sendMessage(ms);
                                } else {
                                    return;
                                }

                            } catch (Exception e) {
                                return;
                            }
                            if (response != null) {
                                try {
                                    NetworkBean.Page p = new Gson().fromJson(response.toString(), new TypeToken<NetworkBean.Page>() {
                                    }.getType());
                                    setPage(new Gson().toJson(p));
                                } catch (Exception e) {
                                    setPage(null);
                                }
                            }
                        }
                    }, cachoKey);
        }
    }

    @JavascriptInterface
    public int getPhoneType() {
        // Fixed value 1, whatever the device.
        return 1;
    }

    @JavascriptInterface
    public void jumpUrl(int type, String title) {
        Log.v(TAG, "jumpUrl   id=" + type);
        // Passes the numeric id and the title to the handler as message 66, in a Bundle under the
        // keys id and title.
        Message msg = new Message();
        msg.what = 66;
        Bundle data = new Bundle();
        data.putInt("id", type);
        data.putString("title", title);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void JumpPageTypeJumpData(String jumpType, String jumpData) {
        Log.v(TAG, "jumpType =" + jumpType + "jumpData = " + jumpData);
        Message msg = new Message();
        msg.what = 57;
        Bundle data = new Bundle();
        if ("buy".equals(jumpType)) {
            try {
                // jumpData itself is the buy payload here; a parse failure is only printed, and no
                // message is sent.
                OpenBuyHandler openBuyHandler = OpenBuyHandler_.getInstance_(mContext);
                openBuyHandler.handle(new JSONObject(jumpData), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        } else if ("getCommmentList".equals(jumpType)) {
            try {
                // Expects jumpData of the form {"jumpData":{"goods_id":...}}; the goods id becomes
                // a comment-page URL that is opened inside the container route.
                JSONObject param = new JSONObject(jumpData).getJSONObject("jumpData");
                String title = "全部评论";
                String url = "http://www.shop.example/goods/comment?id=" + param.getString("goods_id");
                // Any & in the id becomes %26 before encoding. The comment URL is encoded inside
                // the inner hybrid route, and that route is itself encoded as the container's url
                // value.
                url = url.replace("&", "%26");
                Routers.open(mContext, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=" + title + "&urlParam=" + Uri.encode(url)));
                return ;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("normalGoodsDetail".equals(jumpType)) {
            try {
                JSONObject param = new JSONObject(jumpData).getJSONObject("jumpData");
                data.putString("detail", "商品详情");
                // goods_id is read as a string and converted to an int id for the bundle, and the
                // whole inner object is passed on as param.
                data.putInt("id", Integer.valueOf(param.getString("goods_id")));
                data.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + param.getString("goods_id"));
                data.putString("param", param.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("showPicture".equals(jumpType)) {
            try {
                JSONObject param = new JSONObject(jumpData).getJSONObject("jumpData");
                data.putString("param", param.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("goods".equals(jumpType)) {
            try {
                // For goods, jumpData holds the id directly as a string value rather than an
                // object, and the original jumpData text is forwarded as well.
                String id = new JSONObject(jumpData).getString("jumpData");
                data.putString("detail", "商品详情");
                data.putInt("id", Integer.valueOf(id));
                data.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + id);
                data.putString("jumpData", jumpData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("jumpToQQ".equals(jumpType)) {

            try {
                // Catches any Exception, so a missing or non-object jumpData leaves param unset
                // and the message still goes out.
                data.putString("param", new JSONObject(jumpData).getJSONObject("jumpData").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("goodsCartAnimation".equals(jumpType)) {
            data.putString("jumpData", jumpData);
        } else if (TextUtils.equals("close", jumpType)) {
            mContext.finish();
            return ;
        } else
            data.putString("jumpData", jumpData);
        // Added for every type that gets this far, even when parsing above failed and the bundle
        // holds nothing else.
        data.putString("jumpType", jumpType);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void jumpPage(int id, String param, String url, String detail) {
        // id 23 opens the order list route directly at index 0; any other id goes to the handler
        // as message 57 with id, param, url and detail.
        Log.v(TAG, "jumpage id=" + id + "   param=" + param + "   url=" + url + "   detail=" + detail);
        if (id == 23) {
            ContainerActivity_.intent(mContext).
                    url("ylmg://order_main?index=0").start();
        } else {
            Message msg = new Message();
            msg.what = 57;
            Bundle data = new Bundle();
            data.putInt("id", id);
            data.putString("param", param);
            data.putString("url", url);
            data.putString("detail", detail);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void jumpPage(int id, String param, String url, String detail, String jumpType, String jumpData) {
        // Same as the four-argument jumpPage, but the message 57 bundle also carries jumpType and
        // jumpData; id 23 still ignores every other argument.
        Log.v(TAG, "jumpage id=" + id + "   param=" + param + "   url=" + url + "   detail=" + detail + "jumpType =" + jumpType + "jumpData = " + jumpData);
        if (id == 23) {
            ContainerActivity_.intent(mContext).
                    url("ylmg://order_main?index=0").start();
        } else {
            Message msg = new Message();
            msg.what = 57;
            Bundle data = new Bundle();
            data.putInt("id", id);
            data.putString("param", param);
            data.putString("url", url);
            data.putString("detail", detail);
            data.putString("jumpType", jumpType);
            data.putString("jumpData", jumpData);
            msg.setData(data);
            mHandler.sendMessage(msg);

        }
    }

    @JavascriptInterface
    public void getMoonCake(int type, String codeId, String imgUrl) {
        // Packs the three arguments into a moon and sends its Gson JSON as message 108. Gson
        // leaves out null strings by default, so type 2 with codeId "a" and no image gives
        // {"type":2,"codeId":"a"}.
        Message ms = new Message();
        ms.what = 108;
        moon mMoon = new moon();
        mMoon.type = type;
        mMoon.codeId = codeId;
        mMoon.imgUrl = imgUrl;
        ms.obj = new Gson().toJson(mMoon);
        mHandler.sendMessage(ms);
    }

    @JavascriptInterface
    public void jalert(String str) {
        OgowUtils.toastShort(str);
    }

    @JavascriptInterface
    public synchronized void getDate() {
        // Hands the stored page to the handler as message 101 right away; when none is stored, it
        // marks the request pending so that setPage delivers it. The loop runs at most once
        // because both paths break.
        for (int i = 0; i < 100; i++) {
            if (page == null) {
                datePending = true;
                break;
            }
            Message ms = new Message();
            ms.what = 101;
            ms.obj = page;
            mHandler.sendMessage(ms);
            break;
        }

    }

    // Pages keep their values in a file of their own, apart from the app's preferences and login.
    @JavascriptInterface
    public void saveJson(String key, String value) {
        // Empty keys or values are ignored rather than stored; commit writes synchronously, so a
        // following getJson sees the value.
        if (mContext != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mContext.getSharedPreferences(PAGE_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    @JavascriptInterface
    public String getJson(String key) {
        // A missing key and a stored empty string both come back as "", so the page never receives
        // null.
        String json = mContext.getSharedPreferences(PAGE_PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
        if (mContext == null || TextUtils.isEmpty(json)) {
            json = "";
        }
        return json;
    }

    private synchronized void setPage(String value) {
        // Synchronized with getDate, so checking and clearing datePending cannot interleave, and a
        // null value clears the page without notifying. For example, getDate first sets pending;
        // then setPage with a page sends message 101 once and clears the flag.
        page = value;
        if (page != null && datePending) {
            datePending = false;
            Message ms = new Message();
            ms.what = 101;
            ms.obj = page;
            mHandler.sendMessage(ms);
        }
    }

    private void jumpLogin() {
        // Opens the login route and finishes the current activity; it does nothing when no
        // activity is held.
        if (mContext != null) {
            ContainerActivity_.intent(mContext).
                    url("ylmg://user_login").start();
            mContext.finish();
        }
    }

}
