/*
 * Runs the viewer's overlay for a live room: the chat list, host header, online count, live clock,
 * join banners, likes, gift lines and moderation dialogs. initParams reads the room from the
 * bundle, joins the chat room, registers as callback on the shared LiveRecieverMessage and builds
 * the adapters and periodic actions. notifyData later fills the header from the join response and
 * starts the timer subscriptions. Incoming messages arrive through the handle* callbacks, outgoing
 * ones go through mReciverMessages.onNext, and doRequest pairs with onRequestSuccess/onRequestFail
 * by RbEntity tag. onDestroy quits the room, clears the shared caches and releases subscriptions
 * and bitmaps.
 */
package com.telravik.shop.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.utils.TimerUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.fuction.AtHelper;
import com.telravik.shop.adapter.BroadCastRecyleAdapter;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.bean.AnimBean;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.http.HttpClientImp;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.live.LiveActiveController;
import com.telravik.shop.live.LiveAnimController;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.LiveDataCache;
import com.telravik.shop.live.LiveMessageRecyclerAdapter;
import com.telravik.shop.live.LiveMessagesManager;
import com.telravik.shop.live.LiveUtils;
import com.telravik.shop.live.activity.LiveReportActivity;
import com.telravik.shop.live.entity.GiftEntity;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.entity.LiveRoomEntity;
import com.telravik.shop.live.interfaces.ILiveRecieveMsg;
import com.telravik.shop.live.popwindow.GiftPopUp;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.live.task.LiveRecieverMessage;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.FollowBean;
import com.telravik.shop.request.entity.GiftBean;
import com.telravik.shop.request.entity.LiveGoodsListBean;
import com.telravik.shop.request.entity.LiveJoinBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MyLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Three roles are combined here: IRespondMsg receives HTTP results for doRequest, ILiveRecieveMsg
 * receives the parsed room messages, and RongIM.UserInfoProvider answers getUserInfo from the HTTP
 * cache.
 */
public class PlayerFragment extends BaseFragment implements IRespondMsg, ILiveRecieveMsg, RongIM.UserInfoProvider {

	private static final String TAG = "PlayerFragment";

	@Bind(R.id.rl_live_parent) RelativeLayout rlLiveParent;
	@Bind(R.id.rl_room_float) RelativeLayout rlRoomFloat;
	@Bind(R.id.broadcast_Custom_head) SimpleDraweeView broadcastCustomHead;
	@Bind(R.id.broadcast_Custom_name) TextView broadcastCustomName;
	@Bind(R.id.broadcast_Custom_time) TextView broadcastCustomTime; // 直播时间
	@Bind(R.id.lin_end_cus) ImageView linEndCus; // 结束直播 bt
	@Bind(R.id.broadcast_Custom_recyle) RecyclerView broadcastCustomRecyle; // 头像
	@Bind(R.id.ll_top) LinearLayout llTop;
	@Bind(R.id.broadcast_Custom_person_txt) TextView broadcastCustomPersonTxt; // 在线人数
	@Bind(R.id.broadcast_Custom_button_send) TextView broadcastCustomButtonSend; // 发送
	@Bind(R.id.broadcast_Custom_button_goods) TextView broadcastCustomButtonGoods; // 商品
	@Bind(R.id.broadcast_Custom_edit) EditText broadcastCustomEdit; // 编辑框
	@Bind(R.id.play_report_btn) TextView play_report_btn;

	// 主播信息
	private BroadCastRecyleAdapter recyclerAdapter;
	@Bind(R.id.recycler_live_messages) RecyclerView recyclerLiveMessages;
	private LiveMessageRecyclerAdapter listdapter;

	private LiveJoinBean liveJoinBean;
	private LiveMessagesManager taskManager;

	/**
	 * Starts as an empty entity so liveId and targetId can be read before a bundle is applied;
	 * initParams replaces it only when the bundle holds "roominfo".
	 */
	private LiveRoomEntity mRoomInfo = new LiveRoomEntity();

	/**
	 * Elapsed live seconds. notifyData sets it from the server times, and each timer tick displays
	 * it and then adds one.
	 */
	private long mTime = 0;

	/**
	 * Avatar URLs for the header strip. Entries are checked with contains before adding, so a URL
	 * appears at most once.
	 */
	private LinkedList<String> list_head_img = new LinkedList<String>();
	private LinkedList<LiveMessageEntity> list_mes = new LinkedList<LiveMessageEntity>();
	/**
	 * FIFO of pending join messages. handleJoinMsg and handleGeneralJoinMsg append;
	 * notifyJoinAndHeader removes one per tick while no join banner is showing.
	 */
	private LinkedList<LiveMessageEntity> list_join_mes = new LinkedList<LiveMessageEntity>();

	/**
	 * Gift id to bitmap, filled by GET_BITMAP responses. The bitmaps are recycled and the map is
	 * cleared in onDestroy.
	 */
	private HashMap<String, Bitmap> map_gift_bitmap = new HashMap<>();

	/**
	 * True while the edit box holds text; the send button does nothing while it is false.
	 */
	private boolean send_able = false;
	/**
	 * Becomes true once text changes while mAtUserName holds a name. A send then also pushes an
	 * at-message to mAtSomeonesID.
	 */
	private boolean isAtSomeBody = false;

	/**
	 * Cap on the avatar strip. When it is exceeded, the oldest entry in list_head_img is
	 * dropped.
	 */
	private static final int MAX_HEAD_IMG_SIZE = 100;
	/**
	 * Cap on LiveDataCache's message list. A cache refresh that pushes the list past it removes
	 * one item from the head.
	 */
	private static final int MAX_MASSAGE_SIZE = 1000;

	/**
	 * Holds "@" alone when nobody is targeted. The at dialogs set it to "@" plus the name and a
	 * space, and the text watcher compares the box length against it.
	 */
	private StringBuffer mAtUserName = new StringBuffer("@");
	private String mAtSomeonesID;

	/**
	 * Kept so the message handlers and onResume can read the last visible row before deciding to
	 * auto-scroll.
	 */
	private LinearLayoutManager messageLayoutManager;

	private LiveActiveController mActiveController = new LiveActiveController();

	/**
	 * Tick source for mTimerAction: clock, message flush, join banners and dialog auto-dismiss.
	 */
	private Subscription mTimerSubscription; // time
	private Subscription mAnimSubscription; // 1.5
	private Subscription mHttpSubscription; // time

	/**
	 * Latest gift catalogue from LIVE_GIFTLIST. handleGift looks up image, name and type by gift
	 * id here; it is null until the first response.
	 */
	private ArrayList<GiftEntity> mGiftList;

	private GiftPopUp mGiftDialog;

	private LiveDialog mDialogAt;

	/**
	 * Ticks a join banner has stayed up. The tick after a banner starts raises it to 1, and the
	 * next tick stops the banner and resets it, so each banner lasts two ticks.
	 */
	private int mIFlashHeaderTimer = 0;

	/**
	 * One delayed observable reused for every like tap. delayZan resubscribes on each tap, so the
	 * like animation stops only once the delay passes with no new tap.
	 */
	private Observable<Long> mZanObservable = LiveTask.createDelayObeservable(10);
	private Subscription mZanSubscription;
	private Action1<Long> mZanDelayAction;

	private int mCountScal = 0;
	private int mCountMove = 0;
	private int mCountFall = 0;
	/**
	 * Ticks the add-jifen dialog has been showing; at 3 the timer action dismisses it and resets
	 * the count.
	 */
	private int mCountJifenDialog = 0;
	/**
	 * Ticks since the last online-count refresh. It is reset when a 65540 request completes.
	 */
	private int mCountPeopleNums = 0;

	private Action1<Long> mTimerAction;
	private Action1<Long> mAnimAction;
	private Action1<Long> mHttpAction;

	/**
	 * Created in initParams and resubscribed by notifyMessages on every timer tick. It must exist
	 * before the first tick.
	 */
	private PublishSubject<LinkedList<LiveMessageEntity>> mMsgCacheObservable;

	private Subscription mMsgSubscription;

	private AnimBean mSpecialAnim;

	/**
	 * Applied to the sender prefix (name plus the full-width colon) of chat and gift lines;
	 * giftColorspan covers the rest of a gift line.
	 */
	private ForegroundColorSpan colorspan = new ForegroundColorSpan(0xFFFFCC1C);
	private ForegroundColorSpan giftColorspan = new ForegroundColorSpan(0xFFFF3E3E);

	private LiveMessageEntity mGiftRow1;
	private LiveMessageEntity mGiftRow2;

	/**
	 * Reused entity for the private-message dialog; later messages overwrite its name and id
	 * instead of creating a new one.
	 */
	private LiveMessageEntity mPrivateAtYou;

	/**
	 * Shared singleton. Outgoing and notice messages are pushed into it with onNext, and it calls
	 * this fragment back through the handle* methods.
	 */
	private LiveRecieverMessage mReciverMessages;

	// 定义一个动画控制器
	private LiveAnimController mAnimController = new LiveAnimController();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_live_player;
	}

	/**
	 * Sets up two layout managers: a horizontal one for the avatar strip and a vertical one for
	 * the chat list. The vertical one is kept in messageLayoutManager.
	 */
	@Override
	protected void initViews(View parent) {
		super.initViews(parent);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		broadcastCustomRecyle.setLayoutManager(linearLayoutManager);
		this.messageLayoutManager = new LinearLayoutManager(mActivity);
		this.messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerLiveMessages.setLayoutManager(messageLayoutManager);
	}

	private int mLeftMinute = 0;
	private boolean isPlayBack = false;
	private int mCountdown = 0;
	private int mLingMinute = 0;

	/**
	 * Nothing after the liveId check runs without a liveId, so the managers, adapters, actions and
	 * receiver stay null in that case.
	 */
	@Override
	protected void initParams(Bundle bundle) {
		super.initParams(bundle);
		if (bundle != null && bundle.containsKey("roominfo")) {
			mRoomInfo = bundle.getParcelable("roominfo");
		}
		if (!StringUtils.isEmpty(mRoomInfo.liveId)){
			// 如果已经被踢出去了
			if (AtHelper.getInstance(AppUtils.getApplication()).isOut(mRoomInfo.liveId)) {
				// A viewer already kicked from this live is shown the out dialog and returns
				// before joining. false means no LIVE_QUIT request is sent on confirm.
				dialogOuted(false);
				return;
			}
			// Clears messages left in the shared singleton cache before this room's messages start
			// arriving.
			LiveDataCache.getInstance().clear();
			// Join success and failure are only logged; the rest of setup continues either way.
			RongIM.getInstance().joinChatRoom(mRoomInfo.targetId, -1, new RongIMClient.OperationCallback(){
				@Override
				public void onSuccess() {
					MyLog.e("OGOWLIVE", "join chatroom success");
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					MyLog.e("OGOWLIVE", "join chatroom failed: " + errorCode.getValue());
				}
			});
			mReciverMessages = LiveRecieverMessage.getInstance();
			// The fragment is registered as subscriber and callback before the join message is
			// pushed below, so replies to it reach the handle* methods.
			mReciverMessages.subscribe(this);
			mReciverMessages.setCallback(this);

			taskManager = LiveMessagesManager.getInstance();
			// The singleton queue is cleared for the same reason as LiveDataCache: nothing from an
			// earlier room may be flushed into this one.
			taskManager.clear();

			mReciverMessages.onNext(LiveSendMessage.getInstance().joinRoomMsg(mRoomInfo.targetId));

			mMsgCacheObservable = LiveTask.createMessageCacheObservable();
			// The three actions are created here, but they only run after notifyData subscribes
			// them. Each setter creates its action once.
			setTimerAction();
			setAnimAction();
			setHttpAction();

			// recyclerAdapter is created here but attached to the avatar strip only in notifyData,
			// after the first avatars are known.
			recyclerAdapter = new BroadCastRecyleAdapter(mContext);
			listdapter = new LiveMessageRecyclerAdapter(mContext);
			recyclerLiveMessages.setAdapter(listdapter);

			onTextChange(broadcastCustomEdit);
			mTransferListener.transferMessage(LiveConstant.MSG_TRANSFER_DATA, null);
			// Fetched early so handleGift can resolve gift names and images when gift messages
			// arrive.
			doRequest(RbEntity.TAG.LIVE_GIFTLIST);
			initLisenter();

		}
	}

	/**
	 * Tapping a chat row opens the at/private-chat dialog for that row's sender.
	 */
	private void initLisenter() {
		listdapter.setOnItemSelectStateChangedListener(new OnItemSelectStateChangedListener() {
			@Override
			public void onItemSelectStateChanged(boolean select) {

			}

			@Override
			public void onItemAction(Object obj, int pos) {
				if (!CollectionUtils.isEmpty(LiveDataCache.getInstance().getMesList())) {

					// pos indexes LiveDataCache's list, which is the list the adapter is given
					// through setList.
					LiveMessageEntity bean = LiveDataCache.getInstance().getMesList().get(pos);
					bean.level_backcolor = LiveUtils.getBackgroundColor(bean.level);
					// The first test already requires a non-empty id, so the whole condition
					// reduces to: id is not "-1" and not the current user. "-1" is the sender id
					// addDefaultNotice gives to room notices, so neither notices nor your own
					// lines open the dialog.
					if ((!TextUtils.isEmpty(bean.id)) && ((StringUtils.isEmpty(bean.id)) || (!(bean.id.equals("-1") || (bean.id.equals(PersonInfoHelper.getId())))))) {
						//at还是私聊
						dialogAtSomebody(bean);
					}
				}

			}
		});

	}

	@Override
	public void onStart() {
		// Registered in onStart and removed in onStop, so events posted while the fragment is
		// stopped are not delivered.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			if ((listdapter != null) && messageLayoutManager != null) {
				int lastPos = messageLayoutManager.findLastVisibleItemPosition();
				int itemcount = listdapter.getItemCount();
				// Scrolls only when more than two rows sit below the last visible one. Example: 50
				// items with row 45 last visible gives 5 > 2, so it scrolls to row 49.
				if (itemcount - lastPos > 2) {
					recyclerLiveMessages.smoothScrollToPosition(itemcount - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An open gift dialog gets a fresh catalogue, and the balances stored from it, when the
		// user returns.
		if (mGiftDialog != null && mGiftDialog.isShow()) {
			doRequest(RbEntity.TAG.LIVE_GIFTLIST);
		}

	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (taskManager != null)
			taskManager.clear();

		// Quits the room by targetId; the outcome is only logged.
		RongIM.getInstance().quitChatRoom(mRoomInfo.targetId, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				MyLog.e("OGOWLIVE", "quit chatroom success");
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				MyLog.e("OGOWLIVE", "quit chatroom failed: " + errorCode.getValue());
			}
		});

		// 清除静态
		LiveDataCache.getInstance().clear();
		// Each subscription is checked before unsubscribing, because notifyData may never have
		// started the timers.
		if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed())
			mTimerSubscription.unsubscribe();
		if (mAnimSubscription != null && !mAnimSubscription.isUnsubscribed())
			mAnimSubscription.unsubscribe();
		if (mHttpSubscription != null && !mHttpSubscription.isUnsubscribed())
			mHttpSubscription.unsubscribe();
		if (mMsgSubscription != null && !mMsgSubscription.isUnsubscribed())
			mMsgSubscription.unsubscribe();
		if (mReciverMessages != null)
			mReciverMessages.clear();
		if (mActiveController != null)
			mActiveController.clear(mView);

		if (mAnimController != null)
			mAnimController.clear(mView);

		if (mGiftDialog != null)
			mGiftDialog.dismissPop();

		// Bitmaps are recycled before the map is cleared, so no entry can be used after this.
		if (map_gift_bitmap != null && map_gift_bitmap.size() > 0) {
			for (Bitmap bitmap : map_gift_bitmap.values()) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			map_gift_bitmap.clear();
		}
	}

	/**
	 * Handles the four controls bound with click listeners, telling them apart by view id.
	 */
	@OnClick({ R.id.broadcast_Custom_button_send, R.id.broadcast_Custom_button_goods, R.id.lin_end_cus, R.id.play_report_btn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_end_cus:
			dialogPromt(getResources().getString(R.string.out_broadcast));
			break;

		case R.id.broadcast_Custom_button_goods:
			// Goods are shown only for a room with a targetId. The host receives
			// MSG_SHOW_RECOMMEND_GOODS through mTransferListener.
			if (mRoomInfo != null && !TextUtils.isEmpty(mRoomInfo.targetId)) {
				mTransferListener.transferMessage(LiveConstant.MSG_SHOW_RECOMMEND_GOODS, null);
			}
			break;

		case R.id.broadcast_Custom_button_send:
			// The mute check runs before anything else, so a muted viewer gets the dialog even
			// with an empty box.
			if (AtHelper.getInstance(AppUtils.getApplication()).isForbit(mRoomInfo.liveId)) {
				dialogForbiten();
				return;
			}
			if (send_able) {
				if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {
					if (!TextUtils.isEmpty(mRoomInfo.targetId)) {

						String mes = broadcastCustomEdit.getText().toString();
						// The text always goes out as a normal message. When a target was chosen,
						// the same text is pushed again as an at-message carrying mAtSomeonesID.
						mReciverMessages.onNext(LiveSendMessage.getInstance().commonMsg(mRoomInfo.targetId, mes));

						if (isAtSomeBody) {
							mReciverMessages.onNext(LiveSendMessage.getInstance().atSomeBodyMsg(mRoomInfo.targetId, mes, mAtSomeonesID, null));
						}
					}

				} else {
					OgowUtils.toastLong("请您先登录哦");
				}
				// The box is cleared whether or not the user is logged in. The watcher then sees
				// empty text, hides the button and resets the at-state.
				broadcastCustomEdit.setText("");
				InputMethodManager inputmanger = (InputMethodManager) AppUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(broadcastCustomEdit.getWindowToken(), 0);
			}
			break;
		case R.id.play_report_btn:
			// The report screen reads its arguments from the nested bundle stored under "b".
			Bundle b=new Bundle();
			b.putString("detail","举报房间");
			b.putString("url","file:///android_asset/complain.html");
			b.putString("report_uid", PersonInfoHelper.getId());
			b.putString("live_id",mRoomInfo.liveId );
			Intent intent = new Intent();
			intent.setClass(mContext, LiveReportActivity.class);
			intent.putExtra("b",b);

			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Called with the join response. It fills the header, starts the three timers and seeds the
	 * avatars and notices; it expects master_name and latest_user to be non-null.
	 */
	public void notifyData(LiveJoinBean liveJoinBean) {
		this.liveJoinBean = liveJoinBean;
		if (liveJoinBean != null && liveJoinBean.data != null) {

			// 主播信息
			ImageUtils.getInstance().load(broadcastCustomHead, liveJoinBean.data.master_avatar);
			String name = liveJoinBean.data.master_name;
			// Names longer than six characters keep five plus "..", so "Broadcaster" shows as
			// "Broad..". A six-character name is kept whole.
			if (liveJoinBean.data.master_name.length() > 6) {
				name = name.substring(0, 5) + "..";
			}
			broadcastCustomName.setText(name);
			broadcastCustomPersonTxt.setText(liveJoinBean.data.online_total + "人");
			// 时间
			long diffTime = TimerUtils.diffTimeToServer(liveJoinBean.data.serve_time);
			long create_time = TimerUtils.getTime(liveJoinBean.data.create_time);
			// Elapsed seconds are the current time minus create_time, corrected by the offset
			// diffTimeToServer derives from serve_time, divided by 1000. Results above 86400 or
			// below zero are both reset to 0.
			mTime = (TimerUtils.getCurrentTimeInLong() - create_time - diffTime) / 1000;
			mTime = (mTime > 24 * 60 * 60 ? 0 : mTime);
			mTime = (mTime >= 0 ? mTime : 0);
			// The timers start only here, so no clock tick, join banner or count refresh happens
			// before join data arrives.
			mTimerSubscription = LiveTask.time(mTimerAction);
			mAnimSubscription = LiveTask.time1_5(mAnimAction);
			mHttpSubscription = LiveTask.time(mHttpAction);
			// Both notices go through the same receive path as chat, under the sender id "-1".
			addDefaultNotice(liveJoinBean.data.common_msg);
			addDefaultNotice(liveJoinBean.data.common_msg2);

			// latest_user
			for (int i = 0; i < liveJoinBean.data.latest_user.size(); i++) {
				// New URLs are appended, and an overflow removes the head, which is the oldest
				// entry.
				if (!list_head_img.contains(liveJoinBean.data.latest_user.get(i).img_s)) {
					list_head_img.add(liveJoinBean.data.latest_user.get(i).img_s);
				}
				if (list_head_img.size() > MAX_HEAD_IMG_SIZE) {
					list_head_img.removeFirst();
				}
			}
			recyclerAdapter.setList(list_head_img);
			broadcastCustomRecyle.setAdapter(recyclerAdapter);
			// Loads the goods list so a recommended item can be shown as soon as the room opens.
			handleRecommondGood(null);
		}
	}

	/**
	 * Dispatches EventBus events by code. Handlers that update views post to the UI thread first.
	 */
	@Subscribe
	public void onEvent(OgowEvent event) {
		switch (event.getEventCode()) {
		case OgowEvent.EVENT_CODE_LIVE_PRIVATE:
			Message message = (Message) event.getEventObj();
			if (message != null && (mActivity != null && !mActivity.isFinishing())) {
				// The sender is resolved only from the HTTP cache via getUserInfo; an uncached
				// sender shows no dialog.
				final UserInfo info = getUserInfo(message.getSenderUserId());
				if (info != null) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (info != null && !StringUtils.isEmpty(info.getUserId())) {
								if (mPrivateAtYou == null) {
									mPrivateAtYou = new LiveMessageEntity(null, null, info.getName(), null, info.getUserId());
								} else {
									mPrivateAtYou.name = info.getName();
									mPrivateAtYou.id = info.getUserId();
								}
								dialogPrivateAtYou(mPrivateAtYou);
							}

						}
					});
				}

			}
			break;
		case OgowEvent.EVENT_CODE_RONG_CONNECTION_STATUS:
			RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = (RongIMClient.ConnectionStatusListener.ConnectionStatus) event.getEventObj();
			// Only the kicked-by-another-client status prompts; every other connection status is
			// ignored.
			if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
				if ((mActivity != null && !mActivity.isFinishing())) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialogPromt("您的账号异地登录了，是否重新登录？");
						}
					});
				}

			}
			break;
		case OgowEvent.EVENT_CODE_LIVE_GIFT:
			doRequest(RbEntity.TAG.LIVE_GIFTLIST);
			break;
		case OgowEvent.EVENT_CODE_LIVE_REDUCE:
			if (event.getEventObjs() != null && event.getEventObjs().length > 0) {

				// Slot 0 holds the gift id and slot 1 the count; both are passed unchanged to
				// doRequest under LIVE_REDUCEJIFEN.
				String gift_id = (String) event.getEventObjs()[0];
				Integer number = (Integer) event.getEventObjs()[1];
				doRequest(RbEntity.TAG.LIVE_REDUCEJIFEN, gift_id, number);
			}

			break;
		case OgowEvent.EVENT_CODE_LIVE_GIFT_SEND:
			if (!TextUtils.isEmpty(mRoomInfo.targetId)) {
				mReciverMessages.onNext(LiveSendMessage.getInstance().giftMsg(mRoomInfo.targetId, (Bundle) event.getEventObj()));
			} else {
				OgowUtils.toastShort("房间号错误");
			}
			break;

		case OgowEvent.EVENT_CODE_LIVE_SPECIAL_EFFECTS:
			if (event.getEventObjs() != null && event.getEventObjs().length > 0) {
				Object[] objs = event.getEventObjs();
				Integer code = (Integer) objs[0];
				String shareto = (String) objs[1];
			}

			break;
		case OgowEvent.EVENT_CODE_LIVE_REFRESH_MSGCACHE:
			if (event.getEventObj() != null) {
				// entitys is the batch just appended to LiveDataCache's list. The range update
				// covers only those last rows.
				LinkedList<LiveMessageEntity> entitys = (LinkedList<LiveMessageEntity>) event.getEventObj();
				if (entitys != null && entitys.size() > 0) {

					listdapter.setList(LiveDataCache.getInstance().getMesList());
					listdapter.notifyItemRangeChanged(listdapter.getItemCount() - entitys.size(), entitys.size(), entitys.size());
					// At most one head row is removed per refresh, and the adapter is told row 0
					// went away.
					if (LiveDataCache.getInstance().getMesList().size() > MAX_MASSAGE_SIZE) {
						LiveDataCache.getInstance().getMesList().removeFirst();
						listdapter.notifyItemRemoved(0);
					}
					// Auto-scrolls only if the user was at the bottom before the batch. Example:
					// 20 items, batch of 3, last visible 16 gives 16 + 3 = 19, so it scrolls to
					// row 19.
					if (messageLayoutManager.findLastVisibleItemPosition() + entitys.size() == listdapter.getItemCount() - 1) {
						recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Per tick the action updates the clock, restarts the message flush, then either shows the
	 * next join banner or ages the current one. Exceptions are caught because one thrown from an
	 * Rx action would end the subscription.
	 */
	private void setTimerAction() {
		if (mTimerAction == null) {
			mTimerAction = new Action1<Long>() {
				@Override
				public void call(Long aLong) {
					try {
						PlayerFragment.this.notifyLiveTime();
						PlayerFragment.this.notifyMessages();
						// A new banner is taken only when neither join animation is showing;
						// otherwise the tick counts toward stopping both.
						if (!(PlayerFragment.this.mActiveController.getCommonJoinAnim().isShow() || PlayerFragment.this.mActiveController.getGeneralJoinAnim().isShow())) {
							PlayerFragment.this.notifyJoinAndHeader();
						} else {
							if (PlayerFragment.this.mIFlashHeaderTimer == 1) {
								PlayerFragment.this.mActiveController.getCommonJoinAnim().stopAnim();
								PlayerFragment.this.mActiveController.getGeneralJoinAnim().stopAnim();
								PlayerFragment.this.mIFlashHeaderTimer = 0;
							} else {
								PlayerFragment.this.mIFlashHeaderTimer++;
							}
						}
						if (PlayerFragment.this.mDialogAt != null && PlayerFragment.this.mDialogAt.getAddJifenDialog() != null
							&& PlayerFragment.this.mDialogAt.getAddJifenDialog().isShowing()) {
							PlayerFragment.this.mCountJifenDialog++;
							if (PlayerFragment.this.mCountJifenDialog == 3) {
								PlayerFragment.this.mDialogAt.getAddJifenDialog().dismiss();
								PlayerFragment.this.mCountJifenDialog = 0;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
	}

	private void setAnimAction() {
		if (mAnimAction == null) {
			mAnimAction = new Action1<Long>() {
				@Override
				public void call(Long aLong) {
				}
			};
		}

	}

	private void setHttpAction() {
		if (mHttpAction == null) {
			mHttpAction = new Action1<Long>() {
				@Override
				public void call(Long aLong) {
					// 1.获取观众信息
					try {
						// The count goes up to 6. The next tick sends 65540 and moves the count to
						// 7, where it stays until the request completes and resets it.
						if (PlayerFragment.this.mCountPeopleNums < 6) {
							PlayerFragment.this.mCountPeopleNums++;
						} else if (PlayerFragment.this.mCountPeopleNums == 6) {
							PlayerFragment.this.mCountPeopleNums++;
							PlayerFragment.this.doRequest(RbEntity.TAG.LIVE_REFRESH_PEOPLE);
						}
						// In test builds each tick also builds a chat message numbered by the tick
						// value.
						if (LiveConstant.isTest) {
							LiveSendMessage.getInstance().commonMsg(PlayerFragment.this.mRoomInfo.targetId, "发送一条测试数据———" + aLong);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
		}
	}

	@Override
	public void handleJoinMsg(LiveMessageEntity liveMessageEntity) {
		// Join messages are only queued here; the timer action displays them one at a time.
		if (liveMessageEntity != null && list_join_mes != null) {
			list_join_mes.add(liveMessageEntity);
		}
	}

	/*add generaljoin*/
	@Override
	public void handleGeneralJoinMsg(LiveMessageEntity entity) {
		if (entity != null) {
			JSONObject generaljion_json;
			try {
				// content arrives as JSON. "rank" becomes level, and a non-empty level makes
				// notifyJoinAndHeader use the general banner. Malformed JSON is logged and the
				// message is dropped.
				generaljion_json = new JSONObject(entity.content);
				entity.level = generaljion_json.optString("rank");
				entity.content = generaljion_json.optString("content");
				if (list_join_mes != null) {
					list_join_mes.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void handleCommonMsg(LiveMessageEntity liveMessageEntity) {
		// The level comes from the extra field and decides the row's background colour.
		liveMessageEntity.level = StringUtils.getInstance().match(liveMessageEntity.extra, 1, "level");
		liveMessageEntity.level_backcolor = LiveUtils.getBackgroundColor(liveMessageEntity.level);
		liveMessageEntity.style.append(liveMessageEntity.name + "：" + liveMessageEntity.content + " ");
		// The span covers the name plus the full-width colon: name "Li" gives the text "Li：hi "
		// and spans characters 0 to 3.
		liveMessageEntity.style.setSpan(colorspan, 0, (liveMessageEntity.name.length() + 1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Your own messages are shown at once; everyone else's go to taskManager and reach the
		// list through the cache refresh.
		if (liveMessageEntity.id.equals(PersonInfoHelper.getId())) {
			LiveDataCache.getInstance().getMesList().add(liveMessageEntity);
			listdapter.setList(LiveDataCache.getInstance().getMesList());
			listdapter.notifyItemChanged(listdapter.getItemCount() - 1, 1);
			// Scrolls only if the row that was last before the insert was visible, so someone
			// reading older messages is not moved.
			if (messageLayoutManager.findLastVisibleItemPosition() == listdapter.getItemCount() - 2) {
				recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
			}
		} else {
			taskManager.add(liveMessageEntity);
		}
	}

	@Override
	public void handleEndLive(LiveMessageEntity entity) {
		dialogPromt("主播已结束直播，是否退出？");
		// The host is told through MSG_END_LIVE in addition to the prompt.
		mTransferListener.transferMessage(LiveConstant.MSG_END_LIVE, null);
	}

	@Override
	public void handlePauseLive(LiveMessageEntity entity) {
		// 弹框让观众选择是否离开
		dialogPromt("主播暂时离开直播间，是否离开？");
	}

	@Override
	public void handleZan() {

	}

	/**
	 * Parses the gift JSON, fills gift metadata from mGiftList, builds the display line once and
	 * routes it like a chat message.
	 */
	@Override
	public void handleGift(LiveMessageEntity entity) {
		//公屏
		if (entity != null) {
			JSONObject json;
			try {
				json = new JSONObject(entity.content);
				entity.level = json.optString("level");
				entity.content = json.optString("content");
				entity.gift_id = json.optString("gift");
				entity.time = json.optInt("time");
				entity.level_backcolor = LiveUtils.getBackgroundColor(entity.level);
				// Without a catalogue yet, gift_url stays as it was and the gift-colour span below
				// is skipped.
				if (mGiftList != null && mGiftList.size() > 0) {
					for (GiftEntity giftEntity : mGiftList) {
						if (giftEntity.getId().equals(entity.gift_id)) {
							entity.gift_url = giftEntity.getGift_img();
							entity.total = giftEntity.getSend_times();
							entity.animType = giftEntity.getGift_type();
							entity.gift_name = giftEntity.getGift_name();
							break;
						}
					}
				}

				// The line is built only while style is empty, so an entity seen twice is not
				// appended twice. Name "Ann" with time 3 gives "Ann：赠送主播3个" followed by the gift
				// name.
				if (entity.style.length() == 0) {
					entity.style.append(entity.name + "：赠送主播" + entity.time + "个" + entity.gift_name + " ");
					entity.style.setSpan(colorspan, 0, (entity.name.length() + 1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					if (!StringUtils.isEmpty(entity.gift_url)) {
						// 礼物部分用礼物颜色显示
						entity.style.setSpan(giftColorspan, entity.name.length() + 1, entity.style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				if (LiveDataCache.getInstance().getMesList() != null) {
					if (entity.id.equals(PersonInfoHelper.getId())) {
						LiveDataCache.getInstance().getMesList().add(entity);
						listdapter.setList(LiveDataCache.getInstance().getMesList());
						listdapter.notifyItemChanged(listdapter.getItemCount() - 1, 1);
						if (messageLayoutManager.findLastVisibleItemPosition() == listdapter.getItemCount() - 2) {
							recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
						}
					} else {
						taskManager.add(entity);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void handleRecommondGood(LiveMessageEntity entity) {
		// The entity is ignored; any recommend message reloads the whole goods list.
		doRequest(RbEntity.TAG.LIVE_GOODLIST);
	}

	@Override
	public void handleSecretAt(LiveMessageEntity entity) {
		JSONObject userinfo_json;
		try {
			userinfo_json = new JSONObject(entity.content);
			String taId = userinfo_json.optString("uid");
			// Only a secret at addressed to the current user, matched by "uid", opens the dialog.
			if (taId.equals(PersonInfoHelper.getId())) {
				entity.level = userinfo_json.optString("level");
				entity.level_backcolor = LiveUtils.getBackgroundColor(entity.level);
				entity.content = userinfo_json.optString("content");
				dialogSomeoneAtYou(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleStopTalk(LiveMessageEntity entity) {
		// content carries the muted user's id. The saved mute time is what the send button checks.
		if (entity.content.equals(PersonInfoHelper.getId())) {
			dialogForbiten();
			AtHelper.getInstance(AppUtils.getApplication()).saveForbitTime(mRoomInfo.liveId);
		}
	}

	@Override
	public void handleKickOut(LiveMessageEntity entity) {
		// 退出房间
		if (entity.content.equals(PersonInfoHelper.getId())) {
			// The saved out time is what initParams checks on the next entry. true makes
			// confirming send LIVE_QUIT.
			dialogOuted(true);
			AtHelper.getInstance(AppUtils.getApplication()).saveOutTime(mRoomInfo.liveId);
		}
	}

	// mTime 秒数

	private void notifyLiveTime() {
		// Formats mTime as zero-padded hours:minutes:seconds, then adds one. Example: 3725 gives 1
		// h, 2 min, 5 s, shown as "01:02:05". Values past 86400 restart at 0.
		mTime = (mTime > 24 * 60 * 60 ? 0 : mTime);
		long hour = mTime / 3600;
		long minutes = (mTime % 3600) / 60;
		long seconds = mTime % 60;
		broadcastCustomTime.setText(new StringBuilder().append(hour > 9 ? hour : ("0" + hour)).append(":").append(minutes > 9 ? minutes : ("0" + minutes)).append(":")
				.append(seconds > 9 ? seconds : ("0" + seconds)).toString());
		mTime++;
	}

	/**
	 * Keeps the send button and the at-state in step with the box. An empty box resets both.
	 */
	private void onTextChange(EditText edit) {
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				if (TextUtils.isEmpty(charSequence)) {
					mAtUserName = new StringBuffer("@");
					isAtSomeBody = false;
					send_able = false;
					broadcastCustomButtonSend.setVisibility(View.INVISIBLE);
				} else {
					send_able = true;
					broadcastCustomButtonSend.setVisibility(View.VISIBLE);

					// A name in mAtUserName marks the message as an at-message.
					if (mAtUserName.length() > 1) {
						isAtSomeBody = true;
					}
					if (isAtSomeBody) {
						// Deleting into the "@name " prefix clears the box. Example: prefix "@Li "
						// has length 4, and editing down to "@Li" (length 3) empties it.
						if (charSequence.length() < mAtUserName.length()) {
							broadcastCustomEdit.setText("");
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Drops the previous flush subscription before starting a new one, so only one is active per
	 * tick.
	 */
	public void notifyMessages() {
		if (mMsgSubscription != null && !mMsgSubscription.isUnsubscribed()) {
			mMsgSubscription.unsubscribe();
		}
		mMsgSubscription = LiveTask.time_notify_commonMsg(mMsgCacheObservable);
	}

	public void notifyJoinAndHeader() {
		// One queued join is shown per call. An empty level gives the common banner, and any level
		// gives the general banner with that level.
		if (list_join_mes != null && list_join_mes.size() > 0) {
			final LiveMessageEntity entity = list_join_mes.removeFirst();
			if (entity != null) {
				if (StringUtils.isEmpty(entity.level)) {
					StringBuffer prompt = new StringBuffer(entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name).append("，").append(entity.content)
							.append("进入直播间!");
					// When isStub() is false, the animation is first shown through the controller
					// with mView, then given its text.
					if (!mActiveController.getCommonJoinAnim().isStub()) {
						mActiveController.show(mActiveController.getCommonJoinAnim(), mView);
					}
					mActiveController.getCommonJoinAnim().notifyAnim(prompt.toString());
					mActiveController.getCommonJoinAnim().startAnim();
				} else {
					if (!mActiveController.getGeneralJoinAnim().isStub()) {
						mActiveController.show(mActiveController.getGeneralJoinAnim(), mView);
					}
					mActiveController.getGeneralJoinAnim().notifyAnim(entity.level, (entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name), entity.content);
					mActiveController.getGeneralJoinAnim().startAnim();
				}
				// New avatars go to the front, and overflow removes the last one, which is the
				// oldest.
				if (!list_head_img.contains(entity.img)) {
					list_head_img.add(0, entity.img);
					if (list_head_img.size() > MAX_HEAD_IMG_SIZE) {
						list_head_img.removeLast();
					}
					recyclerAdapter.setList(list_head_img);
					recyclerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	// orientation: 0 显示浮层, 1 隐藏浮层

	public boolean onFling(int orientation) {
		// Returns true only when the call changed the floating layer's visibility. isShown also
		// reflects hidden ancestors.
		boolean handleGesture = false;
		if (orientation == 0) {
			if (!rlRoomFloat.isShown()) {
				rlRoomFloat.setVisibility(View.VISIBLE);
				rlRoomFloat.startAnimation(LiveAnimationUtils.getInstance().getLeftIn());
				handleGesture = true;
			}
		} else if (orientation == 1) {
			if (rlRoomFloat.isShown()) {
				rlRoomFloat.setVisibility(View.INVISIBLE);
				rlRoomFloat.startAnimation(LiveAnimationUtils.getInstance().getRightOut());
				handleGesture = true;
			}
		}
		return handleGesture;
	};

	/**
	 * Every tap calls zanMsg for the room and restarts the like animation and its stop timer. The
	 * tap is always reported as handled.
	 */
	public boolean onSingleTapUp() {
		if (!TextUtils.isEmpty(mRoomInfo.targetId)) {
			LiveSendMessage.getInstance().zanMsg(mRoomInfo.targetId);
		}
		// On the first tap the view is shown, placed at the bottom and given its stop action.
		if (!mActiveController.getClickZanAnim().isStub()) {
			mActiveController.getClickZanAnim().showView(mView);
			// 第一次点赞坐标从底部开始
			mActiveController.getClickZanAnim().resetLocation(-1);
			zanDelayAction();
		}
		mActiveController.getClickZanAnim().startAnim();
		mActiveController.getClickZanAnim().loop();
		delayZan();
		return true;
	}

	private void delayZan() {
		// Only the delay from the latest tap may fire, so earlier subscriptions are dropped.
		if (mZanSubscription != null && !mZanSubscription.isUnsubscribed()) {
			mZanSubscription.unsubscribe();
		}
		mZanSubscription = LiveTask.delaySubscribe(mZanObservable, mZanDelayAction);
	}

	private void zanDelayAction() {
		if (mZanDelayAction == null) {
			// Created once; when the delay fires it updates and then stops the like animation.
			mZanDelayAction = new Action1<Long>() {
				@Override
				public void call(Long aLong) {
					PlayerFragment.this.mActiveController.getClickZanAnim().notifyAnim();
					PlayerFragment.this.mActiveController.getClickZanAnim().stopAnim();
				}
			};
		}
	}

	/**
	 * 提示框
	 */
	private void dialogPromt(String prompt) {
		// Every dialog helper shares one LiveDialog, created on first use.
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		mDialogAt.dialog_tip(prompt);
	}

	/**
	 * cmd 私聊
	 */

	private void dialogPrivateAtYou(final LiveMessageEntity bean) {
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		mDialogAt.dialog_at(LiveDialog.DIALOG_AT_PRICATE_YOU, bean, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭私聊dialog
				mDialogAt.getActiveDialog().dismiss();
				// 回复跳私聊
				if (RongIM.getInstance() != null) {
					// Replying opens a RongIM private chat titled with the sender's name.
					RongIM.getInstance().startPrivateChat(mActivity, bean.id, bean.name);
				}
			}
		}, null, null);
	}

	/**
	 * 匿名艾特dialog
	 */
	private void dialogSomeoneAtYou(final LiveMessageEntity bean) {
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		// Replying pre-fills "@name " and puts the cursor after it.
		mDialogAt.dialog_at(LiveDialog.DIALOG_AT_YOU, bean, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭dialog
				mDialogAt.getActiveDialog().dismiss();
				InputMethodManager imm = (InputMethodManager) AppUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(broadcastCustomEdit, InputMethodManager.SHOW_FORCED);
				mAtSomeonesID = bean.id;
				// mAtUserName is set before setText, so the watcher already sees the new prefix
				// and marks the message as an at-message.
				mAtUserName = new StringBuffer("@");
				mAtUserName.append(bean.name).append(" ");
				broadcastCustomEdit.setText(mAtUserName);
				broadcastCustomEdit.setSelection(mAtUserName.length());
			}
		}, null, null);
	}

	/**
	 * 点击评论用户名
	 */
	private void dialogAtSomebody(final LiveMessageEntity bean) {
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		// The first listener opens a private chat, the second pre-fills an @ reply.
		mDialogAt.dialog_at(LiveDialog.DIALOG_AT_CHAT, bean, new View.OnClickListener() {// 点击私聊
			@Override
			public void onClick(View v) {
				mDialogAt.getActiveDialog().dismiss();
				// Chatting with yourself is refused with a toast.
				if (!PersonInfoHelper.getId().equals(bean.id)) {
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(mActivity, bean.id, "@" + bean.name);
					}

				} else {
					OgowUtils.toastShort("亲，您是不能和自己聊天的");
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击@
				mDialogAt.getActiveDialog().dismiss();
				InputMethodManager imm = (InputMethodManager) AppUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(broadcastCustomEdit, InputMethodManager.SHOW_FORCED);
				mAtSomeonesID = bean.id;
				mAtUserName = new StringBuffer("@");
				mAtUserName.append(bean.name).append(" ");
				broadcastCustomEdit.setText(mAtUserName);
				broadcastCustomEdit.setSelection(mAtUserName.length());
			}
		}, null);
	}

	/**
	 * 禁言提示
	 **/
	private void dialogForbiten() {
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		mDialogAt.dialog_at(LiveDialog.DIALOG_AT_ALERT_FORBITEN, null, null, null, null);
	}

	/**
	 * 被踢出提示
	 **/
	private void dialogOuted(final boolean needQuitLive) {
		if (mDialogAt == null) {
			mDialogAt = new LiveDialog(mActivity);
		}
		// Confirming closes the dialog and pops the top activity, then sends LIVE_QUIT only when
		// needQuitLive is true.
		mDialogAt.dialog_at(LiveDialog.DIALOG_AT_ALERT_OUT, null, null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogAt.getActiveDialog().dismiss();
				ActivityStack.getInstance().popActivity();
				// 通知服务器退出了直播间
				if (needQuitLive) {
					doRequest(RbEntity.TAG.LIVE_QUIT);
				}
			}
		});
	}

	/**
	 * Same send path as the LIVE_GIFT_SEND event, for gifts coming back from another screen.
	 */
	public void onBackGift(Bundle bundle) {
		if (!TextUtils.isEmpty(mRoomInfo.targetId)) {
			mReciverMessages.onNext(LiveSendMessage.getInstance().giftMsg(mRoomInfo.targetId, bundle));
		} else {
			OgowUtils.toastShort("房间号错误");
		}

	}

	public void addDefaultNotice(String content) {
		// The notice is a TextMessage from sender "-1" named "直播消息", shown with the current user's
		// small avatar.
		TextMessage msg = new TextMessage(content);
		msg.setExtra("content");
		msg.setUserInfo(new UserInfo("-1", "直播消息", Uri.parse(PersonInfoHelper.getImg_s())));
		mReciverMessages.onNext(msg);
	}

	// RongIM 回调
	@Override
	public UserInfo getUserInfo(String userId) {
		UserInfo user = null;
		// Reads only the HTTP cache, without a network call. Returns null when the user is
		// uncached or the JSON fails to parse. A missing img_m gives no portrait.
		String result = HttpClientImp.getInstance().getFromCache(userId);
		try {
			if (result != null) {
				Gson gson = new Gson();
				NetworkBean.UserInfoW userw = gson.fromJson(result, new TypeToken<NetworkBean.UserInfoW>() {
				}.getType());
				user = new UserInfo(userw.id, userw.nickname, (userw.img_m == null ? null : Uri.parse(userw.img_m)));
			}
		} catch (Exception e) {
			user = null;
		}

		return user;
	}

	/**
	 * Builds the params, url and response class per tag, then sends one request. Tags without a
	 * case leave url empty, so the final check sends nothing.
	 */
	@Override
	public void doRequest(int tag, @Nullable Object... objs) {
		Map<String, String> params = new HashMap<String, String>();
		String url = "";
		Class<?> clz = null;
		switch (tag) {
		case RbEntity.TAG.LIVE_QUIT:
			// Without a liveId there is nothing to quit, so no request is made.
			if (!StringUtils.isEmpty(mRoomInfo.liveId)) {
				params.put("live_id", mRoomInfo.liveId);
				url = RbEntity.url.LIVEQUIT;
				clz = RbBean.class;
			} else {
				return;
			}
			break;
		case RbEntity.TAG.LIVE_GIFTLIST:
			url = RbEntity.url.GIFTLIST;
			clz = GiftBean.class;
			break;
		case RbEntity.TAG.LIVE_REFRESH_PEOPLE: {//人数
			params.put("live_id", mRoomInfo.liveId);
			url = RbEntity.url.LIVEINFO;
			clz = RbBean.class;
		}
			break;
		case RbEntity.TAG.GET_BITMAP: {
			RbEntity entity = new RbEntity();
			entity.rbTag = tag;
			// objs[0] is the image URL and objs[1] the gift id. The id rides in sParam and comes
			// back as the map key.
			entity.sParam = (String) objs[1];
			MyRequest.requestBitmap(this, entity, (String) objs[0], this);
			return;
		}
		case RbEntity.TAG.LIVE_GOODLIST:
			params.put("live_id", mRoomInfo.liveId);
			// user_role is always sent as "1" for this screen.
			params.put("user_role", String.valueOf(1));
			url = RbEntity.url.GOODSLIST;
			clz = LiveGoodsListBean.class;
			break;
		default:
			break;
		}
		if (!StringUtils.isEmpty(url) && clz != null) {
			MyRequest.request(this, tag, url, params, this, clz, true);
		}
	}

	private boolean isFollow = false;

	/**
	 * Handles successful responses, dispatched by the tag doRequest sent.
	 */
	@Override
	public void onRequestSuccess(RbEntity response) {
		switch (response.rbTag) {
		case RbEntity.TAG.LIVE_REFRESH_PEOPLE: {
			// Reset first, so the refresh cycle restarts even when the body is empty or
			// unparseable.
			mCountPeopleNums = 0;
			if (!StringUtils.isEmpty(response.extra)) {
				try {
					JSONObject json = new JSONObject(response.extra);
					// The online count is updated only when code is 1.
					if (json.getInt("code") == 1) {
						// data is read as text with optString and parsed again before online_total
						// is read.
						JSONObject data = new JSONObject(json.optString("data"));
						broadcastCustomPersonTxt.setText(data.optString("online_total") + "人");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;
		}
		case RbEntity.TAG.LIVE_GIFTLIST:
			if (response != null && response.data != null) {
				GiftBean bean = (GiftBean) response.data;
				// The user's point and coupon balances are stored from every catalogue response.
				PersonInfoHelper.setJifen(bean.user_jifen);
				PersonInfoHelper.setLgQuan(bean.user_lgq);
				mGiftList = bean.list;
				if (!CollectionUtils.isEmpty(mGiftList)) {
					if (mGiftDialog != null) {
						mGiftDialog.refreshData(mGiftList);
					}
					// Bitmaps are fetched only while the map is empty, so later catalogue
					// refreshes do not fetch them again.
					if (map_gift_bitmap != null && map_gift_bitmap.size() == 0) {
						if (!CollectionUtils.isEmpty(mGiftList) && mGiftList.size() > 0) {
							for (GiftEntity entity : mGiftList) {
								doRequest(RbEntity.TAG.GET_BITMAP, entity.getGift_img(), entity.getId());
							}
						}

					}
				}
			}
			break;

		case RbEntity.TAG.GET_BITMAP:
			if (response != null && response.data != null) {
				String str = response.sParam;
				Bitmap bitmap = (Bitmap) response.data;
				if (bitmap != null) {
					map_gift_bitmap.put(str, bitmap);
				}
			}

			break;
		case RbEntity.TAG.LIVE_GOODLIST:
			if (response != null && response.data != null) {
				LiveGoodsListBean bean = (LiveGoodsListBean) response.data;
				if (!CollectionUtils.isEmpty(bean.list)) {
					// Only the first recommended item is animated; later ones are ignored.
					for (LiveGoodBean bn : bean.list) {
						if (bn.isRecommend()) {
							mActiveController.show(mActiveController.getRecommondGoodeAnim(), mView);
							mActiveController.getRecommondGoodeAnim().notifyAnim(bn);
							break;
						}
					}
				}
			}
			break;
		case RbEntity.TAG.LIVE_FOLLOW:
			if (response != null && response.data != null) {

				FollowBean fb = (FollowBean) response.data;
				Integer state = fb.data.getState();
				// state 0 means followed, which selects the success toast.
				isFollow = state == 0 ? true : false;
				OgowUtils.toastShort(isFollow ? "关注成功，主播开播时会第一时间通知您~" : "取消成功，您不会收到该主播的开播消息~");
			}
			break;
		}
	}

	@Override
	public void onRequestFail(RbEntity error) {
		String msg = null;
		if (error != null && error.data != null) {
			msg = ((RbBean) error.data).getMsg();
		}
		switch (error.rbTag) {
		case RbEntity.TAG.LIVE_REFRESH_PEOPLE:
			// Reset so the refresh is tried again after another full count.
			mCountPeopleNums = 0;
			break;
		case RbEntity.TAG.LIVE_LING:
			// 礼物灵气呼吸动画停止
			mAnimController.getLingAnim().notifyAnim("failed");
			break;
		case RbEntity.TAG.LIVE_REDUCEJIFEN:
			if (StringUtils.isEmpty(msg)) {
				msg = "花费失败";
			}
			OgowUtils.toastShort(msg);
			break;
		case RbEntity.TAG.LIVE_GOODLIST:
			if (StringUtils.isEmpty(msg)) {
				msg = "获取直播推荐失败";
			}
			MyLog.d(TAG, msg);
			break;
		case RbEntity.TAG.LIVE_FOLLOW:

			if (StringUtils.isEmpty(msg)) {
				msg = "关注失败";
			}
			OgowUtils.toastShort(msg);
			break;
		}
	}

}
