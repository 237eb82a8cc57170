/*
 * Activity that turns a push message into in-app navigation and then closes itself. A message
 * arrives either as the pushModel extra, handled in onCreate, or as a system notice's extra map,
 * which onSysNoticeOpened converts to a PushModel with Gson. handlerPushMessage picks a hybrid
 * handler and builds a JSON argument string from the message type and its data bean. It then
 * passes the parsed object to that handler and finishes the activity.
 */
package com.telravik.shop.activity;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.telravik.shop.fragment.hybrid.handler.BaseWVJBHandler;
import com.telravik.shop.fragment.hybrid.handler.OpenActivityHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenGoodsShowHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenLiveHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenProductDetailHandler_;
import com.telravik.shop.fragment.hybrid.handler.OpenUrlHandler_;
import com.telravik.shop.push.model.PushDataBean;
import com.telravik.shop.push.model.PushModel;

import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class PopupPushActivity extends AndroidPopupActivity {

    @Extra
    PushModel pushModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null model is skipped here, which leaves the message to arrive through
        // onSysNoticeOpened.
        if (pushModel != null)
            handlerPushMessage(this, pushModel);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        // The map is turned into a JSONObject and then a JSON string so Gson can bind its keys to
        // PushModel fields; title and summary are not used.
        JSONObject jsonObject = new JSONObject(extMap);
        Gson gson = new Gson();
        pushModel = gson.fromJson(jsonObject.toString(), PushModel.class);
        handlerPushMessage(this, pushModel);
    }

    void handlerPushMessage(Context context, PushModel pushModel) {
        // A type that fails this check skips dispatch and goes straight to finish; the check comes
        // before valueOf, which throws IllegalArgumentException for a name that is not a constant.
        if (PushModel.PushType.contains(pushModel.getType())) {
            try {
                PushModel.PushType pushType = PushModel.PushType.valueOf(pushModel.getType());
                PushDataBean pushDataBean = pushModel.getDataBean();
                // data and handler stay null for a constant with no case below, and then nothing
                // is dispatched.
                String data = null;
                BaseWVJBHandler handler = null;
                switch (pushType) {
                    //商品类型
                    case goods:
                        // Example: data "123" gives {"goods_id":"123"}. Values are spliced in as
                        // they are, so a quote inside one breaks parsing and the call ends in the
                        // JSONException catch.
                        data = "{\"goods_id\":\"" + pushDataBean.getData() + "\"}";
                        handler = OpenProductDetailHandler_.getInstance_(context);
                        break;

                    //专题类型
                    case subject:
                        // Subject pages open the goods-show handler with a fixed two-row grid,
                        // using the data value as sid.
                        data = "{\"title\":\"" + pushDataBean.getTitle() + "\",\"rows\":\"2\",\"sid\":\"" +
                                pushDataBean.getData() + "\",\"headerType\":\"type_header_normal_subject\"}";
                        handler = OpenGoodsShowHandler_.getInstance_(context);
                        break;

                    //双倍积分
                    case sbjf:
                        data = "{\"title\":\"双倍积分\",\"type\":\"sbjf\"}";
                        handler = OpenGoodsShowHandler_.getInstance_(context);
                        break;

                    //鉴定师推荐
                    case jdstj:
                        data = "{\"url\":\"ylmg://container?url=ylmg://goods_show_linear?type=jdstj%26title=鉴定师推荐%26gridRow=2%26headerType=type_header_with_banner_professor\"}";
                        handler = OpenActivityHandler_.getInstance_(context);
                        break;

                    //url类型,data是要打开的链接
                    case url:
                        data = "{\"title\":\"" + pushDataBean.getTitle() + "\",\"jumpData\":\"" + pushDataBean.getData() + "\"}";
                        handler = OpenUrlHandler_.getInstance_(context);
                        break;

                    //一元美购
                    case yymg:
                        data = "{\"title\":\"一元美购\",\"jumpData\":\"http://www.shop.example/appactivitynew/yymg\"}";
                        handler = OpenUrlHandler_.getInstance_(context);
                        break;

                    case tag:
                        // Tag id "6" gets the banner header and any other id gets the sort-tag
                        // header; the id is written unquoted, so data "6" gives "tid":6.
                        if (pushDataBean.getData().equals("6")) {
                            data = "{\"title\":\"" + pushDataBean.getTitle() + "\",\"rows\":2,\"tid\":" + pushDataBean.getData() +
                                    ",\"headerType\":\"type_header_with_banner\",\"type\"=\"tag\"}";
                        } else {
                            data = "{\"title\":\"" + pushDataBean.getTitle() + "\",\"rows\":2,\"tid\":" + pushDataBean.getData() +
                                    ",\"headerType\":\"type_header_with_sort_tag\",\"type\"=\"tag\"}";
                        }
                        handler = OpenGoodsShowHandler_.getInstance_(context);
                        break;

                    //所有
                    case all:
                        data = "{\"title\":\"" + pushDataBean.getTitle() + "\",\"rows\":2,\"headerType\":\"type_header_with_sort\",\"type\"=\"all\"}";
                        handler = OpenGoodsShowHandler_.getInstance_(context);
                        break;

                    //打开每日新品
                    case mrxp:
                        data = "{\"title\":\"每日新品\",\"type\":\"mrxp\",\"headerType\":\"type_header_with_mrxp\",\"rows\":\"2\"}";
                        handler = OpenGoodsShowHandler_.getInstance_(context);
                        break;

                    //打开限时抢购的某个分类
                    case xsqg:
                        // The data value becomes the classify_id query parameter of the fixed page
                        // address.
                        data = "{\"title\":\"限时抢购\",\"jumpData\":\"http://www.shop.example/appactivitynew/xsqg?classify_id=" + pushDataBean.getData() + "\"}";
                        handler = OpenUrlHandler_.getInstance_(context);
                        break;

                    //直播
                    case live:
                        data = "{\"live_id\":\"" + pushDataBean.getData() + "\"}";
                        handler = OpenLiveHandler_.getInstance_(context);
                        break;

                }
                // The handler receives the parsed object and null as its second argument; a data
                // string that fails to parse makes the JSONObject constructor throw JSONException,
                // which is printed and otherwise ignored.
                if (handler != null)
                    handler.handle(new JSONObject(data), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached both after dispatch and when the type check fails, so the popup closes once the
        // message has been handled or skipped.
        finish();
    }
}
