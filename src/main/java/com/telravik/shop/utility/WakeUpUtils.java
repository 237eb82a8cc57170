/*
 * Turns an incoming Intent into an activity launch. jump chooses a target from the data URI's
 * scheme and then its host. jumpPush chooses one from the "push" string extra, matched against the
 * activity-name constants. Most targets go through start, which builds an explicit Intent for the
 * chosen class and carries over the original action, extras and data, so the target sees the same
 * parameters. Values that match no branch launch nothing.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.content.Intent;

import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.friend.AllyDetailActivity;
import com.telravik.shop.activity.main.DetailJsActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.moneyrelate.IncomeDetailActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.activity.shake.ShakeActivity;
import com.telravik.shop.activity.topic.TopicDetailActivity;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.live.activity.LivePlayerActivity;

import io.rong.imlib.model.Conversation;

public class WakeUpUtils {

	private static final String SCHEME_OGOWKH      = "ogowkh";
	private static final String SCHEME_RONG        = "rong";
	private static final String SCHEME_LIVE        = "live";
	private static final String SCHEME_SHAKE       = "shake";
	private static final String PATH_PREFIX        = "pathPrefix";
	private static final String HOST_COM_OGOW_ACTIVITY    = "com.telravik.shop.activity";
	private static final String HOST_WEBDETAIL     = "webDetail";
	private static final String HOST_ITEMDETAIL    = "ItemDetail";
	private static final String HOST_TOPICDETAIL   = "TopicDetail";
	private static final String MAINACTIVITY        = "MainTabActivity";
	private static final String PUBLICJSACTIVITY    = "PublicJsActivity";
	private static final String DETAILJSACTIVITY    = "DetailJsActivity";
	private static final String MYORDERACTIVITY     = "MyOrderActivity";
	private static final String NEWGOODSACTIVITY    = "NewGoodsActivity";
	private static final String WAITTINGORDERDETAILACTIVITY    = "WaittingOrderDetailActivity";
	private static final String INCOMEDETAILACTIVITY    = "IncomeDetailActivity";
	private static final String ALLYDETAILACTIVITY    = "AllyDetailActivity";
	private static final String LIVEPLAYERACTIVITY    = "LivePlayerActivity";
	private static final String BROADCASTPREPAREACTIVITY    = "BroadcastPrepareActivity";

	private String mScheme;
	private String mHost;
	private String mPathPrefix;
	/**
	 * Intent passed in at construction; read by both entry points and copied from in start.
	 */
	private Intent mIntent;

	public WakeUpUtils(Intent intent) {
		this.mIntent = intent;
	}

	public void jump(Activity activity) {
		// A null intent launches nothing.
		if (null==mIntent)
			return;
		mScheme = mIntent.getScheme();
		// jump expects a data URI; host and path are read from it, and every match uses exact,
		// case-sensitive equals.
		mHost = mIntent.getData().getHost();
		mPathPrefix = mIntent.getData().getPath();
		if (mScheme.equals(SCHEME_OGOWKH)) {
			//跳转广告页面
			if (mHost.equals(HOST_WEBDETAIL)){
				start(activity , PublicJsActivity.class);
				//跳转商品详情
			} else if (mHost.equals(HOST_ITEMDETAIL)){
				start(activity , DetailJsActivity.class);
				//跳转专题详情
			} else if (mHost.equals(HOST_TOPICDETAIL)){
				start(activity , TopicDetailActivity.class);
			}
		} else if (mScheme.equals(SCHEME_LIVE)) {
			//跳转直播界面
			start(activity , BroadcastPrepareActivity.class);
		} else if (mScheme.equals(SCHEME_SHAKE)) {
			//跳转摇一摇界面
			start(activity , ShakeActivity.class);
		} else if (mScheme.equals(SCHEME_RONG)) {
			// For rong only this one host opens LivePlayerActivity, while the live and shake
			// schemes ignore the host.
			if (mHost.equals(HOST_COM_OGOW_ACTIVITY)){
				start(activity , LivePlayerActivity.class);
			}
		}
	}

	public void jumpPush(Activity activity) {
		if (null==mIntent)
			return;
		String pushString = mIntent.getStringExtra("push");

		// Returns early when StringUtils.isEmpty reports the push extra empty.
		if (StringUtils.isEmpty(pushString))
			return;
		// The order page opens ContainerActivity_ with a fixed url instead of using start, so the
		// incoming extras are not passed on.
		if (MYORDERACTIVITY.equals(pushString)) {
			ContainerActivity_.intent(activity).url("ylmg://order_main?index=0").start();
		} else if (MAINACTIVITY.equals(pushString)) {
			start(activity , MainTabActivity_.class);
		} else if (PUBLICJSACTIVITY.equals(pushString)) {
			start(activity , PublicJsActivity.class);
		} else if (DETAILJSACTIVITY.equals(pushString)) {
			start(activity , DetailJsActivity.class);
		} else if (NEWGOODSACTIVITY.equals(pushString)) {
			start(activity , NewGoodsActivity.class);
		} else if (WAITTINGORDERDETAILACTIVITY.equals(pushString)) {
			start(activity , WaittingOrderDetailActivity.class);
		} else if (INCOMEDETAILACTIVITY.equals(pushString)) {
			start(activity , IncomeDetailActivity.class);
		} else if (ALLYDETAILACTIVITY.equals(pushString)) {
			start(activity , AllyDetailActivity.class);
		} else if (LIVEPLAYERACTIVITY.equals(pushString)) {
			// This branch does not open LivePlayerActivity: it joins the chatroom "chatroom" +
			// liveid through StartRong, and any exception is caught and printed.
			try {
				//直接跳转到聊天室
				String liveId = mIntent.getStringExtra("liveid");
				if (StartRong.getInstance() != null)
					StartRong.getInstance().startConversationWithValue(activity , Conversation.ConversationType.CHATROOM, "chatroom"+ liveId,"聊天室" ,"innerlivejoin" ,"" ,liveId);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (BROADCASTPREPAREACTIVITY.equals(pushString)) {
			start(activity , BroadcastPrepareActivity.class);
		}
	}

	/**
	 * Each copy step has its own try, so a failure in one does not stop the others or the launch;
	 * the given activity is the context and clazz the component.
	 */
	private void start(Activity activity, Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		try {
			if(null != mIntent.getAction()) {
				intent.setAction(mIntent.getAction());
			}
		} catch (Exception e) {
		}
		try {
			if(null != mIntent.getExtras()) {
				intent.putExtras(mIntent.getExtras());
			}
		} catch (Exception e) {
		}
		try {
			if(null != mIntent.getData()) {
				intent.setData(mIntent.getData());
			}
		} catch (Exception e) {
		}
		activity.startActivity(intent);
	}
}
