/*
 * Runs the anchor side of a live broadcast. initViews reads liveid, targetId and content from the
 * launching URI, and only when the Rong connection state is true does it create the streaming
 * manager over the camera preview, start streaming from the JSON in content, request a room join
 * and show AnchorFragment. Fragments call transferMessage to end the live or to move between the
 * anchor, recommended-goods and search-goods fragments, all placed in rl_parent_container and
 * switched with hide/show. The back key undoes those screens in reverse before offering to end the
 * live, and onDestroy stops both streaming paths and cleans up the Rong connection.
 */
package com.telravik.shop.live.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.CameraPreviewFrameView;
import com.ixririx.libs.views.LiveRoomLayout;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.interfaces.OnFragmentListener;
import com.telravik.shop.live.AnchorStreamManager;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.RongConnectHelper;
import com.telravik.shop.live.entity.LiveRoomEntity;
import com.telravik.shop.live.fragment.AnchorFragment;
import com.telravik.shop.live.fragment.LiveRecommondFragment;
import com.telravik.shop.live.fragment.SearchLiveGoodsFragment;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.CreateStreamBean;
import com.telravik.shop.request.entity.LiveJoinBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主播直播
 */
public class LiveAnchorActivity extends OgowBaseFragmentActivity implements IRespondMsg, OnFragmentListener, LiveRoomLayout.onFlingLinstener {

    /**
     * Assigned by LiveAnchorActivity$$ViewBinder, so these fields must stay non-private and keep
     * these ids.
     */
    @Bind(R.id.rl_parent_container)
    LiveRoomLayout rlParentContainer;
    @Bind(R.id.live_anchor_player)
    CameraPreviewFrameView liveAnchorPlayer;
    @Bind(R.id.live_anchor_afl)
    AspectFrameLayout liveAnchorAfl;

    /**
     * Created in initViews only when Rong is connected; otherwise it stays null, which onDestroy
     * checks before releasing it.
     */
    private MediaStreamingManager mCameraStreamingManager;
    private LiveRoomEntity mRoomInfo;
    private AnchorFragment mAnchorFragment;
    private FragmentTransaction mTransaction;
    private LiveRecommondFragment mLiveRecommondFragment;
    private SearchLiveGoodsFragment mSearchLiveGoodsFragment;
    private LiveDialog mDialogAt;
    /**
     * Parsed from the content parameter in startBroad; stays null if content is empty or is not
     * valid JSON, and is passed as is to BroadcastEndActivity.
     */
    private CreateStreamBean creatStreamBean;
    /**
     * Filled by the LIVE_JOIN response in onRequestSuccess.
     */
    private LiveJoinBean liveJoinBean = null;//一進來需要先joinroom

    /**
     * Built on the first show of each goods screen; once non-null, later shows skip setArguments
     * and reuse the fragment.
     */
    private Bundle bundleLiveRecommed;
    private Bundle bundleLiveSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRoomInfo = new LiveRoomEntity();
        // Each value comes from a query parameter of the intent's data URI; a missing parameter
        // leaves the field null.
        if (getIntent() != null && getIntent().getData() != null) {
            mRoomInfo.liveId = getIntent().getData().getQueryParameter("liveid");
            mRoomInfo.targetId = getIntent().getData().getQueryParameter("targetId");
            mRoomInfo.content = getIntent().getData().getQueryParameter("content");
        }
        // Both ids are needed for the join request and the fragment arguments; without them no
        // streaming manager or fragment is created.
        if (TextUtils.isEmpty(mRoomInfo.liveId) || TextUtils.isEmpty(mRoomInfo.targetId)) {
            OgowUtils.toastLong("房间号错误");
            return;
        }
        // When getRongState is false, mAnchorFragment stays null, so flings, taps and join
        // responses are ignored and nothing streams.
        if (RongConnectHelper.getInstance().getRongState()) {
            liveAnchorAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            // Uses software codecs for both video and audio; the preview is drawn into
            // liveAnchorPlayer inside liveAnchorAfl.
            mCameraStreamingManager = new MediaStreamingManager(LiveAnchorActivity.this, liveAnchorAfl, liveAnchorPlayer, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            // Must follow the manager's creation, because startBroad hands mCameraStreamingManager
            // to StartStream.
            startBroad();
            doRequest(RbEntity.TAG.LIVE_JOIN);
            mAnchorFragment = new AnchorFragment();
            mTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putParcelable("roominfo", mRoomInfo);
            mAnchorFragment.setArguments(bundle);
            mTransaction.replace(R.id.rl_parent_container, mAnchorFragment);
            // Allowing state loss lets the commit go through even after the activity state has
            // been saved.
            mTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The layout reports flings and single taps here, and they are forwarded to AnchorFragment
        // only while it is visible.
        rlParentContainer.setOnFlingLinstener(this);
        rlParentContainer.addTouchView(liveAnchorPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag, set on every resume so shared live code sees this side as the anchor.
        LiveConstant.isAnchor = true;
        MobclickAgent.onResume(this);
        // Keeps the screen awake only while the broadcast is in the foreground; onPause clears the
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onEvent(OgowEvent event) {
        super.onEvent(event);
    }

    /**
     * If content is empty no stream starts, and a JsonSyntaxException is only printed, so a
     * malformed payload also leaves the broadcast unstarted.
     */
    private void startBroad() {
        if (mRoomInfo != null && !StringUtils.isEmpty(mRoomInfo.content)) {
            Gson gson = new Gson();
            try {
                creatStreamBean = gson.fromJson(mRoomInfo.content, CreateStreamBean.class);
                AnchorStreamManager.getInstance().StartStream(LiveAnchorActivity.this, mCameraStreamingManager, creatStreamBean.data);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared stream first, then pauses, stops and destroys this activity's manager
        // in that order.
        AnchorStreamManager.getInstance().stopStreaming();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
            mCameraStreamingManager.stopStreaming();
            mCameraStreamingManager.destroy();
        }
        RongConnectHelper.getInstance().cleanRong();
    }

    /**
     * Central message handler for the fragments; messages with no matching case are ignored.
     */
    @Override
    public void transferMessage(int msg, Object obj) {
        switch (msg) {
            case LiveConstant.MSG_END_LIVE:
                // Opens the end screen with the parsed stream data, then pops this activity off
                // ActivityStack.
                Intent intent = new Intent(AppUtils.getApplication(), BroadcastEndActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("creatStreamBean", creatStreamBean);
                intent.putExtras(bundle);
                startActivity(intent);
                ActivityStack.getInstance().popActivity();
                break;

            case LiveConstant.MSG_SHOW_RECOMMEND_GOODS:
                FragmentTransaction tranRecommend = getFragmentManager().beginTransaction();
                // Added with tag "recommend" on first use only; later calls just show the existing
                // fragment again.
                if (mLiveRecommondFragment == null) {
                    mLiveRecommondFragment = new LiveRecommondFragment();
                    tranRecommend.add(R.id.rl_parent_container, mLiveRecommondFragment, "recommend");
                }
                if (bundleLiveRecommed == null) {
                    bundleLiveRecommed = new Bundle();
                    // Arguments are set only once, before the first add, with user_role 2 and the
                    // room's ids.
                    bundleLiveRecommed.putInt("user_role", 2);
                    bundleLiveRecommed.putString("uid", PersonInfoHelper.getId());
                    bundleLiveRecommed.putString("liveid", mRoomInfo.liveId);
                    bundleLiveRecommed.putString("target_id", mRoomInfo.targetId);
                    mLiveRecommondFragment.setArguments(bundleLiveRecommed);
                }
                // The anchor fragment is hidden rather than removed, so it keeps its state for
                // MSG_HIDE_RECOMMEND_GOODS.
                tranRecommend.hide(mAnchorFragment);
                tranRecommend.show(mLiveRecommondFragment);
                tranRecommend.commitAllowingStateLoss();
                break;

            case LiveConstant.MSG_HIDE_RECOMMEND_GOODS:
                // A hide request before any show does nothing.
                if (mLiveRecommondFragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.hide(mLiveRecommondFragment);
                    transaction.show(mAnchorFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;

            // obj is expected to be an ArrayList of the chosen goods ids.
            case LiveConstant.MSG_SHOW_SEARCH_GOODS:
                FragmentTransaction tran = getFragmentManager().beginTransaction();
                if (mSearchLiveGoodsFragment == null) {
                    mSearchLiveGoodsFragment = new SearchLiveGoodsFragment();
                    tran.add(R.id.rl_parent_container, mSearchLiveGoodsFragment, "searchgoods");
                }

                if (bundleLiveSearch == null) {
                    bundleLiveSearch = new Bundle();
                    bundleLiveSearch.putString("uid", PersonInfoHelper.getId());
                    bundleLiveSearch.putString("liveid", mRoomInfo.liveId);
                    // On the first show the ids go in as arguments; on later shows refreshData
                    // passes the new list to the existing fragment.
                    bundleLiveSearch.putParcelableArrayList("choose_ids", (ArrayList) obj);
                    mSearchLiveGoodsFragment.setArguments(bundleLiveSearch);
                } else {
                    mSearchLiveGoodsFragment.refreshData((ArrayList) obj);
                }
                // The search screen replaces the recommendation screen in view, so
                // MSG_HIDE_SEARCH_GOODS shows the recommendations again.
                tran.hide(mLiveRecommondFragment);
                tran.show(mSearchLiveGoodsFragment);
                tran.commitAllowingStateLoss();
                break;

            case LiveConstant.MSG_HIDE_SEARCH_GOODS:
                if (mSearchLiveGoodsFragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.hide(mSearchLiveGoodsFragment);
                    transaction.show(mLiveRecommondFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public boolean onFling(int type) {
        // Returns false, leaving the gesture unhandled, when the anchor fragment is missing or
        // covered by a goods screen.
        return mAnchorFragment != null && mAnchorFragment.isVisible() ? mAnchorFragment.onFling(type) : false;
    }

    @Override
    public boolean onSingleTapUp() {
        return mAnchorFragment != null && mAnchorFragment.isVisible() ? mAnchorFragment.onSingleTapUp() : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // The back key is never passed to super.onKeyDown. Since showing search hides
        // recommendations, one press leaves search for recommendations, the next returns to the
        // anchor view, and a further press asks whether to end the live.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLiveRecommondFragment != null && !mLiveRecommondFragment.isHidden()) {
                transferMessage(LiveConstant.MSG_HIDE_RECOMMEND_GOODS, null);
            } else if (mSearchLiveGoodsFragment != null && !mSearchLiveGoodsFragment.isHidden()) {
                transferMessage(LiveConstant.MSG_HIDE_SEARCH_GOODS, null);
            } else {
                if (mDialogAt == null) {
                    // Created lazily once and reused for every later back press.
                    mDialogAt = new LiveDialog(mActivity);
                }
                mDialogAt.dialog_tip("是否结束直播?");
            }
        } else {
            // Other keys keep the base class behaviour and its return value.
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    public void doRequest(int tag, @Nullable Object... _args) {
        // Requires a logged-in user; otherwise only a login prompt is shown and nothing is sent.
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            OgowUtils.toastLong("亲,请您先登录哦");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("live_id", mRoomInfo.liveId);
            // The tag is echoed back in the response, but the URL, the single live_id parameter
            // and the LiveJoinBean parse are fixed whatever the tag.
            MyRequest.request(this, tag, RbEntity.url.LIVEJOIN, params, this, LiveJoinBean.class, true);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_JOIN:
                // The join data is kept and handed to AnchorFragment.initRoom when the fragment
                // exists.
                if (entity != null && entity.data != null) {
                    liveJoinBean = (LiveJoinBean) entity.data;
                    if (mAnchorFragment != null) {
                        mAnchorFragment.initRoom(liveJoinBean);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity entity) {
        if (entity != null && entity.data != null) {
            String msg = ((RbBean) entity.data).getMsg();
            // A server message containing "不存在" (does not exist) is replaced by a not-live notice;
            // otherwise the server message is shown, or a generic failure text when it is empty.
            if (!StringUtils.isEmpty(msg) && msg.contains("不存在")) {
                OgowUtils.toastLong("当前没有在直播");
            } else {
                OgowUtils.toastLong(StringUtils.isEmpty(msg) ? "进入直播间失败，请稍后再试" : msg);
            }
        }
    }
}
