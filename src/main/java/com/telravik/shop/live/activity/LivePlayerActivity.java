/*
 * Plays a live stream or a replay for the room whose id comes from the launch intent's "liveid"
 * query parameter. initViews prepares the shared LivePlayer singleton and sends a join request. On
 * success, initLiveRoom shows a PlaybackFragment when is_huifang is 1, or a PlayerFragment
 * otherwise, and then starts playback from push_url. Fragments report back through
 * transferMessage: showing the recommendation page moves the player into a floating window, and
 * hiding it brings the player back full size. Network errors schedule delayed reconnects through
 * RxJava subscriptions, and the lifecycle methods pause, resume and tear down the shared player
 * and the Rong connection.
 */
package com.telravik.shop.live.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.LiveRoomLayout;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.interfaces.OnFragmentListener;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.live.RongConnectHelper;
import com.telravik.shop.live.entity.LiveRoomEntity;
import com.telravik.shop.live.fragment.LiveRecommondFragment;
import com.telravik.shop.live.fragment.PlaybackFragment;
import com.telravik.shop.live.fragment.PlayerFragment;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.LiveJoinBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MyLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Gestures from LiveRoomLayout are forwarded to whichever player fragment is visible, and the
 * three PLMediaPlayer callbacks drive completion handling and reconnects.
 */
public class LivePlayerActivity extends OgowBaseFragmentActivity implements IRespondMsg,
		OnFragmentListener, LiveRoomLayout.onFlingLinstener, PLMediaPlayer.OnErrorListener,
		PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnCompletionListener {
	private static final String TAG = "LivePlayerActivity";
	/**
	 * Comes from LivePlayer.createVideoView and is replaced in reInitPlayer when the singleton no
	 * longer has a view.
	 */
	private PLVideoView mVideoView;
	@Bind(R.id.rl_parent_container)
	LiveRoomLayout rlParentContainer;
	@Bind(R.id.broadcast_Custom_LoadingView_start)
	RelativeLayout mLoadingView;
	@Bind(R.id.ll_player_container)
	LinearLayout llPlayerContainer;
	@Bind(R.id.live_player_bg)
	ImageView live_player_bg;
	private PlayerFragment mPlayerFragment;
	private PlaybackFragment mPlaybackFragment;
	private LiveRecommondFragment mLiveRecommondFragment;
	private FragmentTransaction mTransaction;
	private LiveJoinBean liveJoinBean;
	/**
	 * Set only after initLiveRoom has started playback; it decides whether the quit event sends
	 * LIVE_QUIT.
	 */
	private boolean isJoinSucess = false;
	/**
	 * Set by MSG_END_LIVE; once true, onError schedules no reconnects and returns false.
	 */
	private boolean isEndLive = false;
	private Bundle bundleLiveRecommed, bundlePlayback;
	/**
	 * Holds liveId from the intent and targetId derived from it (liveid=42 gives "chatroom42"). It
	 * is passed to the fragments as "roominfo".
	 */
	private LiveRoomEntity mRoomInfo;
	/**
	 * At most one reconnect timer is pending; every place that schedules one first unsubscribes
	 * the previous one.
	 */
	private Subscription mReconnectSubscription;
	/**
	 * The first delay is used right after a network error, and the second (argument 80, four times
	 * 20) is used between further retries while playback has still not resumed.
	 */
	private Observable<Long> mDelay2Observable = LiveTask
			.createDelayObeservable(20), mDelay8Observable = LiveTask
			.createDelayObeservable(20 * 4);
	/**
	 * Created lazily by reconnectDelayAction and reused, so the retry chain can reschedule itself.
	 */
	private Action1<Long> mReconnectDelayAction;
	/**
	 * One dialog shared by the completion, error and back-key paths, created on first need.
	 */
	private LiveDialog mDialogAt;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_live_player;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// When the intent carries no data, liveId stays empty and the else branch only shows a
		// toast, with no join request.
		mRoomInfo = new LiveRoomEntity();
		if (getIntent() != null && getIntent().getData() != null)
			mRoomInfo.liveId = getIntent().getData().getQueryParameter("liveid");
		// The error, info and completion callbacks in initListeners are attached to the view
		// created here.
		mVideoView = LivePlayer.getInstance().createVideoView();
		LivePlayer.getInstance().init(mLoadingView);
		LivePlayer.getInstance().setParent(llPlayerContainer);
		if (!TextUtils.isEmpty(mRoomInfo.liveId)) {
			mRoomInfo.targetId = "chatroom" + mRoomInfo.liveId;
			// The answer arrives in onRequestSuccess or onRequestFail.
			doRequest(RbEntity.TAG.LIVE_JOIN);// 进入直播间
		} else {
			OgowUtils.toastLong("房间号错误");
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		rlParentContainer.setOnFlingLinstener(this);
		mVideoView.setOnErrorListener(LivePlayerActivity.this);
		mVideoView.setOnInfoListener(LivePlayerActivity.this);
		mVideoView.setOnCompletionListener(this);
		// Fires when the player comes back from the floating window to full size. setParent is
		// posted with runOnUiThread, so the view move happens on the main thread whichever thread
		// emits.
		LivePlayer.getInstance().subscribe(new Action1<Integer>() {

			@Override
			public void call(Integer integer) {// 从悬浮进入大屏
				if (mLiveRecommondFragment != null) {
					FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
					beginTransaction.hide(mLiveRecommondFragment);
					// Prefers the live fragment and falls back to the playback fragment.
					beginTransaction.show(mPlayerFragment == null ? mPlaybackFragment
							: mPlayerFragment);
					// commitAllowingStateLoss keeps the switch from throwing if the activity state
					// has already been saved.
					beginTransaction.commitAllowingStateLoss();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LivePlayer.getInstance().setParent(llPlayerContainer);
					}
				});
			}
		});
	}

	/**
	 * 界面重新获得焦点,resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground marks the shared state as a viewer, not the anchor.
		LiveConstant.isAnchor = false;
		MobclickAgent.onResume(this);
		// Keeps the screen on while this screen is in front; onPause clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The player view is re-attached and the float closed only when the player is full size;
		// while the recommendation page is showing, playback stays in the floating window.
		if (mLiveRecommondFragment == null || mLiveRecommondFragment.isHidden()) {
			// The singleton can have lost its view while the app was in the background.
			if (LivePlayer.getInstance().getVideoView() == null) {
				reInitPlayer();// 页面从后台恢复，重新初始化播放器
			} else
				LivePlayer.getInstance().setParent(llPlayerContainer);
			LivePlayer.getInstance().closeFloat();
		}
		// A paused replay is resumed through the fragment's own toggle. Any other case sets the
		// path again and starts, which does nothing before the join response has supplied
		// push_url.
		if (mPlaybackFragment != null && mPlaybackFragment.isVisible()) {// 回播暂停后返回
			mPlaybackFragment.doPauseResume();
			mPlaybackFragment.show();
		} else
			restartPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Paused here and started again in onResume.
		LivePlayer.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and clears the shared player and cancels any pending reconnect, so the timer
		// cannot call restartPlay after destroy.
		LivePlayer.getInstance().stop();
		LivePlayer.getInstance().clear();
		if (mReconnectSubscription != null && !mReconnectSubscription.isUnsubscribed())
			mReconnectSubscription.unsubscribe();
		RongConnectHelper.getInstance().cleanRong();
	}

	/**
	 * Rebuilds the player the same way initViews and initListeners do and, if join data exists,
	 * restarts it with the same options as initLiveRoom. It subscribes again for float-to-full
	 * switches, and this subscriber also closes the float itself.
	 */
	private void reInitPlayer() {
		mVideoView = LivePlayer.getInstance().createVideoView();
		mVideoView.setOnErrorListener(LivePlayerActivity.this);
		mVideoView.setOnInfoListener(LivePlayerActivity.this);
		mVideoView.setOnCompletionListener(this);
		LivePlayer.getInstance().init(mLoadingView);
		LivePlayer.getInstance().setParent(llPlayerContainer);
		if (liveJoinBean != null && liveJoinBean.data != null) {
			// is_huifang 1 selects option 0 and any other value selects 1; a replay room therefore
			// gets setAVOptions(0).
			LivePlayer.getInstance().setAVOptions(liveJoinBean.data.is_huifang == 1 ? 0 : 1);
			LivePlayer.getInstance().setVideoPath(liveJoinBean.data.push_url);
			LivePlayer.getInstance().start();
		}
		LivePlayer.getInstance().subscribe(new Action1<Integer>() {

			@Override
			public void call(Integer integer) {// 从悬浮进入大屏
				if (mLiveRecommondFragment != null) {
					FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
					beginTransaction.hide(mLiveRecommondFragment);
					beginTransaction.show(mPlayerFragment == null ? mPlaybackFragment
							: mPlayerFragment);
					beginTransaction.commitAllowingStateLoss();
				}
				LivePlayer.getInstance().setParent(llPlayerContainer);// 大屏小屏切换
				LivePlayer.getInstance().closeFloat();
			}
		});
	}

	@Override
	public void transferMessage(int msg, Object obj) {
		switch (msg) {
		case LiveConstant.MSG_END_LIVE:
			// Later player errors are no longer treated as reconnectable.
			isEndLive = true;
			break;
		case LiveConstant.MSG_SHOW_RECOMMEND_GOODS:// 显示推荐页并切换为悬浮播放
			{
				FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();

				// The recommendation fragment is created and added to the container only once;
				// later shows reuse it.
				if (mLiveRecommondFragment == null) {
					mLiveRecommondFragment = new LiveRecommondFragment();
					beginTransaction.add(R.id.rl_parent_container, mLiveRecommondFragment,
							"recommend");
				}
				// Arguments are set only the first time, so the room values at first show are the
				// ones kept.
				if (bundleLiveRecommed == null) {
					bundleLiveRecommed = new Bundle();
					bundleLiveRecommed.putInt("user_role", 1);
					bundleLiveRecommed.putString("uid", PersonInfoHelper.getId());
					bundleLiveRecommed.putString("liveid", mRoomInfo.liveId);
					bundleLiveRecommed.putString("target_id", mRoomInfo.targetId);
					mLiveRecommondFragment.setArguments(bundleLiveRecommed);
				}
				// obj identifies the sender: null or a PlayerFragment hides the live fragment, and
				// anything else hides the playback fragment.
				if (obj == null || obj instanceof PlayerFragment)
					beginTransaction.hide(mPlayerFragment);
				else
					beginTransaction.hide(mPlaybackFragment);

				beginTransaction.show(mLiveRecommondFragment);
				beginTransaction.commitAllowingStateLoss();

				// Once the page is shown, the player shrinks into the floating window.
				LivePlayer.getInstance().startFloat();

			}
			break;
		case LiveConstant.MSG_HIDE_RECOMMEND_GOODS:// 关闭推荐页，恢复大屏
			// Does nothing until the recommendation page has been created at least once.
			if (mLiveRecommondFragment != null) {
				FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
				beginTransaction.hide(mLiveRecommondFragment);
				beginTransaction.show(mPlayerFragment == null ? mPlaybackFragment : mPlayerFragment);
				beginTransaction.commitAllowingStateLoss();
				// Same re-attach logic as onResume.
				if (LivePlayer.getInstance().getVideoView() == null) {
					reInitPlayer();// 页面从后台恢复，重新初始化播放器
				} else
					LivePlayer.getInstance().setParent(llPlayerContainer);
				LivePlayer.getInstance().closeFloat();
			}
			break;
		case LiveConstant.MSG_TRANSFER_DATA:// 刷新主播信息
			// Forwards the cached join response to whichever fragments exist; nothing is sent
			// before a join succeeds.
			if (mPlayerFragment != null && liveJoinBean != null && liveJoinBean.data != null)
				mPlayerFragment.notifyData(liveJoinBean);
			if (mPlaybackFragment != null && liveJoinBean != null && liveJoinBean.data != null)
				mPlaybackFragment.notifyData(liveJoinBean);
			break;
		}
	}

	@Override
	public void onEvent(OgowEvent event) {
		super.onEvent(event);
		switch (event.getEventCode()) {
		case OgowEvent.EVENT_CODE_LIVE_QUIT:
			// The quit request is sent only after a successful join, and the activity is popped
			// right away without waiting for the response.
			if (isJoinSucess)
				doRequest(RbEntity.TAG.LIVE_QUIT);// 退出直播间
			ActivityStack.getInstance().popActivity();
			break;

		}
	}

	@Override
	public boolean onFling(int type) {
		// Tries the visible live fragment first, then the visible playback fragment, and returns
		// false when neither is visible.
		return mPlayerFragment != null && mPlayerFragment.isVisible() ? mPlayerFragment
				.onFling(type) : mPlaybackFragment != null && mPlaybackFragment.isVisible() ? mPlaybackFragment
				.onFling(type) : false;
	}

	@Override
	public boolean onSingleTapUp() {// 单点
		if (mPlayerFragment != null && mPlayerFragment.isVisible()) {
			return mPlayerFragment.onSingleTapUp();
		}
		if (mPlaybackFragment != null && mPlaybackFragment.isVisible()) {
			return mPlaybackFragment.onSingleTapUp();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode标示请求的标示 resultCode表示有数据
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Result extras are passed on only when the live fragment is visible.
			if (mPlayerFragment != null && mPlayerFragment.isVisible())
				mPlayerFragment.onBackGift(data.getExtras());
		}
	}

	@Override
	public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
		// Only logs; it returns false for every value of what.
		MyLog.e("LivePlayer", "onInfo what:" + what);
		switch (what) {
		default:
			break;
		}
		return false;
	}

	@Override
	public void onCompletion(PLMediaPlayer plMediaPlayer) {
		MyLog.e("LivePlayer", "onCompletion");
		// Acts only for replay rooms. The screen is allowed to sleep, then the playback fragment
		// refreshes its pause/play control, or the exit prompt is shown if there is no such
		// fragment. Nothing is done while the activity is finishing.
		if (liveJoinBean != null && liveJoinBean.data != null
				&& liveJoinBean.data.is_huifang == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (mDialogAt == null)
				mDialogAt = new LiveDialog(mActivity);
			if (!isFinishing()) {
				if (mPlaybackFragment != null)
					mPlaybackFragment.updatePausePlay();
				else
					mDialogAt.dialog_tip("当前已播放完毕，是否退出房间？");
			}
		}
	}

	@Override
	public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
		// Returns true only for codes -3, -2003 and -1 while the live has not ended; any other
		// code, or an ended live, returns false.
		boolean isNeedReconnect = false;
		MyLog.e("LivePlayer", "onError errorCode:" + errorCode);
		if (!isEndLive) {
			switch (errorCode) {
			case -3:
			// Both codes show the no-network notice and schedule the first delayed retry instead
			// of restarting at once.
			case -2003:// 断网，延时重连
				if (mDialogAt == null)
					mDialogAt = new LiveDialog(this);
				if (mPlayerFragment != null) {
					mPlayerFragment.addDefaultNotice(getResources().getString(
							R.string.broadcast_net_no)
							+ "，"
							+ getResources().getString(R.string.broadcast_net_no_suggest));
				}

				// Cancelling first keeps a single reconnect chain even when errors repeat.
				if (mReconnectSubscription != null && !mReconnectSubscription.isUnsubscribed())
					mReconnectSubscription.unsubscribe();
				// Makes sure the action exists before it is subscribed.
				reconnectDelayAction();
				mReconnectSubscription = LiveTask.delaySubscribe(mDelay2Observable,
						mReconnectDelayAction);
				Log.v("testcon","断网");
				isNeedReconnect = true;
				break;
			// Restarts immediately and shows the weak-network notice, without scheduling a timer.
			case -1:
				restartPlay();
				if (mDialogAt == null)
					mDialogAt = new LiveDialog(this);
				if (mPlayerFragment != null) {
					mPlayerFragment.addDefaultNotice(getResources().getString(
							R.string.broadcast_net_low)
							+ "，"
							+ getResources().getString(R.string.broadcast_net_low_suggest));
				}
				isNeedReconnect = true;
				break;
			}
		}
		return isNeedReconnect;
	}

	/**
	 * When the timer fires and the player is not playing, the action restarts and schedules itself
	 * again with the longer delay. Retries continue until playback resumes, onDestroy cancels
	 * them, or a new error replaces the chain; if the player is already playing, the chain ends.
	 */
	private void reconnectDelayAction() {
		if (mReconnectDelayAction == null) {
			mReconnectDelayAction = new Action1<Long>() {

				@Override
				public void call(Long aLong) {
					if (!LivePlayer.getInstance().isPlaying()) {// 未在播放则重连
						restartPlay();
						if (mReconnectSubscription != null
								&& !mReconnectSubscription.isUnsubscribed())
							mReconnectSubscription.unsubscribe();
						mReconnectSubscription = LiveTask.delaySubscribe(mDelay8Observable,
								mReconnectDelayAction);
					}
				}
			};
		}
	}

	/**
	 * Does nothing until a join response with a non-null push_url has been stored.
	 */
	private void restartPlay() {
		if (liveJoinBean != null && liveJoinBean.data != null
				&& liveJoinBean.data.push_url != null) {
			LivePlayer.getInstance().setVideoPath(liveJoinBean.data.push_url);
			LivePlayer.getInstance().start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLiveRecommondFragment == null || mLiveRecommondFragment.isHidden()) {
				if (mDialogAt == null)
					mDialogAt = new LiveDialog(mActivity);
				mDialogAt.dialog_tip(getResources().getString(R.string.out_broadcast));
			} else
				transferMessage(LiveConstant.MSG_HIDE_RECOMMEND_GOODS, null);
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	@Override
	public void doRequest(int tag, @Nullable Object... objects) {
		switch (tag) {
		case RbEntity.TAG.LIVE_QUIT://退出直播间
			if (!StringUtils.isEmpty(mRoomInfo.liveId)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("live_id", mRoomInfo.liveId);
				MyRequest.request(this, tag, RbEntity.url.LIVEQUIT, map, this, RbBean.class, true);
			}
			break;
		case RbEntity.TAG.LIVE_JOIN:// 进入直播间

			if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
				OgowUtils.toastLong("亲,请您先登录哦");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("live_id", mRoomInfo.liveId);
				MyRequest.request(this, tag, RbEntity.url.LIVEJOIN, map, this, LiveJoinBean.class,
						true);
			}
			break;
		}
	}

	@Override
	public void onRequestSuccess(RbEntity response) {
		switch (response.rbTag) {

		case RbEntity.TAG.LIVE_JOIN:// 接受到成功
			if (response != null && response.data != null) {
				liveJoinBean = (LiveJoinBean) response.data;
				initLiveRoom();
			}
			break;
		}
	}

	@Override
	public void onRequestFail(RbEntity error) {
		// Join failures are shown as toasts: a message containing "不存在" gives the not-live toast,
		// and any other message is shown as is, or a default if it is empty. Failures of other
		// requests are only logged.
		if (error != null && error.data != null) {
			String msg = ((RbBean) error.data).getMsg();
			if (error.rbTag == RbEntity.TAG.LIVE_JOIN) {
				if (!StringUtils.isEmpty(msg) && msg.contains("不存在")) {
					OgowUtils.toastLong("当前没有在直播");
				} else
					OgowUtils.toastLong(!StringUtils.isEmpty(msg) ? msg : "进入直播间失败，请稍后再试");
			} else {
				MyLog.e(TAG, !StringUtils.isEmpty(msg) ? msg : "请求失败");
			}
		}
	}

	/**
	 * Needs a non-empty push_url. Replace swaps the chosen fragment into the container, then the
	 * AV options, path and start are applied to the shared player.
	 */
	private void initLiveRoom() {

		if (liveJoinBean != null && liveJoinBean.data != null
				&& !StringUtils.isEmpty(liveJoinBean.data.push_url)) {
			if (liveJoinBean.data.is_huifang == 1) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				if (mPlaybackFragment == null)
					mPlaybackFragment = new PlaybackFragment();
				Bundle arguments = new Bundle();
				arguments.putParcelable("roominfo", mRoomInfo);// 房间信息
				mPlaybackFragment.setArguments(arguments);
				transaction.replace(R.id.rl_parent_container, mPlaybackFragment);
				transaction.commitAllowingStateLoss();
				// The playback fragment also serves as the video view's media controller; the live
				// fragment does not.
				mVideoView.setMediaController(mPlaybackFragment);

			} else {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				if (mPlayerFragment == null) {
					mPlayerFragment = new PlayerFragment();
					// The background image is hidden only when the live fragment is first created.
					live_player_bg.setVisibility(View.GONE);
				}
				Bundle arguments = new Bundle();
				arguments.putParcelable("roominfo", mRoomInfo);// 房间信息
				mPlayerFragment.setArguments(arguments);
				transaction.replace(R.id.rl_parent_container, mPlayerFragment);
				transaction.commitAllowingStateLoss();
			}
			LivePlayer.getInstance().setAVOptions(liveJoinBean.data.is_huifang == 1 ? 0 : 1);
			LivePlayer.getInstance().setVideoPath(liveJoinBean.data.push_url);
			LivePlayer.getInstance().start();// 开始播放.
			isJoinSucess = true;
		}
	}

	/******** 融云测试专用 *******/
	public void sendtestCommonJoin(View view) {
		LiveSendMessage.getInstance().joinRoomMsg(mRoomInfo.targetId);
	}

	public void sendtestGeneralJoin(View view) {
		LiveSendMessage.getInstance().setMsgGeneraljion(mRoomInfo.targetId);
	}

	public void sendtestGiftsJoin(View view) {
		// Takes the gift id from the text field on screen, with a fixed count of 10.
		EditText giftIdInput = (EditText) findViewById(R.id.et_test_giftid);
		Bundle bundle = new Bundle();
		bundle.putString("id", giftIdInput.getText().toString());
		bundle.putInt("num", 10);
		LiveSendMessage.getInstance().giftMsg(mRoomInfo.targetId, bundle);
	}

	public void sendtestRecommond(View view) {
		LiveSendMessage.getInstance().recommondMsg(mRoomInfo.targetId);
	}

	public void sendtestMsgLoop(View view) {
		// Each call flips the shared isTest flag.
		LiveConstant.isTest = !LiveConstant.isTest;
	}

}
