/*
 * Hosts a pull-to-refresh WebView that shows a local HTML page and connects that page's JavaScript
 * to native screens, payment, sharing, image saving and address picking. Page calls reach native
 * code through ActivityJsBean, which posts to mHandler; mHandler switches on message codes and
 * replies by running "javascript:" URLs in the WebView. Network work runs on plain threads that
 * post back to one of three handlers: handler for order and payment replies, mHandler for the page
 * share image, mhandler2 for the server share flow. A broadcast receiver, registered in initView1
 * and removed in onDestroy, forwards address edits, share success and outside events into the
 * page. Fields carry state between steps, such as uid_order and ticket_order from Startpayment to
 * NetworkConnection, and loc_adr_id from the page's address event to the receiver and
 * onActivityResult.
 */
package com.telravik.shop.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.JSONUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.bean.ShareBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.RpdLiveListBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.Base64Encryption;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.UpdateTools;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under "live_list" and built by AndroidAnnotations from
 * activity_live_room_list; as an IRespondMsg, MyRequest reports the live list reply back through
 * onRequestSuccess or onRequestFail.
 */
@Router("live_list")
@EFragment(R.layout.activity_live_room_list)
public class MainLiveListFragment extends BaseFragment implements IRespondMsg {
    @ViewById
    View rlayoutCarNum;
    /**
     * Host activity captured in init; used to start activities and report WebView progress, so it
     * is null until init has run.
     */
    Activity mContext;
    /**
     * Page file name, optionally with a query; message 44 keeps only the part before '?' to find
     * the file, and initData checks it for "purchase.html".
     */
    @FragmentArg
    String url_2 = "";
    /**
     * JSON object text whose keys and values message 44 turns into the query string of the loaded
     * page; case 57 declares a local of the same name that hides this field there.
     */
    @FragmentArg
    String param = "";
    /**
     * Log tag used when the WebView client logs a URL it refuses to load.
     */
    String tag = "PublicJsActivity";
    /**
     * Loading dialog shown by initData and saveBitmap, which replaces it with a new one; page
     * finish or error, messages 56, 100 and 105, and the image download callbacks dismiss it.
     */
    private Dialog alertDialog = null;
    private ProgressDialog dialog = null;
    private WebView mWebView;
    /**
     * Query string built by message 44, e.g. "?a=1&b=2", and appended to the local file URL; it
     * stays empty when param does not parse.
     */
    private String url_page = "";
    private long exitTime = 0;
    private Intent intent;
    private Bundle bundle;
    /**
     * Row read from the local address table in onActivityResult when the picker returns no data.
     */
    AddressListItemBean_ addressListItemBean;
    /**
     * sid the page passed in its "address" event; the receiver only forwards changes to this sid,
     * and onActivityResult looks it up when the picker returns nothing.
     */
    String loc_adr_id;
    /**
     * Request fields for the balance payment; uid_order and ticket_order are set by Startpayment
     * and order_id by handler, so NetworkConnection only has full values after an order has been
     * created in this fragment.
     */
    NameValuePair pay_pwd_order;
    NameValuePair ticket_order;
    /**
     * msg and code of the last server reply parsed by handler.
     */
    private String getMessage = "", state = "";
    NameValuePair uid_order;
    NameValuePair mm_order;
    /**
     * Code taken from the page's saveImage, share or message 108 events; when the share success
     * broadcast arrives it is posted as code_id to share_count.
     */
    String codeId;
    NameValuePair code_id;
    /**
     * Request codes that interactive carries in Message.arg1 so handler knows which reply it is
     * reading.
     */
    private final int CREATE_ORDER = 0, PAY_ORDER_0GOW = 1, PAY_ORDER_WX = 2, PAY_ORDER_ALIPAY = 3, PAY_ORDER_JD = 4, SHARE_NUM = 5;
    /**
     * Endpoint for reporting a completed share, built from the app base URL.
     */
    String share_count = GlobelVariable.App_url + "takecodeshare";
    private List<NameValuePair> list_order_create, list_order_pay, list_share;
    private AlertDialog mAlertDialog;
    /**
     * URL passed to NewGoodsActivity when the page asks for id 4.
     */
    @FragmentArg
    String detail;
    /**
     * Loading dialog for order and payment requests; interactive creates it on first use, the
     * addIdentify event replaces it, and handler dismisses it when a reply arrives.
     */
    Dialog js_dialog;
    NameValuePair order_id;
    private ShareBean shareBean;
    /**
     * Share parameters from page id 8; message 99 reads them again once the image download
     * finishes, so they must survive between the two messages.
     */
    private paramBean mparamBean;
    private BroadcastReceiver broadcastReceiver = null;
    /**
     * arg1 value for the points reply in mhandler2; it shares the value 3 with PAY_ORDER_ALIPAY,
     * which does not clash because handler is a separate Handler.
     */
    private final int JIFEN = 3;
    /**
     * Set once mhandler2 has opened the share sheet.
     */
    boolean isShareJF = false;
    int in_type;
    /**
     * Charge JSON from a payment reply, passed as-is to the PaymentActivity intent extra.
     */
    private String charge;
    /**
     * pay_result saved from the request 2 result and passed to SurePayPasswordActivity.
     */
    private String result;
    /**
     * Points at the fragment that last ran init, so other classes can reach it through this static
     * field.
     */
    public static MainLiveListFragment instance = null;
    /**
     * order_no read from the charge of the last PAY_ORDER_WX reply; kept static so it can be read
     * outside this fragment.
     */
    public static String order_no_wx;
    /**
     * Pool with one stream on the music channel, created in init and used for the payment success
     * sound.
     */
    private SoundPool soundPool;
    /**
     * Switches on arg1 rather than what: 1 parses a share reply and downloads its cover, 2 opens
     * the share sheet from shareBean, and JIFEN shows the points result.
     */
    Handler mhandler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    String str = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        // If the JSON does not parse, shareBean keeps its previous value.
                        shareBean = gson.fromJson(str, ShareBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // Only a code of 1 with data starts the cover download, which comes back as
                    // arg1 2.
                    if (shareBean != null && shareBean.getCode() == 1) {
                        if (shareBean.getData() != null)
                            interactive3(shareBean.getData().getSubject_info().getCover());
                    }
                    break;
                case 2:
                    // Builds the share entirely from shareBean, so it depends on case 1 having
                    // parsed a reply first.
                    UMImage image = new UMImage(getContext(), shareBean.getData().getSubject_info().getCover());

                    UMWeb umWeb = new UMWeb(shareBean.getData().getUrl(), shareBean.getData().getSubject_info().getTitle(), shareBean.getData().getSubject_info().getTitle(), image);

                    ShareAction sha = new ShareAction(getActivity());
                    // Limits the sheet to three share targets.
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(umWeb);
                    sha.open();

                    // Flags that the share sheet was opened.
                    isShareJF = true;
                    break;
                case JIFEN:
                    String json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    String code = "";
                    String msg_tip = "";
                    try {
                        // If the text does not parse, code stays "" and the else branch shows
                        // msg_tip, which is then empty too; jsonObject is only read when code is
                        // "1".
                        jsonObject = new JSONObject(json);
                        code = jsonObject.optString("code");
                        msg_tip = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code.equals("1")) {
                        // Score from the reply is shown with the points text in the JudgeHelper
                        // dialog.
                        String score1 = jsonObject.optString("score");
                        JudgeHelper.getInstance().integral(getActivity(), mAlertDialog, "分享成功", score1 + "积分奉上");
                    } else {
                        OgowUtils.toastShort(msg_tip);
                    }
                    break;
            }

        }
    };
    /**
     * Overrides dispatchMessage, so each message is switched on what after the normal dispatch.
     * Messages come from init (44), from ActivityJsBean with page events, from interactive2 (99)
     * and from itself (102, 103).
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Builds the query from param and loads the page file. Example: param
                // {"a":"1","b":"2"} and url_2 "live.html?x=9" give "live.html?a=1&b=2"; the "?x=9"
                // in url_2 is dropped, and key order follows the map's iteration.
                case 44:
                    try {
                        // An empty or bad param throws JSONException, which is caught, so url_page
                        // keeps its old value and the page loads without a query.
                        JSONObject mJsonObject = new JSONObject(param);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Counts entries so the first one gets '?' and the rest get '&'.
                        int n = 0;
                        Iterator<Map.Entry<String, String>> i = JSONUtils.parseKeyAndValueToMap(mJsonObject).
                                entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry entry = (Map.Entry) i.next();

                            entry.getKey();
                            entry.getValue();
                            n++;
                            if (n == 1) {
                                url_page = "?" + entry.getKey().toString() + "=" + entry.getValue();
                            } else {
                                url_page = url_page + "&" + entry.getKey().toString() + "=" + entry.getValue();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Splitting on an escaped '?' keeps the file name only; with no '?' the whole
                    // string is kept.
                    String fileName = url_2.split("\\?")[0];

                    // Lookup order is WEB_BASE_PATH, then WEB_BASE_UPDATEPATH, then the web folder
                    // in the bundled assets; the first that has the file wins.
                    if (!new File(GlobelVariable.WEB_BASE_PATH + "/"
                            + fileName).exists()) {
                        try {
                            if (new File(GlobelVariable.WEB_BASE_UPDATEPATH + "/"
                                    + fileName).exists()) {
                                mWebView.loadUrl("file:///"
                                        + GlobelVariable.WEB_BASE_UPDATEPATH
                                        + "/" + fileName + url_page);
                            } else {
                                // Falls back to the copy in the APK assets, which loads even when
                                // no file exists on storage.
                                mWebView.loadUrl("file:///android_asset/web/"
                                        + fileName + url_page);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            mWebView.loadUrl("file:///"
                                    + GlobelVariable.WEB_BASE_PATH + "/"
                                    + fileName + url_page);
                        } catch (Exception e) {
                        }
                    }

                    break;
                // Dismisses the loading dialog but keeps the reference, unlike 100 and 105, which
                // clear it.
                case 56:

                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    break;
                // Navigation request from the page; the id in the bundle picks the screen, and
                // unknown ids do nothing.
                case 57:
                    Bundle b = msg.getData();
                    int what = b.getInt("id");  //获取h5传来跳转activity的标示
                    Intent intent;
                    Intent intent_url;
                    String param;
                    switch (what) {
                        case -4:  //喵喵客服
                            // The service URL is percent-encoded so it can travel as one urlParam
                            // value in the router URL.
                            ContainerActivity_.intent(MainLiveListFragment.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
                            break;
                        case -2:   //跳转到h5商品或者预售详情
                            // param must be JSON with goods_id; a missing key throws JSONException
                            // and nothing opens.
                            String brand_detail = b.getString("param");
                            try {
                                JSONObject objectJson = new JSONObject(brand_detail);
                                String s_id = objectJson.getString("goods_id");

                                intent = new Intent(getContext(), PreSaleDetailJsActivity_.class);
                                Bundle b1 = new Bundle();
                                b1.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + s_id);
                                // Passes both a detail URL and the goods id as an int in bundle
                                // "b".
                                b1.putInt("id", MsStringUtils.str2int(s_id));
                                intent.putExtra("b", b1);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case -1:
                            intent = new Intent(mContext,
                                    PublicJsActivity.class);
                            // Forwards the page's whole bundle, id and param included, to
                            // PublicJsActivity.
                            intent.putExtra("b", b);
                            startActivity(intent);
                            break;
                        case 4:
                            intent_url = new Intent();
                            intent_url.putExtra("url", detail);
                            intent_url.setClass(getContext(),
                                    NewGoodsActivity.class);
                            // Build.VERSION.SDK is the API level as text; the slide animation is
                            // applied only when it parses above 5.
                            int version = Integer.valueOf(Build.VERSION.SDK);
                            startActivity(intent_url);
                            if (version > 5) {
                                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }
                            break;
                        case 5:
                            intent = new Intent(mContext,
                                    ShowImageActiviy.class);
                            // CLEAR_TOP reuses an existing image screen in the task instead of
                            // stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("param", b.getString("param"));
                            startActivity(intent);
                            break;
                        case 8:    //分享
                            Gson gson2 = new Gson();
                            try {
                                // Share parameters are read from param into mparamBean;
                                // interactive2 then downloads the image and message 99 opens the
                                // sheet.
                                mparamBean = gson2.fromJson(b.getString("param"), paramBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // This break leaves the inner switch, so a parse failure skips the
                                // download.
                                break;
                            }

                            if (mparamBean != null) {
                                interactive2(mparamBean.getKShareParamImagesKey());
                            }

                            break;
                        case 20:
                            Intent intent_live = new Intent();
                            intent_live.setClass(getContext(), BroadcastPrepareActivity.class);
                            startActivity(intent_live);
                            break;
                        case 21:  //进入直播聊天室
                            // Defaults to "" so a missing param reaches the catch below through
                            // JSONException instead of failing on null.
                            param = b.getString("param", "");
                            try {
                                JSONObject mJsonObject_live = new JSONObject(param);
                                String live_id = mJsonObject_live.getString("live_id");
                                if (null != StartRong.getInstance()) {
                                    if (NetworkUtils.checkNetworkConnection(getContext().getApplicationContext())) {
                                        // Room id is "chatroom" plus live_id; the chat starts only
                                        // when StartRong has an instance and the network is
                                        // connected, and any exception, such as a missing live_id,
                                        // is ignored.
                                        StartRong.getInstance().startConversationWithValue(getContext(),
                                                Conversation.ConversationType.CHATROOM,
                                                "chatroom" + live_id,
                                                "聊天室", "innerlivejoin", "", live_id);
                                    } else {
                                        OgowUtils.toastShort("当前无网络连接");
                                    }
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case 22:   //跳转到订单详情
                            param = b.getString("param");
                            // Needs a non-empty param whose "id" is the order number; otherwise
                            // nothing opens.
                            if (!TextUtils.isEmpty(param)) {
                                try {
                                    JSONObject mJsonObject = new JSONObject(param);
                                    String order_sn = mJsonObject.getString("id");
                                    if (!TextUtils.isEmpty(order_sn)) {
                                        intent = new Intent();
                                        intent.setClass(getContext(), WaittingOrderDetailActivity.class);
                                        intent.putExtra("order_sn", order_sn);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {

                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 99:
                    // Bitmap from interactive2; if the download gave null, the app logo is shared
                    // instead.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.i_logo);
                    }
                    UMImage image = new UMImage(getContext(), bitmap);

                    // Title is used for both the title and the description of the shared link.
                    UMWeb umWeb = new UMWeb(mparamBean.getKShareParamURLKey(), mparamBean.getKShareParamTitleKey(), mparamBean.getKShareParamTitleKey(), image);

                    ShareAction sha = new ShareAction(getActivity());
                    sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                    sha.withMedia(umWeb);
                    sha.open();
                    break;
                case 100:
                    // Reply for the page: the loading dialog is closed and cleared, a non-null obj
                    // goes to sendToJs, and a null obj with arg1 10001 or 10000 posts 102 or 103
                    // for a toast.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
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
                        // Non-null text is passed to the page's getPage function.
                        sendToJs2(str);
                    }
                    break;
                case 102: //加载失败
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                case 104:
                    // Sends the logged-in uid to the page.
                    setUid();
                    break;
                case 105:
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    // Sends the app version name to the page after closing the loading dialog.
                    setAppName();
                    break;
                case 106: //接收事件
                    // Event JSON must have both eventName and params; if either is missing
                    // getString throws and the outer catch drops the event with no reply.
                    String str2 = msg.obj.toString();
                    try {
                        JSONObject mJsonObject2 = new JSONObject(str2);
                        String eventName = mJsonObject2.getString("eventName");
                        String params = mJsonObject2.getString("params");
                        if (eventName.equals("userInfo")) { //(个人信息）

                            String uid = PersonInfoHelper.getId();
                            String ticket = PersonInfoHelper.getTicket();
                            userinfo muserinfo = new userinfo();
                            muserinfo.uid = uid;
                            muserinfo.ticket = ticket;
                            // Replies to the same event name with a {uid, ticket} JSON through
                            // callBackEvent.
                            userInfo(eventName, new Gson().toJson(muserinfo));

                        } else if (eventName.equals("pop")) { //关闭

                            // Steps back through the page history first and only pops the fragment
                            // when there is none.
                            if (mWebView.canGoBack())
                                mWebView.goBack();
                            else
                                pop();
                        } else if (eventName.equals("reload")) { //重新加载

                            if (mWebView != null)
                                mWebView.reload();
                        } else if (eventName.equals("address")) { //地址信息

                            // Opens the address picker with request code 1, which onActivityResult
                            // handles; the sid in params is kept in loc_adr_id so later edits to
                            // that address can be pushed to the page.
                            ContainerActivity_.intent(getContext()).url("ylmg://address_query?type=tag_address_normal&adr_id=" + params).startForResult(1);

                            loc_adr_id = params;
                        } else if (eventName.equals("showMsg")) { //信息提示

                            if (!TextUtils.isEmpty(params)) {
                                OgowUtils.toastShort(params);
                            }
                        } else if (eventName.equals("createOrder")) { //创建订单

                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                try {
                                    orderInfo mOrderInfo = gson.fromJson(params, orderInfo.class);
                                    if (mOrderInfo != null) {
                                        // Order parameters from the page go straight to
                                        // Startpayment, which picks the payment path.
                                        Startpayment(mOrderInfo);
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (eventName.equals("addIdentify")) { //添加用户信息

                            // Shows a loading dialog that handler dismisses when the next order or
                            // payment reply arrives.
                            js_dialog = new Dialog(getContext(), R.style.dialog);
                            JudgeHelper.networkloading(getActivity(), js_dialog, true);
                        } else if (eventName.equals("saveImage")) { //保存图片

                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                try {
                                    moonCake mmoonCake = gson.fromJson(params, moonCake.class);
                                    if (mmoonCake != null) {
                                        // Keeps the code for share reporting and downloads img
                                        // into the gallery.
                                        codeId = mmoonCake.code;
                                        String imgUrl = mmoonCake.img;
                                        saveBitmap(imgUrl);
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (eventName.equals("share")) { //分享

                            // Only stores the code in codeId so a later share success broadcast
                            // can report it; no sheet is opened here.
                            if (!TextUtils.isEmpty(params)) {
                                Gson gson = new Gson();
                                try {
                                    moonCake mmoonCake = gson.fromJson(params, moonCake.class);
                                    if (mmoonCake != null) {
                                        if (!TextUtils.isEmpty(params)) {
                                            Gson gson1 = new Gson();
                                            try {
                                                moonCake mmoonCake1 = gson1.fromJson(params, moonCake.class);
                                                if (mmoonCake1 != null) {
                                                    codeId = mmoonCake1.code;
                                                    String img = mmoonCake1.img;
                                                }
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (eventName.equals("addRightButtons")) { //自定义右按钮

                        } else if (eventName.equals("checkLogin")) { //检查是否登录
                            if (PersonInfoHelper.getCode().equals("1")) {
                                checkLogin(eventName, 1);
                            }
                        }

                    } catch (Exception e) {

                    }
                    break;
                case 108: //添加分享返回的信息
                    // Needs type, codeId and imgUrl; codeId is stored whatever the type, while
                    // only type "1" saves the image.
                    String moon_str = msg.obj.toString();
                    try {
                        JSONObject mJsonObjectMoon = new JSONObject(moon_str);
                        String type = mJsonObjectMoon.getString("type");
                        codeId = mJsonObjectMoon.getString("codeId");
                        String imgUrl = mJsonObjectMoon.getString("imgUrl");
                        if (type.equals("1")) { //点击保存图片
                            saveBitmap(imgUrl);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    // 处理下单、支付及分享接口的返回结果
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            System.out.println("str:///" + str);
            if (str.equals("1")) {
                OgowUtils.toastShort(R.string.not_net_order);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    getMessage = mJsonObject.optString("msg");
                    state = mJsonObject.optString("code");
                    // Closes the order loading dialog as soon as any reply has parsed.
                    if (state != null && js_dialog != null && js_dialog.isShowing()) {
                        js_dialog.dismiss();
                    }
                    if (msg.arg1 == PAY_ORDER_WX) {
                        // Code "1" carries a charge; its order_no is kept in order_no_wx and the
                        // charge opens PaymentActivity.
                        if (state.equals("1")) {
                            charge = mJsonObject.getString("charge");
                            order_no_wx = new JSONObject(charge).getString("order_no");
                            Intent intent = new Intent(getContext(), PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            startActivity(intent);
                        } else if (TextUtils.isEmpty(getMessage)) {
                            OgowUtils.toastLong("创建订单失败");
                        } else {
                            OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_ALIPAY) {
                        if (state.equals("1")) {
                            charge = mJsonObject.getString("charge");
                            Intent intent = new Intent(getContext(), PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            // Uses request code 2 so onActivityResult can store the pay_result of
                            // this payment.
                            startActivityForResult(intent, 2);
                        } else if (TextUtils.isEmpty(getMessage)) {
                            OgowUtils.toastLong("创建订单失败");
                        } else {
                            OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_JD) {
                        // This path succeeds only on code "33333" and opens JdPayActivity with the
                        // url from the reply.
                        if (state.equals("33333")) {
                            Intent intent = new Intent(getContext(), JdPayActivity.class);
                            String url_Jd = mJsonObject.getString("url");
                            intent.putExtra("url", url_Jd);
                            startActivity(intent);
                        } else if (TextUtils.isEmpty(getMessage)) {
                            OgowUtils.toastLong("创建订单失败");
                        } else {
                            OgowUtils.toastLong(getMessage);
                        }
                    } else if (msg.arg1 == PAY_ORDER_0GOW) {
                        // Codes 11111 and 22222 both continue; any other code shows the reply msg,
                        // or a default text when msg is empty.
                        if (!state.equals("11111") && !state.equals("22222")) {
                            if (TextUtils.isEmpty(getMessage)) {
                                OgowUtils.toastLong("创建订单失败");
                            } else {
                                OgowUtils.toastLong(getMessage);
                            }
                        } else {
                            String is_pwd = PersonInfoHelper.getIs_pwd();
                            if (is_pwd.toString().equals("1")) {
                                // With a pay password set, 22222 pays at once through
                                // NetworkConnection using the returned order_id, while 11111 opens
                                // the password screen with that order id.
                                if (state.equals("22222")) {
                                    order_id = new BasicNameValuePair("order_id", mJsonObject.optString("order_id"));
                                    NetworkConnection();
                                } else {
                                    Intent intent = new Intent(getContext(), SurePayPasswordActivity.class);
                                    intent.putExtra("Activity", "SubmitOrderActivity");
                                    intent.putExtra("result", result);
                                    intent.putExtra("orderNo", mJsonObject.optString("order_id"));
                                    startActivity(intent);
                                }
                            } else if (is_pwd.toString().equals("0")) {
                                // With no pay password set, a dialog is sized to two thirds of the
                                // screen width and one sixth of its height, e.g. 720 x 320 on a
                                // 1080 x 1920 screen.
                                mAlertDialog = new AlertDialog.Builder(getContext()).create();
                                mAlertDialog.show();
                                mAlertDialog.getWindow().setContentView(R.layout.dialog_logout);
                                mAlertDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()) * 2 / 3,
                                        ScreenUtil.getScreenHeight(getContext()) / 6);
                            }
                        }
                    } else if (msg.arg1 == 22222) {
                        // Reply of the account request from NetworkConnection; code "1" shows the
                        // success toast and plays the sound.
                        if (state.equals("1")) {
                            OgowUtils.toastShort("下单成功，等待收货哦");
                            // load returns a sample id that is played at once at full volume,
                            // priority 1, no loop, normal rate.
                            soundPool.play(soundPool.load(getContext(), R.raw.pay_success, 1), 1.0F, 1.0F, 1, 0, 1.0F);
                        } else if (TextUtils.isEmpty(getMessage)) {
                            OgowUtils.toastShort("创建订单失败");
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON error or missing key, such as charge, ends here with the service
                    // error toast.
                    getMessage = "网络出错啦!";
                    OgowUtils.toastShort(R.string.service_err);
                }
            }
        }
    };

    @AfterViews
    void init() {
        // Order matters: initData shows the loading dialog, initView sets up the WebView and its
        // JavaScript bridge before any page loads, initView1 registers the receiver, and the page
        // loads 200 ms later through message 44.
        instance = this;
        mContext = getActivity();
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        initData();
        initView();
        initView1();
        mWebView.reload();
        mHandler.sendEmptyMessageDelayed(44, 200);//延时0.2秒加载页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the live list only for a logged-in user, and reloads the page on each resume.
        if (PersonInfoHelper.getCode().equals("1")) {    // 己登录的情况
            doRequest(RbEntity.TAG.LIVE_LIST);
        }
        mWebView.reload();
    }

    private void initView1() {
        // Any earlier receiver is removed first so a second call does not leave two registered.
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Acts only when loc_adr_id is set and the broadcast's sid matches it; type 1
                // sends blank fields to the page, type 2 sends the edited values, and other types
                // are ignored.
                if (intent.getAction().equals("set.address.change")) {
                    if (!TextUtils.isEmpty(loc_adr_id) && intent != null) {
                        String sid = intent.getStringExtra("sid");
                        if (loc_adr_id.equals(sid)) {
                            int type = intent.getIntExtra("type", -1); //0新增,1删除,2修改

                            if (type == 1) { //删除优先判定
                                addInfo maddInfo = new addInfo();
                                maddInfo.name = "";
                                maddInfo.tel = "";
                                maddInfo.province = "";
                                maddInfo.city = "";
                                maddInfo.area = "";
                                maddInfo.address = "";
                                maddInfo.sid = "";
                                maddInfo.is_far = "";
                                userInfo("address", new Gson().toJson(maddInfo));
                            } else if (type == 2) {     //修改
                                String name = intent.getStringExtra("name");
                                String phone = intent.getStringExtra("phone");
                                intent.getStringExtra("Activity");
                                intent.getStringExtra("address2");
                                String addressProvince = intent.getStringExtra("addressProvince");
                                String addressCity = intent.getStringExtra("addressCity");
                                String addressArea = intent.getStringExtra("addressArea");
                                String addressCustom = intent.getStringExtra("addressCustom");
                                intent.getStringExtra("code");
                                String is_far = intent.getStringExtra("is_far");
                                addInfo maddInfo = new addInfo();
                                maddInfo.name = name;
                                maddInfo.tel = phone;
                                maddInfo.province = addressProvince;
                                maddInfo.city = addressCity;
                                maddInfo.area = addressArea;
                                maddInfo.address = addressCustom;
                                maddInfo.sid = sid;
                                maddInfo.is_far = is_far;
                                userInfo("address", new Gson().toJson(maddInfo));
                            }
                        }
                    }
                } else if (intent.getAction().equals("moon.share.sucess")) {
                    //分享成功返回的信息
                    if (isTopActivity(getActivity())&& !TextUtils.isEmpty(codeId)) {//前台
                        list_share = new ArrayList<NameValuePair>();
                        code_id = new BasicNameValuePair("code_id", codeId);
                        list_share.add(code_id);
                        interactive(share_count, list_share,
                                SHARE_NUM);
                    }
                } else if (intent.getAction().equals("publicJsActivity.get.params")) {
                    // Passes an outside event name and params straight to the page's
                    // callBackEvent.
                    String eventName = intent.getStringExtra("eventname");
                    String params = intent.getStringExtra("params");
                    userInfo(eventName, params);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("set.address.change");
        filter.addAction("moon.share.sucess");
        filter.addAction("publicJsActivity.get.params");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps cannot deliver
            // these actions to it.
            getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, filter);
        }
    }

    //判断app是否在前台
    private boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String activityName = activity.getLocalClassName();
        String cnClassName = cn.getClassName();
        return cnClassName.contains(activityName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver and the pending messages of mhandler2 and mHandler, then destroys
        // the WebView; callbacks that test mWebView != null do nothing afterwards.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        mhandler2.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Click
    void imgBack() {
        pop();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        alertDialog = new Dialog(getContext(), R.style.dialog);
        new JudgeHelper();
        JudgeHelper.networkloading(getActivity(), alertDialog, true);

        in_type = -1;

        if (StringUtils.isEmpty(url_2))
            return;
        // 首次进入购物车界面 悬浮窗复原
        if (url_2.equals("purchase.html"))
            LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
    }

    /**
     * Button that opens the broadcast setup screen; onRequestSuccess hides it for users without
     * live rights.
     */
    @ViewById(R.id.live_start)
    TextView live_start;

    @ViewById(R.id.live_webview)
    PullToRefreshWebView pullToRefreshWebView;

    /**
     * 初始化webview
     */
    private void initView() {
        live_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), BroadcastPrepareActivity.class);
                startActivity(intent);
            }
        });

        mWebView = pullToRefreshWebView.getRefreshableView();

        // Pulling reloads the page and installs a chrome client that ends the refresh at 100%; it
        // replaces the client set below, so the refresh is completed on every later page load too.
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                mWebView.reload();
                mWebView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        mContext.setProgress(newProgress);
                        if (newProgress == 100) {
                            if (pullToRefreshWebView != null)
                                pullToRefreshWebView.onRefreshComplete();
                        }
                    }
                });
            }
        });

        mWebView.requestFocus();
        // Closes the loading dialog on finish or error, so a failed load does not leave it
        // showing.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            // Returning true tells WebView the host handled the URL, so navigations started inside
            // the page are only logged and never loaded.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e(tag, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                mContext.setProgress(progress);
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back goes through the page history first; when there is none it returns false so
                // the host handles the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    mWebView.goBack();
                    handled = true;
                }
                return handled;
            }
        });
        // Drawing cache is needed by captureWebViewVisibleSize.
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The bridge gets mHandler, so each call the page makes on "jsObj" ends up as a message
        // handled above.
        ActivityJsBean activityJsBean = new ActivityJsBean(mContext, mHandler);

        mWebView.addJavascriptInterface(activityJsBean, "jsObj");
    }

    /**
     * Copies the order fields into one JSON, Base64-encodes it as a single "data" field and posts
     * it to the base URL plus action. payment picks the request code: ping_wx only when
     * MainUtils.hasWX, then alipay, jdpay_wap and 0gow; any other value sends nothing. uid and
     * ticket are also saved for NetworkConnection.
     */
    public void Startpayment(orderInfo mOrderInfo) {
        if (js_dialog != null && js_dialog.isShowing()) {
            js_dialog.dismiss();
        }

        final String action = mOrderInfo.action;
        final String uid = mOrderInfo.uid;
        final String ticket = mOrderInfo.ticket;
        final String g_id = mOrderInfo.g_id;
        final String goods_id = mOrderInfo.goods_id;
        final String mid = mOrderInfo.mid;
        final String active_id = mOrderInfo.active_id;
        final String payment = mOrderInfo.payment;
        final String sid = mOrderInfo.sid;
        final String user_remark = mOrderInfo.user_remark;
        final String is_far = mOrderInfo.is_far;
        final String money = mOrderInfo.money;
        final String spec_id = mOrderInfo.spec_id;
        final String spec_des = mOrderInfo.spec_des;
        final String goods_name = mOrderInfo.goods_name;
        final String quantity = mOrderInfo.quantity;
        final String pt_num = mOrderInfo.pt_num;
        final String pt_tid = mOrderInfo.pt_tid;
        final String goodsdata = mOrderInfo.goodsdata;
        final String pt_coupon = mOrderInfo.pt_coupon;
        final String coupon_id = mOrderInfo.coupon_id;
        final String isShake = mOrderInfo.isShake;
        final String shakeGoodsType = mOrderInfo.shakeGoodsType;

        String url_order_create = GlobelVariable.App_url + action;
        list_order_create = new ArrayList<NameValuePair>();

        JSONObject json = new JSONObject();
        if (this != null) {
            uid_order = new BasicNameValuePair("uid", uid);
            ticket_order = new BasicNameValuePair("ticket", ticket);
            try {
                json.put("uid", uid);
                json.put("ticket", ticket);
                json.put("g_id", g_id);
                json.put("payment", payment);
                json.put("goods_id", goods_id);
                json.put("sid", sid);
                json.put("user_remark", user_remark);
                json.put("is_far", is_far);
                json.put("goods_name", goods_name);
                json.put("spec_id", spec_id);
                json.put("spec_des", spec_des);
                json.put("money", money);
                json.put("quantity", quantity);
                // Marks the order as coming from the Android client.
                json.put("isAndroid", "1");
                json.put("mid", mid);
                json.put("active_id", active_id);
                json.put("pt_num", pt_num);
                json.put("pt_tid", pt_tid);
                json.put("goodsdata", goodsdata);
                json.put("pt_coupon", pt_coupon);
                json.put("coupon_id", coupon_id);
                json.put("isShake", isShake);
                json.put("shakeGoodsType", shakeGoodsType);

                list_order_create.add(new BasicNameValuePair("data",
                        Base64Encryption.encode(json.toString())));

                if (payment.equals("ping_wx")) {
                    // Without the app that ping_wx needs, a toast is shown and the dialog is
                    // closed instead of posting.
                    if (MainUtils.hasWX()) {
                        interactive(url_order_create, list_order_create,
                                PAY_ORDER_WX);
                    } else {
                        OgowUtils.toastShort(R.string.wei_xin_not);
                        if (js_dialog != null && js_dialog.isShowing()) {
                            js_dialog.dismiss();
                        }
                    }
                } else if (payment.equals("alipay")) {

                    interactive(url_order_create, list_order_create,
                            PAY_ORDER_ALIPAY);
                } else if (payment.equals("jdpay_wap")) {

                    interactive(url_order_create, list_order_create,
                            PAY_ORDER_JD);
                } else if (payment.equals("0gow")) {

                    interactive(url_order_create, list_order_create,
                            PAY_ORDER_0GOW);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }


    }

    /**
     * 组装余额支付的请求参数并发出支付请求
     */
    private void NetworkConnection() {
        mm_order = new BasicNameValuePair("mm", "22222");
        pay_pwd_order = new BasicNameValuePair("paypwd", "");
        list_order_pay = new ArrayList<NameValuePair>();
        list_order_pay.add(uid_order);
        list_order_pay.add(ticket_order);
        list_order_pay.add(mm_order);
        list_order_pay.add(pay_pwd_order);
        list_order_pay.add(order_id);
        interactive(GlobelVariable.App_url + "account", list_order_pay, 22222);
    }

    /**
     * Shows js_dialog, runs LandServer.doPost on a new thread and posts the reply text with the
     * request code in arg1 to handler on the main thread.
     */
    private void interactive(final String url_order_create,
                             final List<NameValuePair> list_order_create, final int create_order) {
        if (js_dialog == null) {
            js_dialog = new Dialog(getContext(), R.style.dialog);
        } else if (js_dialog != null && js_dialog.isShowing()) {
            js_dialog.dismiss();
        }

        JudgeHelper.networkloading(getActivity(), js_dialog, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url_order_create,
                        list_order_create, getContext());

                if (js_dialog != null && js_dialog.isShowing()) {
                    js_dialog.dismiss();
                }

                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = create_order;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Downloads the share image on a new thread and posts it to mHandler as what 99; a failed
     * download arrives as null and the logo is used there.
     */
    private void interactive2(final String url) {
        new Thread(new Runnable() {//开启子线程进行请求
            @Override
            public void run() {
                LandServer server = new LandServer();
                Bitmap result = server.post4Bitmap(url);//下载分享图片
                Message msg = new Message();
                msg.obj = result;
                msg.what = 99;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same download, but posted to mhandler2 with arg1 2, which opens the share sheet.
     */
    private void interactive3(final String url) {
        new Thread(new Runnable() {//开启子线程进行请求
            @Override
            public void run() {
                LandServer server = new LandServer();
                Bitmap result = server.post4Bitmap(url);//下载分享图片
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = 2;
                mhandler2.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Request 1 returns the picked address, which is sent to the page; request 2 stores pay_result
     * when the payment screen returns RESULT_OK. With no data, the address in loc_adr_id is
     * reloaded from the local table, and if the row is gone an empty addInfo is sent, which Gson
     * writes as "{}" because it leaves out null fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) { //收货地址返回的信息
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                data.getStringExtra("Activity");
                data.getStringExtra("address2");
                String addressProvince = data.getStringExtra("addressProvince");
                String addressCity = data.getStringExtra("addressCity");
                String addressArea = data.getStringExtra("addressArea");
                String addressCustom = data.getStringExtra("addressCustom");
                data.getStringExtra("code");
                String is_far = data.getStringExtra("is_far");
                String s_id = data.getStringExtra("s_id");
                addInfo maddInfo = new addInfo();
                maddInfo.name = name;
                maddInfo.tel = phone;
                maddInfo.province = addressProvince;
                maddInfo.city = addressCity;
                maddInfo.area = addressArea;
                maddInfo.address = addressCustom;
                maddInfo.sid = s_id;
                maddInfo.is_far = is_far;
                userInfo("address", new Gson().toJson(maddInfo));
            }
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    data.getExtras().getString("error_msg");
                    data.getExtras().getString("extra_msg");
                    result = data.getExtras().getString("pay_result");
                }
            }
        } else {
            if (!TextUtils.isEmpty(loc_adr_id)) {
                // Queries the local ActiveAndroid table by sid twice, once to test and once to
                // read the row.
                boolean isExist = new Select().from(AddressListItemBean_.class).where("sid=?", loc_adr_id).exists();
                if (isExist) {
                    addressListItemBean = new Select().from(AddressListItemBean_.class).where("sid=?", loc_adr_id).executeSingle();

                    addInfo maddInfo = new addInfo();
                    maddInfo.name = addressListItemBean.getName();
                    maddInfo.tel = addressListItemBean.getTel();
                    maddInfo.province = addressListItemBean.getProvince();
                    maddInfo.city = addressListItemBean.getCity();
                    maddInfo.area = addressListItemBean.getArea();
                    maddInfo.address = addressListItemBean.getAddress();
                    maddInfo.sid = addressListItemBean.getSid();
                    maddInfo.is_far = addressListItemBean.getIs_far();
                    userInfo("address", new Gson().toJson(maddInfo));
                } else {
                    addInfo maddInfo = new addInfo();
                    userInfo("address", new Gson().toJson(maddInfo));
                }
            }
        }
    }

    /**
     * 通过 eventId 与 h5 数据交互
     */
    private void userInfo(String eventId, String json) {
        if (!StringUtils.isEmpty(eventId) && !StringUtils.isEmpty(json) && mWebView != null) {
            mWebView.loadUrl("javascript: callBackEvent('" + escapeJs(eventId) + "','" + escapeJs(json) + "')");
        }
    }

    /**
     * 转义后放入 js 单引号字符串
     */
    private static String escapeJs(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 把数据传给 h5 的 sendToJs
     */
    private void sendToJs(String json) {
        if (!StringUtils.isEmpty(json) && mWebView != null) {
            mWebView.loadUrl("javascript: sendToJs('" + escapeJs(json) + "')");
        }
    }

    /**
     * Calls the page's getPage with the escaped text; empty text is skipped.
     */
    private void sendToJs2(String json) {
        if (!StringUtils.isEmpty(json) && mWebView != null) {
            mWebView.loadUrl("javascript: getPage('" + escapeJs(json) + "')");
        }
    }


    /**
     * Draws the whole page content, not just the visible part, into an ARGB_8888 bitmap of 4 bytes
     * per pixel, so a 1080 x 5000 page takes about 21.6 MB.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
                snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }


    /**
     * Returns only the visible area; it relies on the drawing cache turned on in initView.
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        return webView.getDrawingCache();
    }


    /**
     * 直播列表请求
     */
    @Override
    public void doRequest(int rbTag, @Nullable Object... objs) {
        Map<String, String> params = new HashMap<String, String>();
        Class<?> clz = null;
        String url1 = null;
        switch (rbTag) {
            case RbEntity.TAG.LIVE_LIST:  //直播列表请求


                params.put("ticket", PersonInfoHelper.getTicket()); // 票据（做用户类的接口加上此参数）
                params.put("page", objs != null && objs.length > 0 ? (String) objs[0] : "1");
                url1 = RbEntity.url.LIVE_LIST;
                clz = RpdLiveListBean.class;
                break;


        }
        MyRequest.request(this, rbTag, url1, params, this, clz, true);
    }


    @Override
    public void onRequestSuccess(RbEntity response) {
        RbBean bean = (RbBean) response.data;
        if (bean == null || !bean.isSuccess()) {
            return;
        }
        switch (response.rbTag) {
            case RbEntity.TAG.LIVE_LIST:

                // Same object as bean, read as the live list type.
                RpdLiveListBean result = (RpdLiveListBean) response.data;

                if (result.isanchor == 0) { //没直播权限
                    live_start.setVisibility(View.GONE);
                } else {
                    live_start.setVisibility(View.VISIBLE);
                }

                if (!CollectionUtils.isEmpty(result.list)) {
                    if (result.list.size() > 0) {


                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity error) {
    }


    /**
     * Gson target for the createOrder params; field names must match the page's JSON keys, and
     * missing keys stay null.
     */
    class orderInfo {
        public String action;
        public String uid;
        public String ticket;
        public String g_id;
        public String goods_id;
        public String mid;
        public String active_id;
        public String payment;
        public String sid;
        public String user_remark;
        public String is_far;
        public String money;
        public String spec_id;
        public String spec_des;
        public String goods_name;
        public String quantity;
        public String pt_num;
        public String pt_tid;
        public String goodsdata;
        public String pt_coupon;
        public String coupon_id;
        public String isShake;
        public String shakeGoodsType;


    }

    /**
     * Address payload sent to the page through callBackEvent; null fields are left out of the
     * JSON.
     */
    class addInfo {
        public String name;
        public String tel;
        public String province;
        public String city;
        public String area;
        public String address;
        public String sid;
        public String is_far;
    }

    /**
     * Reply body for the page's userInfo event.
     */
    class userinfo {
        public String uid;
        public String ticket;
    }

    /**
     * Share parameters from page id 8; Gson fills the fields by name, so the JSON keys must be
     * kShareParamURLKey and so on, whatever the getters are called.
     */
    class paramBean {
        private String kShareParamURLKey;
        private String kShareParamTextKey;
        private String kShareParamImagesKey;
        private String kShareParamTitleKey;

        public String getKShareParamURLKey() {
            return kShareParamURLKey;
        }

        public void setKShareParamURLKey(String kShareParamURLKey) {
            this.kShareParamURLKey = kShareParamURLKey;
        }

        public String getKShareParamTextKey() {
            return kShareParamTextKey;
        }

        public void setKShareParamTextKey(String kShareParamTextKey) {
            this.kShareParamTextKey = kShareParamTextKey;
        }

        public String getKShareParamImagesKey() {
            return kShareParamImagesKey;
        }

        public void setKShareParamImagesKey(String kShareParamImagesKey) {
            this.kShareParamImagesKey = kShareParamImagesKey;
        }

        public String getKShareParamTitleKey() {
            return kShareParamTitleKey;
        }

        public void setKShareParamTitleKey(String kShareParamTitleKey) {
            this.kShareParamTitleKey = kShareParamTitleKey;
        }
    }

    /**
     * Code and image URL sent by the page's saveImage and share events.
     */
    class moonCake {
        public String code;
        public String img;
    }

    private void sendToShare() {
        // Asks the page to run its sendShareData function.
        mWebView.loadUrl("javascript:sendShareData()");
    }

    /**
     * Writes the bitmap as PNG into the public DCIM folder under the current time in milliseconds
     * plus ".png", e.g. 1700000000000.png, and returns its path, or null when the file cannot be
     * created or written; PNG is lossless, so the quality 90 has no effect.
     */
    public static String takeScreenShot(Bitmap mBitmap) {
        Bitmap b = mBitmap;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(dir.getPath(), new Date().getTime() + ".png");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            f.createNewFile();// 创建文件
            FileOutputStream out = new FileOutputStream(f);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 90, out); // 把数据写入文件
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getPath();

    }

    /**
     * Needs a non-empty URL and a network connection; shows a new loading dialog, downloads the
     * image, saves it with takeScreenShot, and asks the media scanner to index the file so the
     * gallery shows it. The dialog is closed on success and on error.
     */
    public void saveBitmap(String imhUrl) {
        final String Img_s = imhUrl;
        if (!TextUtils.isEmpty(Img_s)) {
            if (NetworkUtils.checkNetworkConnection(getContext().getApplicationContext())) {
                alertDialog = new Dialog(getContext(), R.style.dialog);
                JudgeHelper.networkloading(getActivity(), alertDialog, true);

                MyRequest.requestBitmap(this, Img_s, new BitmapCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        if (bitmap != null) {
                            String path = takeScreenShot(bitmap);
                            // Only a returned path ending in the PNG name is scanned and reported
                            // to the user.
                            if (!TextUtils.isEmpty(path) && path.contains(".png")) {
                                Uri data = Uri.parse("file://" + path);
                                getActivity().sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                                OgowUtils.toastShort("图片已存入手机相册！");
                            }
                        }

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
            } else {
                OgowUtils.toastShort("请打开网络连接");
            }
        }
    }

    /**
     * Opens NewGoodsActivity with the given URL and a slide animation above SDK 5; an empty URL is
     * ignored.
     */
    public void jumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(mContext, NewGoodsActivity.class);
            int version = Integer.valueOf(Build.VERSION.SDK);
            startActivity(intent);
            if (version > 5) {
                mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * 通过 eventId 与 h5 数据交互
     */
    private void checkLogin(String eventId, int json) {
        if (!StringUtils.isEmpty(eventId) && mWebView != null) {
            mWebView.loadUrl("javascript: callBackEvent('" + eventId + "','" + json + "')");
        }
    }

    /**
     * Sends the version name, or "" when none is found, to the page's sendVersionToJs.
     */
    private void setAppName() {
        String name = UpdateTools.getAppVersionName(getContext());
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        if (mWebView != null) {
            mWebView.loadUrl("javascript:sendVersionToJs('" + name
                    + "')");
        }
    }

    /**
     * Sends the stored user id, or "" when not logged in, to the page's setUid.
     */
    private void setUid() {
        String uid = PersonInfoHelper.getId();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }

        if (mWebView != null) {
            mWebView.loadUrl("javascript:setUid('" + uid
                    + "')");
        }
    }
}
