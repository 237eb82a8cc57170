/*
 * Runs the anchor's side of a live room. When the arguments carry a room with a liveId, initParams
 * joins the RongIM chat room, registers for incoming live messages, builds three timer actions and
 * requests the gift list. initRoom then fills the header and starts those timers. Incoming
 * callbacks either append to the shared LiveDataCache message list or queue entries in
 * list_join_mes, list_gift_rows, list_anim and taskManager, and each timer tick takes at most one
 * entry per queue into a banner, a gift row or a special animation. EventBus events, received
 * between onStart and onStop, refresh the message list and viewer count, and clear and onDestroy
 * stop the timers and recycle the gift bitmaps.
 */
package com.telravik.shop.live.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.utils.TimerUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.fuction.LiveMasterSoundPop;
import com.telravik.shop.adapter.BroadCastRecyleAdapter;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.bean.AnimBean;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.live.AnchorStreamManager;
import com.telravik.shop.live.LiveActiveController;
import com.telravik.shop.live.LiveAnimController;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.LiveDataCache;
import com.telravik.shop.live.LiveMessageRecyclerAdapter;
import com.telravik.shop.live.LiveMessagesManager;
import com.telravik.shop.live.LiveUtils;
import com.telravik.shop.live.entity.GiftEntity;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.entity.LiveRoomEntity;
import com.telravik.shop.live.interfaces.ILiveAnim;
import com.telravik.shop.live.interfaces.ILiveRecieveMsg;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.live.task.LiveRecieverMessage;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.request.MyRequest;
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
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class AnchorFragment extends BaseFragment implements IRespondMsg, ILiveRecieveMsg, RongIM.UserInfoProvider {

    /**
     * Starts as an empty entity so later reads of liveId and targetId have an object to read. It
     * is replaced only when the arguments contain "roominfo".
     */
    private LiveRoomEntity mRoomInfo = new LiveRoomEntity();
    private LiveJoinBean liveJoinBean;
    /**
     * Elapsed seconds shown in the header clock. initRoom sets it from the server times, and
     * notifyLiveTime adds one on each call.
     */
    private long mTime = 0;
    /**
     * Cap on the avatar strip. Once it holds more than 100 entries, the oldest entry is
     * dropped.
     */
    private static final int MAX_HEAD_IMG_SIZE = 100;
    /**
     * After a batch refresh, one entry is removed from the front of the shared message list when
     * it holds more than this many entries.
     */
    private static final int MAX_MASSAGE_SIZE = 1000;
    /**
     * Avatar URLs for the header strip, with no duplicates because each add is preceded by a
     * contains check.
     */
    private LinkedList<String> list_head_img = new LinkedList<>();//列表头像
    /**
     * FIFO of join messages filled by handleJoinMsg and handleGeneralJoinMsg. notifyJoinAndHeader
     * removes one entry per call.
     */
    private LinkedList<LiveMessageEntity> list_join_mes = new LinkedList<>();
    /**
     * FIFO of gift messages filled by handleGift. notifyRowsGift moves the head into whichever of
     * the two gift rows is free.
     */
    private LinkedList<LiveMessageEntity> list_gift_rows = new LinkedList<>();
    /**
     * Queue of special animations. refreshSpecialAnim only peeks at the head, and
     * refreshSpecialAnimal removes it once its tick count is reached.
     */
    private LinkedList<AnimBean> list_anim = new LinkedList<>();

    /**
     * Created once in initParams and handed again to LiveTask.time_notify_commonMsg on every clock
     * tick.
     */
    private PublishSubject<LinkedList<LiveMessageEntity>> mMsgCacheObservable;// 提供数据源
    /**
     * All four subscriptions are unsubscribed in clear. The first three are started in initRoom,
     * and the message one is replaced on every clock tick.
     */
    private Subscription mTimerSubscription;// 定时器
    private Subscription mAnimSubscription;// 定时器动画
    private Subscription mHttpSubscription;// 通用
    private Subscription mMsgSubscription;// 评论时间片

    /**
     * The three actions are built once each in initParams and only subscribed in initRoom. A
     * second setup call reuses the existing instances.
     */
    private Action1<Long> mTimerAction;
    private Action1<Long> mAnimAction;
    private Action1<Long> mHttpAction;

    private LiveRecieverMessage mReciverMessages;// 消息接收
    private LiveMessagesManager taskManager;// 消息管理
    private LiveActiveController mActiveController = new LiveActiveController();// 动画管理
    private LiveAnimController mAnimController = new LiveAnimController();// 动画管理

    /**
     * Ticks a join banner has stayed on screen. At 1 the next tick hides both banners and resets
     * it, so a banner stays up for two ticks before the next join can show.
     */
    private int mIFlashHeaderTimer = 0;
    /**
     * Per-animation tick counters passed into refreshSpecialAnimal and replaced by its return
     * value.
     */
    private int mCountScal = 0;
    private int mCountMove = 0;
    private int mCountFall = 0;
    /**
     * Counts clock ticks while the toast dialog shows. It is dismissed on the third such tick.
     */
    private int mCountToastDialog = 0;
    /**
     * Reset to 0 by the people-count event and by both the success and failure of the people
     * refresh request.
     */
    private int mCountPeopleNums = 0;

    /**
     * Null until the gift list request succeeds. notifyRowsGift does nothing, and handleGift
     * leaves gift details unset, until it holds entries.
     */
    private ArrayList<GiftEntity> mGiftList;
    /**
     * Entity currently shown in the bottom gift row. It is sent to the row again on each general
     * tick while the row shows.
     */
    private LiveMessageEntity mGiftRow1;
    private LiveMessageEntity mGiftRow2;
    /**
     * Animation now playing, taken from the head of list_anim. Null means none is playing, which
     * lets refreshSpecialAnim pick the next one.
     */
    private AnimBean mSpecialAnim;
    /**
     * Gift id to bitmap, filled by GET_BITMAP responses and read when a special animation starts.
     * onDestroy recycles and clears it.
     */
    private HashMap<String, Bitmap> map_gift_bitmap = new HashMap<>();

    // 弹窗
    private LiveDialog mDialogAt;
    // 直播声音管理
    private LiveMasterSoundPop mLiveMasterSoundPop;
    private BroadCastRecyleAdapter recyclerAdapter;
    private LiveMessageRecyclerAdapter listdapter;
    /**
     * Kept as a field because several methods compare its last visible position with the item
     * count to decide whether to scroll.
     */
    private LinearLayoutManager messageLayoutManager;
    /**
     * One span instance each is set on many message styles. colorspan covers the sender name plus
     * its colon, and giftColorspan covers the rest of a gift line.
     */
    private ForegroundColorSpan colorspan = new ForegroundColorSpan(0xFFFFCC1C);
    private ForegroundColorSpan giftColorspan = new ForegroundColorSpan(0xFFFF3E3E);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    /**
     * These views are assigned by the view binder when the layout is bound and set to null again
     * on unbind.
     */
    @Bind(R.id.broadcast_Custom_recyle)
    RecyclerView broadcastCustomRecyle;
    @Bind(R.id.broadcast_Custom_time)
    TextView broadcastCustomTime;
    @Bind(R.id.broadcast_Custom_name)
    TextView broadcastCustomName;
    @Bind(R.id.broadcast_Custom_head)
    SimpleDraweeView broadcastCustomHead;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.broadcast_Custom_person_txt)
    TextView broadcastCustomPersonTxt;
    @Bind(R.id.lin_end_cus)
    ImageView linEndCus;
    @Bind(R.id.live_anchor_camera_btn)
    Button liveAnchorCameraBtn;
    @Bind(R.id.live_anchor_build_btn)
    Button liveAnchorBuildBtn;
    @Bind(R.id.recycler_live_messages)
    RecyclerView recyclerLiveMessages;
    @Bind(R.id.test_common_join)
    Button testCommonJoin;
    @Bind(R.id.test_general_join)
    Button testGeneralJoin;
    @Bind(R.id.et_test_giftid)
    EditText etTestGiftid;
    @Bind(R.id.test_gifts)
    Button testGifts;
    @Bind(R.id.test_recommond)
    Button testRecommond;
    @Bind(R.id.test_loop_msg)
    Button testLoopMsg;
    @Bind(R.id.rl_room_float)
    RelativeLayout rlRoomFloat;
    @Bind(R.id.rl_live_parent)
    RelativeLayout rlLiveParent;
    @Bind(R.id.live_anchor_button_voice)
    Button liveAnchorButtonVoice;
    @Bind(R.id.live_anchor_button_goods)
    Button liveAnchorButtonGoods;
    @Bind(R.id.live_anchor_data_test_txt)
    TextView liveAnchorDataTestTxt;

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        // The avatar strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        broadcastCustomRecyle.setLayoutManager(linearLayoutManager);

        // The chat list scrolls vertically.
        messageLayoutManager = new LinearLayoutManager(mActivity);
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLiveMessages.setLayoutManager(messageLayoutManager);
        // The data text view is hidden, but it is still passed to AnchorStreamManager, which keeps
        // the reference.
        liveAnchorDataTestTxt.setVisibility(View.GONE);
        AnchorStreamManager.getInstance().setPreViewData(liveAnchorDataTestTxt);
    }

    @Override
    protected void initParams(Bundle arguments) {
        super.initParams(arguments);
        // Without "roominfo" the default empty room stays in place.
        if (arguments != null && arguments.containsKey("roominfo")) {
            mRoomInfo = arguments.getParcelable("roominfo");
        }

        // All room setup below depends on a non-empty liveId. Without it listdapter,
        // recyclerAdapter, taskManager and the timer actions stay null, and the methods that use
        // them assume this branch ran.
        if (!StringUtils.isEmpty(mRoomInfo.liveId)) {
            // The shared message cache is emptied before joining so the list starts without
            // earlier entries.
            LiveDataCache.getInstance().clear();
            // In RongIM a message count of -1 joins the chat room without fetching earlier
            // messages. The callbacks only log the result.
            RongIM.getInstance().joinChatRoom(mRoomInfo.targetId, -1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    MyLog.e("OGOWLIVE", "join chatroom success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    MyLog.e("OGOWLIVE", "join chatroom failed: " + errorCode.getValue());
                }
            });

            // 监听消息
            mReciverMessages = LiveRecieverMessage.getInstance();
            // Registers this fragment for the ILiveRecieveMsg callbacks. clear calls
            // mReciverMessages.clear.
            mReciverMessages.subscribe(this);

            // 消息片段控制
            taskManager = LiveMessagesManager.getInstance();
            // The shared message manager is emptied as well, so only this room's common messages
            // get batched.
            taskManager.clear();
            // The timer actions must exist before initRoom subscribes them, so initParams has to
            // run before initRoom.
            mMsgCacheObservable = LiveTask.createMessageCacheObservable();// 提供数据源

            // 定时器初始化时间片
            setTimerAction();
            // 时间片初始化 用于控制展示动画
            setAnimAction();
            // 通用时间片
            setHttpAction();

            // recyclerAdapter gets its list and is attached to the strip only in initRoom. The
            // message adapter is attached at once so cached messages can be shown.
            recyclerAdapter = new BroadCastRecyleAdapter(mContext);
            listdapter = new LiveMessageRecyclerAdapter(mContext);
            recyclerLiveMessages.setAdapter(listdapter);

            // A successful gift list response then triggers one GET_BITMAP request per gift, which
            // fills map_gift_bitmap.
            doRequest(RbEntity.TAG.LIVE_GIFTLIST);
            initLisenter();
        }
    }

    /**
     * Tapping a chat message can open the mute or kick dialog for its sender.
     */
    private void initLisenter() {
        // reyclerview item
        listdapter.setOnItemSelectStateChangedListener(new OnItemSelectStateChangedListener() {
            @Override
            public void onItemSelectStateChanged(boolean selected) {

            }

            @Override
            public void onItemAction(Object actionInfo, int position) {
                // The position is used directly as an index into the shared cache list, which is
                // the list the adapter shows.
                if (!CollectionUtils.isEmpty(LiveDataCache.getInstance().getMesList())) {
                    final LiveMessageEntity bean = LiveDataCache.getInstance().getMesList().get(position);
                    bean.level_backcolor = LiveUtils.getBackgroundColor(bean.level);
                    // With a non-empty id, the dialog opens only when that id is neither "-1" nor
                    // the signed-in user's id, so the anchor is never offered to mute or kick
                    // themselves.
                    if (!TextUtils.isEmpty(bean.id) && !(!StringUtils.isEmpty(bean.id) && (bean.id.equals("-1") || bean.id.equals(PersonInfoHelper.getId())))) {
                        dialogOutOrForbitten(bean);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Registration here and unregistration in onStop mean events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Jumps back to the bottom when more than two items lie past the last visible one. For
        // example, with 50 items and item 45 last visible, 50 − 45 = 5 > 2, so it scrolls to item
        // 49.
        if (listdapter != null && listdapter.getItemCount() - messageLayoutManager.findLastVisibleItemPosition() > 2) {
            recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // The pause message is sent only when the whole app process is out of the foreground, not
        // when the fragment merely stops.
        if (isBackground(mActivity)) {
            LiveSendMessage.getInstance().pauseMsg(mRoomInfo.targetId);
        }
        super.onStop();
    }

    /**
     * Each subscription is unsubscribed only while still active, so calling this again has no
     * further effect on them.
     */
    public void clear() {
        if (taskManager != null) {
            taskManager.clear();
        }
        LiveDataCache.getInstance().clear();

        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }

        if (mAnimSubscription != null && !mAnimSubscription.isUnsubscribed()) {
            mAnimSubscription.unsubscribe();
        }

        if (mHttpSubscription != null && !mHttpSubscription.isUnsubscribed()) {
            mHttpSubscription.unsubscribe();
        }

        if (mMsgSubscription != null && !mMsgSubscription.isUnsubscribed()) {
            mMsgSubscription.unsubscribe();
        }
        // The controllers clear their animation views from mView, and the receiver drops its
        // registrations.
        if (mReciverMessages != null) {
            mReciverMessages.clear();
        }
        if (mActiveController != null) {
            mActiveController.clear(mView);
        }
        if (mAnimController != null) {
            mAnimController.clear(mView);
        }
    }

    @Override
    public void onDestroy() {
        // clear runs first so the timers that read map_gift_bitmap are cancelled before its
        // bitmaps are recycled below.
        super.onDestroy();
        clear();
        // Leaves the chat room joined in initParams, using the same targetId.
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
        // Bitmaps already recycled are skipped. The map is emptied afterwards so no recycled
        // bitmap stays reachable through it.
        if (map_gift_bitmap != null && map_gift_bitmap.size() > 0) {
            for (Bitmap bitmap : map_gift_bitmap.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            map_gift_bitmap.clear();
        }
    }

    @OnClick({R.id.lin_end_cus, R.id.live_anchor_camera_btn, R.id.live_anchor_build_btn, R.id.live_anchor_button_voice, R.id.live_anchor_button_goods})
    public void onClick(View view) {
        // All five bound click listeners arrive here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.lin_end_cus:
                dialogPromt("是否结束直播?");
                break;
            case R.id.live_anchor_camera_btn:
                // Toggles between camera ids 0 and 1. Any current id other than 1 switches to 1.
                if (AnchorStreamManager.getInstance().getmCameraStreamingSetting().getReqCameraId() == 1) {
                    AnchorStreamManager.getInstance().setCamera(0);
                } else {
                    AnchorStreamManager.getInstance().setCamera(1);
                }
                break;
            case R.id.live_anchor_build_btn:
                // The label follows the boolean FaceBeauty returns: true gives "美颜 关" and false
                // gives "美颜 开".
                liveAnchorBuildBtn.setText(AnchorStreamManager.getInstance().FaceBeauty() ? "美颜 关" : "美颜 开");
                break;
            case R.id.live_anchor_button_voice:
                // Any open sound pop is dismissed before a new one is created, so at most one is
                // open.
                if (mLiveMasterSoundPop != null) {
                    mLiveMasterSoundPop.dismissPop();
                }
                mLiveMasterSoundPop = new LiveMasterSoundPop(mActivity);
                mLiveMasterSoundPop.showPop();
                break;
            case R.id.live_anchor_button_goods:
                // The host is asked to show recommended goods only when a chat room target exists.
                if (mRoomInfo != null && !TextUtils.isEmpty(mRoomInfo.targetId)) {
                    mTransferListener.transferMessage(LiveConstant.MSG_SHOW_RECOMMEND_GOODS, null);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(OgowEvent event) {
        switch (event.getEventCode()) {
            // 挤下线
            case OgowEvent.EVENT_CODE_RONG_CONNECTION_STATUS:
                RongIMClient.ConnectionStatusListener.ConnectionStatus mConnectionStatus = (RongIMClient.ConnectionStatusListener.ConnectionStatus) event.getEventObj();
                if (mConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        // With EventBus's default thread mode the subscriber runs on the posting
                        // thread, so the dialog is moved to the UI thread. It is skipped when the
                        // activity is finishing.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogPromt("您的账号异地登录了，是否重新登录？");
                            }
                        });
                    }
                }
                break;
            // 结束直播
            case OgowEvent.EVENT_CODE_LIVE_QUIT:
                // The end message goes to the chat room first, then the host is told to end the
                // live stream.
                LiveSendMessage.getInstance().endMsg(mRoomInfo.targetId);
                mTransferListener.transferMessage(LiveConstant.MSG_END_LIVE, null);
                break;
            // 更新人数文本
            case OgowEvent.EVENT_CODE_LIVE_FRESH_PEOPLE:
                if (event.getEventObj() != null) {
                    String attenNums = (String) event.getEventObj();
                    if (!StringUtils.isEmpty(attenNums)) {
                        broadcastCustomPersonTxt.setText(attenNums);
                        // Resetting the counter restarts the seven-tick wait before the next
                        // people refresh.
                        mCountPeopleNums = 0;
                    }
                }
                break;
            // 刷新消息列表
            case OgowEvent.EVENT_CODE_LIVE_REFRESH_MSGCACHE:
                if (event.getEventObj() != null) {
                    LinkedList<LiveMessageEntity> entitys = (LinkedList<LiveMessageEntity>) (event.getEventObj());
                    if (entitys != null && entitys.size() > 0) {
                        // The new entries sit at the end of the shared list. For example, 20 items
                        // after 3 new ones gives a range of 17 to 19, and the batch size is also
                        // passed as payload.
                        listdapter.setList(LiveDataCache.getInstance().getMesList());
                        listdapter.notifyItemRangeChanged(listdapter.getItemCount() - entitys.size(), entitys.size(), entitys.size());
                        // Only one entry is trimmed per event, and its removal is reported at
                        // position 0.
                        if (LiveDataCache.getInstance().getMesList().size() > MAX_MASSAGE_SIZE) {
                            LiveDataCache.getInstance().getMesList().removeFirst();
                            listdapter.notifyItemRemoved(0);
                        }
                        // Auto-scrolls only if the user was at the bottom before the batch. For
                        // example, with 23 items after 3 new ones and item 19 last visible, 19 + 3
                        // = 22 = 23 − 1, so it scrolls.
                        if (messageLayoutManager.findLastVisibleItemPosition() + entitys.size() == listdapter.getItemCount() - 1) {
                            recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
                        }
                    }
                }
                break;
            // 添加特殊动画
            case OgowEvent.EVENT_CODE_LIVE_SPECIAL_EFFECTS:
                // objs[0] is an Integer action, with 1, 2 and 3 handled in notifySpecialAnimal,
                // and objs[1] is the gift id used to look up the bitmap.
                if (event.getEventObjs() != null && event.getEventObjs().length > 0) {
                    Object[] objs = event.getEventObjs();
                    Integer type = (Integer) objs[0];
                    String id = (String) objs[1];
                    addSpecialAnimal(type, id);
                }
                break;
        }
    }

    /**
     * @param bean 加入直播间返回的数据
     */
    public void initRoom(LiveJoinBean bean) {
        // Relies on initParams having created the adapters and timer actions. Besides filling the
        // header and seeding the avatars, it starts the clock and general timers with
        // LiveTask.time and the zan timer with LiveTask.time1_5.
        liveJoinBean = bean;
        if (liveJoinBean != null && liveJoinBean.data != null) {
            ImageUtils.getInstance().load(broadcastCustomHead, liveJoinBean.data.master_avatar);

            String name;
            // Names longer than 6 characters keep their first 5 plus "..". For example,
            // "Alexander" becomes "Alexa..", while a 6-character name is shown whole.
            if (liveJoinBean.data.master_name.length() > 6) {
                name = liveJoinBean.data.master_name.substring(0, 5) + "..";
            } else {
                name = liveJoinBean.data.master_name;
            }
            broadcastCustomName.setText(name);
            broadcastCustomPersonTxt.setText(liveJoinBean.data.online_total + "人");

            // 计算时间
            long diffTime = TimerUtils.diffTimeToServer(liveJoinBean.data.serve_time);
            // mTime is (local now − create_time − the offset diffTimeToServer returns) / 1000. For
            // example, created at 10:00:00 with local now 10:05:00 and offset 0 gives 300 seconds.
            long create_time = TimerUtils.getTime(liveJoinBean.data.create_time);
            mTime = (TimerUtils.getCurrentTimeInLong() - create_time - diffTime) / 1000;
            // 验证时间的合理性，异常时间
            mTime = ((mTime > 86400L) ? 0 : mTime);
            // Together with the check above, this clamps the start to 0..86400 seconds: more than
            // one day or a negative value starts the clock at 0.
            mTime = (mTime < 0 ? 0 : mTime);

            // 计时器
            mTimerSubscription = LiveTask.time(mTimerAction);
            // 动画
            mAnimSubscription = LiveTask.time1_5(mAnimAction);
            // http
            mHttpSubscription = LiveTask.time(mHttpAction);

            // Latest users are appended in server order and skipped if already present. Past the
            // cap the first entry is removed.
            for (int i = 0; i < liveJoinBean.data.latest_user.size(); i++) {
                if (!list_head_img.contains(liveJoinBean.data.latest_user.get(i).img_s)) {
                    list_head_img.add(liveJoinBean.data.latest_user.get(i).img_s);
                }
                if (list_head_img.size() > MAX_HEAD_IMG_SIZE) {
                    list_head_img.removeFirst();
                }
            }

            // The announcement is added straight to the shared list, not through taskManager, so
            // it shows at once.
            LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
            if (!TextUtils.isEmpty(bean.data.common_msg)) {
                liveMessageEntity.style.append("直播消息：" + bean.data.common_msg + " ");
                // The span covers the five-character prefix "直播消息：".
                liveMessageEntity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                LiveDataCache.getInstance().getMesList().add(liveMessageEntity);
                listdapter.setList(LiveDataCache.getInstance().getMesList());
                listdapter.notifyItemChanged(listdapter.getItemCount() - 1, 1);
                // Scrolls only if the previous last item was the last visible one. For example,
                // with 10 items now and item 8 visible, it scrolls to 9.
                if (messageLayoutManager.findLastVisibleItemPosition() == listdapter.getItemCount() - 2) {
                    recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
                }
            }

            // The second announcement follows the same steps as the first.
            if (!TextUtils.isEmpty(bean.data.common_msg2)) {
                LiveMessageEntity liveMessageEntity1 = new LiveMessageEntity();
                liveMessageEntity1.style.append("直播消息：" + bean.data.common_msg2 + " ");
                liveMessageEntity1.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                LiveDataCache.getInstance().getMesList().add(liveMessageEntity1);
                listdapter.setList(LiveDataCache.getInstance().getMesList());
                listdapter.notifyItemChanged(listdapter.getItemCount() - 1, 1);
                if (messageLayoutManager.findLastVisibleItemPosition() == listdapter.getItemCount() - 2) {
                    recyclerLiveMessages.smoothScrollToPosition(listdapter.getItemCount() - 1);
                }
            }

            // notifyJoinAndHeader later passes this same list again and calls
            // notifyDataSetChanged.
            recyclerAdapter.setList(list_head_img);
            // 展示加入列表
            broadcastCustomRecyle.setAdapter(recyclerAdapter);
        }
    }

    // 定时器
    private void setTimerAction() {
        // Each clock tick updates the clock, restarts the message slice, cycles the join banner
        // and auto-dismisses the toast. Exceptions are caught inside so one failing step does not
        // end the RxJava subscription.
        if (mTimerAction == null) {
            mTimerAction = new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    try {
                        notifyLiveTime();
                        notifyMessages();
                        // While either banner is up, no new join is taken from the queue.
                        if (mActiveController.getCommonJoinAnim().isShow() || mActiveController.getGeneralJoinAnim().isShow()) {
                            if (mIFlashHeaderTimer == 1) {
                                // 隐藏全部
                                mActiveController.getCommonJoinAnim().stopAnim();
                                mActiveController.getGeneralJoinAnim().stopAnim();
                                mIFlashHeaderTimer = 0;
                            } else {
                                mIFlashHeaderTimer++;
                            }
                        } else {
                            notifyJoinAndHeader();
                        }
                        // The toast only counts while it is showing, so a toast dismissed by hand
                        // leaves the counter at its last value.
                        if (mDialogAt != null && mDialogAt.getToastDialog() != null && mDialogAt.getToastDialog().isShowing()) {
                            mCountToastDialog++;
                            if (mCountToastDialog == 3) {
                                mDialogAt.getToastDialog().dismiss();
                                mCountToastDialog = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    // 时间片给点赞动画
    private void setAnimAction() {
        if (mAnimAction == null) {
            mAnimAction = new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    try {
                        showZanAnim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    // 通用时间片：礼物动画、特殊动画、人数刷新
    private void setHttpAction() {
        // Each general tick refreshes the gift rows and special animations and drives the people
        // count.
        if (mHttpAction == null) {
            mHttpAction = new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    try {
                        // refreshSpecialAnim must run before notifySpecialAnimal so a newly queued
                        // animation starts on the same tick.
                        notifyRowsGift();
                        refreshSpecialAnim();
                        notifySpecialAnimal();
                        // Counts 0..6, then requests fresh viewer info once. The value stays at 7
                        // until that request completes and resets it.
                        if (mCountPeopleNums < 6) {
                            // Stopping at 7 keeps the request from repeating until a response or
                            // the people event resets the counter.
                            mCountPeopleNums++;
                        } else if (mCountPeopleNums == 6) {
                            mCountPeopleNums++;
                            doRequest(RbEntity.TAG.LIVE_REFRESH_PEOPLE);
                        }

                        // In test mode every tick also sends a numbered test message to the room.
                        if (LiveConstant.isTest) {
                            LiveSendMessage.getInstance().commonMsg(mRoomInfo.targetId, "发送一条测试数据———" + aLong);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Formats mTime as zero-padded HH:MM:SS and then advances it by one.
     */
    private void notifyLiveTime() {
        // 异常数据处理
        mTime = (mTime > 86400L) ? 0 : mTime;
        // For example, 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, shown as
        // 01:02:05.
        long hours = mTime / 3600;
        long minutes = (mTime % 3600) / 60;
        long seconds = mTime % 60;
        // Hours above 9 are shown without padding, so 36000 seconds shows as 10:00:00.
        String time = (hours > 9 ? hours : ("0" + hours)) + ":" + (minutes >
                9 ? minutes : ("0" + minutes)) + ":" + (seconds > 9 ? seconds : ("0" + seconds));
        broadcastCustomTime.setText(time);
        mTime = mTime + 1;
    }

    private void showZanAnim() {
    }

    /**
     * The previous slice is cancelled before the new one starts on the same observable, so at most
     * one slice subscription is active.
     */
    public void notifyMessages() {
        if (mMsgSubscription != null && !mMsgSubscription.isUnsubscribed()) {
            mMsgSubscription.unsubscribe();
        }
        mMsgSubscription = LiveTask.time_notify_commonMsg(mMsgCacheObservable);
    }

    public void notifyJoinAndHeader() {
        if (list_join_mes != null && list_join_mes.size() > 0) {
            // Only one join is consumed per call. An entry without a level gets the common banner,
            // and one with a level gets the general banner.
            LiveMessageEntity entity = list_join_mes.removeFirst();
            if (entity != null) {
                // 普通加入展示
                if (StringUtils.isEmpty(entity.level)) {
                    // Names use the same 6/5 cut as the header, giving "name，content进入直播间!".
                    StringBuffer prompt = new StringBuffer((entity.name.length() > 6 ? (entity.name.substring(0, 5) + "..") : entity.name)).append("，").append(entity.content).append("进入直播间!");
                    // show is called only when isStub() reports false.
                    if (!mActiveController.getCommonJoinAnim().isStub()) {
                        mActiveController.show(mActiveController.getCommonJoinAnim(), mView);
                    }
                    mActiveController.getCommonJoinAnim().notifyAnim(prompt.toString());
                    mActiveController.getCommonJoinAnim().startAnim();
                } else {
                    // 贵族加入展示
                    if (!mActiveController.getGeneralJoinAnim().isStub()) {
                        mActiveController.show(mActiveController.getGeneralJoinAnim(), mView);
                    }
                    mActiveController.getGeneralJoinAnim().notifyAnim(entity.level, (entity.name.length() > 6 ? (entity.name.substring(0, 5) + "..") : entity.name), entity.content);
                    mActiveController.getGeneralJoinAnim().startAnim();
                }

                // A new avatar goes to the front, and past the cap the last one is dropped. A URL
                // already present leaves the strip unchanged.
                if (!list_head_img.contains(entity.img)) {
                    list_head_img.add(0, entity.img);
                    if (list_head_img.size() > MAX_HEAD_IMG_SIZE) {
                        list_head_img.removeLast();
                    }
                    // 展示头像
                    recyclerAdapter.setList(list_head_img);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Runs only after the gift list has loaded, and moves at most one queued gift per tick.
     */
    public void notifyRowsGift() {
        if (!CollectionUtils.isEmpty(mGiftList)) {
            // A row that is still showing gets its current entity again each tick.
            if (mActiveController.getGiftRowBottomAnim().isShow()) {
                mActiveController.getGiftRowBottomAnim().notifyAnim(mGiftRow1);
            }

            if (mActiveController.getGiftRowTopAnim().isShow()) {
                mActiveController.getGiftRowTopAnim().notifyAnim(mGiftRow2);
            }

            // The head goes to the bottom row if it is free, otherwise to the top row. If both
            // rows are showing, the gift stays queued.
            if (list_gift_rows != null && list_gift_rows.size() > 0) {
                LiveMessageEntity entity = list_gift_rows.get(0);
                if (!mActiveController.getGiftRowBottomAnim().isShow()) {
                    mGiftRow1 = entity;
                    list_gift_rows.removeFirst();
                    mActiveController.show(mActiveController.getGiftRowBottomAnim(), mView);
                    mActiveController.getGiftRowBottomAnim().notifyAnim(mGiftRow1);
                    mActiveController.getGiftRowBottomAnim().startAnim();
                } else if (!mActiveController.getGiftRowTopAnim().isShow()) {
                    mGiftRow2 = entity;
                    list_gift_rows.removeFirst();
                    mActiveController.show(mActiveController.getGiftRowTopAnim(), mView);
                    mActiveController.getGiftRowTopAnim().notifyAnim(mGiftRow2);
                    mActiveController.getGiftRowTopAnim().startAnim();
                }
            }
        }
    }

    /**
     * Only queues the animation. Playback waits for the general timer.
     */
    private void addSpecialAnimal(int action, String bitmap_id) {
        AnimBean animBean = new AnimBean();
        animBean.setAction(action);
        animBean.setBitmap_id(bitmap_id);
        list_anim.add(animBean);
    }

    /**
     * Peeks without removing. The entry leaves list_anim only when refreshSpecialAnimal finishes
     * it.
     */
    private void refreshSpecialAnim() {
        if (mSpecialAnim == null && list_anim.size() > 0) {
            mSpecialAnim = list_anim.getFirst();
        }
    }

    /**
     * Action 1 is the scale animation, which is held while the move animation shows. Action 3 is
     * the move animation, which is held while the scale animation shows. Action 2, the fall
     * animation, has no such check.
     */
    private void notifySpecialAnimal() {
        if (mSpecialAnim != null) {
            int action = mSpecialAnim.getAction();
            // A maxCount of 2 keeps scale for three ticks, and 6 keeps fall and move for seven.
            if (action == 1) {
                if (!mAnimController.getMoveAnim().isShow()) {
                    mCountScal = refreshSpecialAnimal(mAnimController.getScalAnim(), mCountScal, 2, mSpecialAnim.getBitmap_id());
                }
            } else if (action == 2) {
                mCountFall = refreshSpecialAnimal(mAnimController.getFallAnim(), mCountFall, 6, mSpecialAnim.getBitmap_id());
            } else if (action == 3) {
                if (!mAnimController.getScalAnim().isShow()) {
                    mCountMove = refreshSpecialAnimal(mAnimController.getMoveAnim(), mCountMove, 6, mSpecialAnim.getBitmap_id());
                }
            }
        }
    }

    /**
     * Called once per tick. The first call shows the view and starts the animation with the gift's
     * bitmap, later calls count up, and the call after reaching maxCount calls notifyAnim,
     * dequeues and frees mSpecialAnim. For example, maxCount 2 gives 0→1 (start), 1→2, 2→0
     * (finish).
     */
    private int refreshSpecialAnimal(ILiveAnim anim, int count, int maxCount, String bitmap_id) {
        if (count == maxCount) {
            anim.notifyAnim();
            count = 0;
            list_anim.removeFirst();
            mSpecialAnim = null;
        } else if (count < maxCount) {
            if (!anim.isStub()) {
                anim.showView(mView);
            }
            // The animation starts only when some bitmaps have loaded. The id is then looked up in
            // map_gift_bitmap.
            if (count == 0) {
                if (map_gift_bitmap != null && map_gift_bitmap.size() > 0) {
                    anim.startAnim(map_gift_bitmap.get(bitmap_id));
                }
            }
            count++;
        }
        return count;
    }

    // DIALOG ///////////////////////////////////////////////
    private void dialogPromt(String promt) {
        // One LiveDialog is created lazily and reused by every dialog method here.
        if (mDialogAt == null) {
            mDialogAt = new LiveDialog(mActivity);
        }
        mDialogAt.dialog_tip(promt);
    }

    private void dialogOutOrForbitten(final LiveMessageEntity entity) {
        if (mDialogAt == null) {
            mDialogAt = new LiveDialog(mActivity);
        }
        // The first listener leads to the mute confirmation and the second to the kick
        // confirmation. Each dismisses the active dialog first.
        mDialogAt.dialog_at(LiveDialog.DIALOG_AT_FORBITEN, entity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogAt.getActiveDialog().dismiss();
                popIsForbiten(entity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogAt.getActiveDialog().dismiss();
                popIsOut(entity);
            }
        }, null);
    }

    private void popIsForbiten(final LiveMessageEntity entity) {
        if (mDialogAt == null) {
            mDialogAt = new LiveDialog(mActivity);
        }
        // On confirm the toast is shown and the mute message for entity.id goes to the room. The
        // clock tick dismisses the toast later.
        mDialogAt.dialog_at(LiveDialog.DIALOG_AT_ENSURE_FORBITEN, entity, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogAt.getActiveDialog().dismiss();
                mDialogAt.dialog_at_toast("禁言成功！");
                LiveSendMessage.getInstance().forbitenMsg(mRoomInfo.targetId, entity.id);
            }
        }, null);
    }

    private void popIsOut(final LiveMessageEntity entity) {
        if (mDialogAt == null) {
            mDialogAt = new LiveDialog(mActivity);
        }
        // Works like the mute confirmation but sends the kick message.
        mDialogAt.dialog_at(LiveDialog.DIALOG_AT_ENSURE_OUT, entity, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogAt.getActiveDialog().dismiss();
                mDialogAt.dialog_at_toast("踢出成功！");
                LiveSendMessage.getInstance().outMsg(mRoomInfo.targetId, entity.id);
            }
        }, null);
    }

    // ILiveRecieveMsg 消息回调
    @Override
    public void handleJoinMsg(LiveMessageEntity entity) {
        // Queued for the clock timer, which shows one join per banner cycle.
        if (entity != null && list_join_mes != null) {
            list_join_mes.add(entity);
        }
    }

    @Override
    public void handleGeneralJoinMsg(LiveMessageEntity entity) {
        if (entity != null) {
            try {
                // The content is JSON: "rank" becomes level, which selects the general banner, and
                // "content" replaces the raw text. If parsing fails the join is dropped.
                JSONObject generaljion_json = new JSONObject(entity.content);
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
    public void handleCommonMsg(LiveMessageEntity entity) {
        // The level is read from the extra data and mapped to a background color for the level
        // badge.
        entity.level = StringUtils.getInstance().match(entity.extra, 1, "level");
        entity.level_backcolor = LiveUtils.getBackgroundColor(entity.level);

        entity.style.append(entity.name + "：" + entity.content + " ");
        // The span covers the name plus the colon. For example, "Ann" gives 0 to 4 over "Ann：".
        entity.style.setSpan(colorspan, 0, entity.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The user's own messages go into the list at once. Others are handed to taskManager for
        // batched display.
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

    @Override
    public void handleEndLive(LiveMessageEntity entity) {

    }

    @Override
    public void handlePauseLive(LiveMessageEntity entity) {

    }

    @Override
    public void handleZan() {
        showZanAnim();
    }

    @Override
    public void handleGift(LiveMessageEntity entity) {
        if (entity != null) {
            try {
                // Parses level, text, gift id and count from the JSON content. A parse failure
                // drops the whole gift, including its row entry.
                JSONObject json = new JSONObject(entity.content);
                entity.level = json.optString("level");
                entity.content = json.optString("content");
                entity.gift_id = json.optString("gift");
                entity.time = json.optInt("time");
                entity.level_backcolor = LiveUtils.getBackgroundColor(entity.level);

                // 礼物列表已加载时补全礼物信息
                if (mGiftList != null && mGiftList.size() > 0) {
                    // The first gift whose id matches supplies the image, send times, animation
                    // type and name.
                    for (GiftEntity giftEntity : mGiftList) {
                        if (giftEntity.getId().equals(entity.gift_id)) {
                            // 礼物链接
                            entity.gift_url = giftEntity.getGift_img();
                            entity.total = giftEntity.getSend_times();
                            entity.animType = giftEntity.getGift_type();
                            entity.gift_name = giftEntity.getGift_name();
                            break;
                        }
                    }
                }

                // 计算文本显示
                if (entity.style.length() == 0) {
                    // The line is built only when the style is still empty, so an entity that
                    // passes here twice is not doubled. For example, "Ann：赠送主播3个Rose ".
                    entity.style.append(entity.name + "：赠送主播" + entity.time + "个" + entity.gift_name + " ");
                    entity.style.setSpan(colorspan, 0, entity.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (!StringUtils.isEmpty(entity.gift_url)) {
                        // Text after the name turns gift-colored only when a gift image was found.
                        entity.style.setSpan(giftColorspan, entity.name.length() + 1, entity.style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                // 如果是自己，立刻显示到列表底部，其他的统一交给taskManager处理
                if (LiveDataCache.getInstance().getMesList() != null) {
                    // The user's own gifts show at once, and others go to taskManager, the same
                    // way as common messages.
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
                // Every parsed gift also queues for the gift rows, whichever path the text took.
                if (list_gift_rows != null) {
                    list_gift_rows.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleRecommondGood(LiveMessageEntity entity) {
        // Fetches the goods list again. onRequestSuccess then shows the first recommended item.
        doRequest(RbEntity.TAG.LIVE_GOODLIST);
    }

    @Override
    public void handleSecretAt(LiveMessageEntity entity) {

    }

    @Override
    public void handleStopTalk(LiveMessageEntity entity) {

    }

    @Override
    public void handleKickOut(LiveMessageEntity entity) {

    }

    @Override
    public UserInfo getUserInfo(String s) {
        return null;
    }

    /**
     * @param direction 0: 从左向右 1:从右向左
     */
    public boolean onFling(int direction) {
        boolean isConsume = false;
        // Direction 0 slides the floating layer in from the left if it is not shown. Direction 1
        // slides it out to the right if it is shown.
        if (direction == 0) {
            if (!rlRoomFloat.isShown()) {
                rlRoomFloat.setVisibility(View.VISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getLeftIn());
                isConsume = true;
            }
        } else if (direction == 1) {
            if (rlRoomFloat.isShown()) {
                rlRoomFloat.setVisibility(View.INVISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getRightOut());
                isConsume = true;
            }
        }
        // Returns true only when visibility changed, so the caller can handle flings that had no
        // effect.
        return isConsume;
    }

    public boolean onSingleTapUp() {
        // The like message goes out only when a room target exists, yet the tap is always reported
        // as consumed.
        if (!TextUtils.isEmpty(mRoomInfo.targetId)) {
            LiveSendMessage.getInstance().zanMsg(mRoomInfo.targetId);
            showZanAnim();
        }
        return true;// consume
    }

    /**
     * 程序是否在后台运行
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for the entry whose process name equals the package name. Any importance other
        // than foreground counts as background, and no matching entry returns false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void doRequest(int rbTag, @Nullable Object... objs) {
        // Each tag picks its URL, parameters and response class. A tag that leaves the URL empty
        // or the class null sends nothing.
        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        Class<?> clz = null;
        boolean showDialog = true;
        switch (rbTag) {
            case RbEntity.TAG.LIVE_GIFTLIST:
                url = RbEntity.url.GIFTLIST;
                clz = GiftBean.class;
                break;
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE:
                params.put("live_id", mRoomInfo.liveId);
                url = RbEntity.url.LIVEINFO;
                clz = RbBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODLIST:
                params.put("live_id", mRoomInfo.liveId);
                params.put("user_role", String.valueOf(1));
                url = RbEntity.url.GOODSLIST;
                clz = LiveGoodsListBean.class;
                break;
            // Bitmap requests use their own call. objs[0] is the image URL, and objs[1] is the
            // gift id, stored in sParam so the response can key map_gift_bitmap.
            case RbEntity.TAG.GET_BITMAP:
                RbEntity entity = new RbEntity();
                entity.rbTag = rbTag;
                entity.sParam = (String) objs[1];
                MyRequest.requestBitmap(this, entity, (String) objs[0], this);
                return;
            default:
                break;
        }
        if (!StringUtils.isEmpty(url) && clz != null) {
            MyRequest.request(this, rbTag, url, params, this, clz, showDialog);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GIFTLIST:
                if (entity != null && entity.data != null) {
                    GiftBean bean = (GiftBean) entity.data;
                    // The list is stored before the bitmap requests go out, so handleGift can fill
                    // gift details even while images are loading.
                    mGiftList = bean.list;
                    if (!CollectionUtils.isEmpty(mGiftList) && mGiftList.size() > 0) {
                        for (GiftEntity mGiftBean : mGiftList) {
                            doRequest(RbEntity.TAG.GET_BITMAP, mGiftBean.getGift_img(), mGiftBean.getId());
                        }
                    }
                }
                break;
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE:
                // Reset before parsing, so the next refresh comes seven ticks later even if the
                // response cannot be read.
                mCountPeopleNums = 0;
                if (!StringUtils.isEmpty(entity.extra)) {
                    try {
                        JSONObject json = new JSONObject(entity.extra);
                        int code = json.getInt("code");
                        if (code == 1) {
                            // Only a response with code 1 updates the count.
                            JSONObject data = new JSONObject(json.optString("data"));
                            // online_total is read from the nested data object and shown with the
                            // "人" suffix.
                            broadcastCustomPersonTxt.setText(data.optString("online_total") + "人");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RbEntity.TAG.LIVE_GOODLIST:
                if (entity != null && entity.data != null) {
                    LiveGoodsListBean bean = (LiveGoodsListBean) entity.data;
                    if (!CollectionUtils.isEmpty(bean.list)) {
                        for (LiveGoodBean bn : bean.list) {
                            // Only the first recommended item is shown, through the
                            // recommend-goods animation.
                            if (bn.isRecommend()) {
                                mActiveController.show(mActiveController.getRecommondGoodeAnim(), mView);
                                mActiveController.getRecommondGoodeAnim().notifyAnim(bn);
                                break;
                            }
                        }
                    }
                }
                break;
            case RbEntity.TAG.GET_BITMAP:
                if (entity != null && entity.data != null) {
                    String id = entity.sParam;
                    Bitmap bitmap = (Bitmap) entity.data;
                    if (bitmap != null) {
                        // A later bitmap for the same id replaces the earlier map entry.
                        map_gift_bitmap.put(id, bitmap);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity entity) {
        // Resetting on failure lets the general timer retry after another seven ticks. Otherwise
        // the count would stay at 7 and never refresh again.
        if (entity.rbTag == RbEntity.TAG.LIVE_REFRESH_PEOPLE) {
            mCountPeopleNums = 0;
        }
    }
}
