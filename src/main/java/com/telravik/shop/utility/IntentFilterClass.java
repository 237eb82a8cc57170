/*
 * Turns a jump type string plus a Bundle of jump data into navigation. intentFilter compares
 * filter against fixed keys, and for most of them it builds an app route and starts it through the
 * container activity or the router. Other keys open an article screen, join a chat room, ask
 * before dialing, post a bus event or hand fixed JSON to the URL handler. Several branches log an
 * analytics event first, and a null or unrecognized filter does nothing.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.github.mzule.activityrouter.router.Routers;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.ArticleJsActivity;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.fragment.hybrid.handler.OpenUrlHandler;
import com.telravik.shop.fragment.hybrid.handler.OpenUrlHandler_;

import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class IntentFilterClass {
    /**
     * The Bundle is read under the keys detail, jumpData, jumpType and img. Branches that call a
     * method on a value they read, such as equals on detail in the tag branch, need that key
     * present.
     */
    public static void intentFilter(final Context mActivity,String filter, Bundle b) {
        if(filter!=null) {
            Log.i("jhfdkskll",filter);
            if (filter.equals("tag")) {
                // A detail equal to the fixed brand-area label gets a banner header and forwards
                // jumpType; any other tag uses detail as the title and jumpData as the tag id.
                if (b.getString("detail").equals("品牌专区")) {
                        ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?title=品牌专场&type=tag&gridRow=2&headerType=type_header_with_banner&jumpType="+b.getString("jumpType")).start();
                    }else{
                    // The title is encoded twice so it stays encoded after the route's own query
                    // parsing: a space becomes %20, then %2520.
                    ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?title="+Uri.encode(Uri.encode(b.getString("detail")))+"&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid="+b.getString("jumpData")).start();
                }
            } else if (filter.equals("all")) {
                ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?title="+Uri.encode(Uri.encode(b.getString("detail")))+"&type=all&gridRow=2&headerType=type_header_with_sort").start();
            } else if (filter.equals("goods")) {
                // The whole detail route is encoded for the container. The %26 is decoded once
                // along with it, so goods_id ends up appended to the detail page address inside
                // urlParam, not as a separate route parameter.
                Routers.open(mActivity,"ylmg://container?url="+Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="+Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + b.getString("jumpData"))+"%26goods_id="+b.getString("jumpData")));
            } else if (filter.equals("subject")) {
                ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?sid="+b.getString("jumpData")+"&gridRow=2&headerType=type_header_normal_subject").start();
            } else if (filter.equals("article")) {
                // Writes url into the caller's Bundle and forwards that whole Bundle as the extra
                // named b.
                b.putString("url", "http://www.shop.example/article/" + b.getString("jumpData"));
                Intent intent = new Intent(mActivity, ArticleJsActivity.class);
                intent.putExtra("b", b);
                mActivity.startActivity(intent);
            } else if (filter.equals("url")) {
                String title=b.getString("detail");
                        String url=b.getString("jumpData");
                        String img=b.getString("img");
                        // The URL and title are each double-encoded inside the hybrid route, and
                        // the route is encoded once more as the container's url parameter.
                        Routers.open(mActivity,"ylmg://container?url="+Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&urlParam="+Uri.encode(Uri.encode(url))+"&title="+Uri.encode(Uri.encode(title))));

            } else if (filter.equals("yymg")) {
                ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?title="+Uri.encode(Uri.encode(b.getString("detail")))+"&type=yymg").start();
            } else if (filter.equals("sbjf")) {
                ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?title="+Uri.encode(Uri.encode(b.getString("detail")))+"&type=sbjf").start();
            }else if (filter.equals("jdstj")) {
                ContainerActivity_.intent(mActivity).url("ylmg://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor").start();
            } else if (TextUtils.equals("live", filter)) {
                //直播
                String roomId=b.getString("jumpData");
                String title=b.getString("detail");
                // The chat room target id is chatroom followed by the room id, and the room id is
                // also passed as the last argument.
                StartRong.getInstance().startConversationWithValue(mActivity, Conversation.ConversationType.CHATROOM, "chatroom"+roomId, title, "innerlivejoin", "", ""+roomId);
            }else if (TextUtils.equals("tel", filter)) {
                MobclickAgent.onEvent(mActivity, "Zone_Lxwm");
                //电话
                final String number=b.getString("jumpData");
                // Dialing waits for confirmation; the negative button has no listener and only
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("是否拨打电话"+number+"?");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        mActivity.startActivity(intent);
                    }
                });
                builder.create().show();
            } else if (TextUtils.equals("ylh", filter)) {
                MobclickAgent.onEvent(mActivity, "Zone_Ylh");
                String title=b.getString("detail");
                // An empty detail is replaced by a fixed address string, which is then used as the
                // page title.
                if(TextUtils.isEmpty(title)) {
                    title = "http://uc.partner.example/index.php/Login/login.html";
                }
                String url=b.getString("jumpData");

                    Routers.open(mActivity,"ylmg://container?url="+Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&urlParam="+Uri.encode(Uri.encode(url))+"&title="+Uri.encode(Uri.encode(title))));
            } else if (TextUtils.equals("ylhouth", filter)) {
                MobclickAgent.onEvent(mActivity, "Zone_Ylhsq");
                //授权
                EventBus.getDefault().post("tag_selected_tag", 2);
            }else if (filter.equals("jds")) {
                MobclickAgent.onEvent(mActivity, "Zone_Jds");
                try{
                    OpenUrlHandler openUrlHandler = OpenUrlHandler_.getInstance_(mActivity);
                    // The JSON is a constant literal, so the catch exists only to satisfy the
                    // checked exception thrown by the JSONObject constructor.
                    String json = "{\"title\":\"鉴定师\",\"jumpData\":\"http://www.shop.example/jds/index\"}";
                    openUrlHandler.handle(new JSONObject(json), null);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } else if (filter.equals("lgzb")) {
                MobclickAgent.onEvent(mActivity, "Zone_ylhzb");
                // Without a logged-in user, the login route opens instead of the live tab.
                if(GlobalConfig.user==null){
                    Routers.open(mActivity,"ylmg://container?url=ylmg://user_login");
                }else {
                    Routers.open(mActivity,"ylmg://container?url="+ Uri.encode("ylmg://live_tab"));
                }
            }
        }
    }
}
