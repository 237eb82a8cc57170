/*
 * Runs the controls for replaying a recorded live room. It acts as the player's media controller:
 * it toggles play and pause, drives a 0–1000 seek bar and a "position / duration" label, and shows
 * the anchor's avatar, name, viewer count and recent viewers' avatars. initParams reads the room
 * info and wires up the seek bar, and notifyData later supplies the join data that
 * refreshAnchorInfo, setProgress and doRequest read. While mShowing is set and no drag is under
 * way, mHandler refreshes progress about once a second. A drag pauses that loop and schedules a
 * delayed seekTo. setMediaPlayer must run before initParams, because updatePausePlay uses mPlayer
 * without a null check.
 */
package com.telravik.shop.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.pili.pldroid.player.IMediaController;
import com.telravik.shop.R;
import com.telravik.shop.adapter.BroadCastRecyleAdapter;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.activity.LiveReportActivity;
import com.telravik.shop.live.entity.LiveRoomEntity;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.FollowBean;
import com.telravik.shop.request.entity.LiveJoinBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 回放
 */

public class PlaybackFragment extends BaseFragment implements IMediaController, IRespondMsg {

    /**
     * These view fields are filled by the generated ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.rl_room_float)
    RelativeLayout rlRoomFloat;
    @Bind(R.id.broadcast_Custom_head)
    SimpleDraweeView broadcastCustomHead;
    @Bind(R.id.broadcast_Custom_name)
    TextView broadcastCustomName;
    @Bind(R.id.play_back)
    TextView play_back;
    @Bind(R.id.broadcast_Custom_recyle)
    RecyclerView broadcastCustomRecyle;
    @Bind(R.id.lin_end_cus)
    ImageView linEndCus;
    @Bind(R.id.ib_play)
    ImageButton ibPlay;
    @Bind(R.id.play_report_btn)
    TextView play_report_btn;
    @Bind(R.id.sb_playback)
    SeekBar sbPlayback;
    @Bind(R.id.tv_play_duration)
    TextView tvPlayDuration;
    @Bind(R.id.broadcast_Custom_person_txt)
    TextView broadcastCustomPersonTxt;

    /**
     * These are the message codes that mHandler handles.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * This is the argument that show() and the end of a drag pass to show(int).
     */
    private static int sDefaultTimeout = 3000;
    private IMediaController.MediaPlayerControl mPlayer;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * When true, seeks happen while the thumb moves, through a delayed runnable. When false, a
     * single seek happens on release.
     */
    private boolean mInstantSeeking = true;
    /**
     * Holds the duration in milliseconds last worked out by setProgress. The seek listener uses it
     * to turn a 0–1000 progress value into a position.
     */
    private long mDuration;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    /**
     * When set, the seek bar stays disabled in both initParams and setEnabled.
     */
    private boolean mDisableProgress = false;

    /**
     * A new seek cancels the pending one, so rapid drag updates within this window collapse into
     * one seekTo on the last position.
     */
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200; // milliseconds

    private static final String TAG = "PlaybackFragment";
    /**
     * This is the cap on the number of viewer avatar URLs kept in list_head_img.
     */
    private static final int MAX_HEAD_IMG_SIZE = 100;//装存储头像容量
    private LiveRoomEntity mRoomInfo = new LiveRoomEntity();
    private LiveDialog mDialogAt;
    private LiveJoinBean liveJoinBean;//直播业务逻辑返回类
    private BroadCastRecyleAdapter recyclerAdapter;
    private boolean isFollow = false;//默认未关注
    /**
     * Holds distinct avatar URLs with the oldest first. The same list instance is handed to the
     * adapter on each refresh.
     */
    private LinkedList<String> list_head_img = new LinkedList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.view_media_controller;
    }

    @Override
    protected void initParams(Bundle b) {
        super.initParams(b);
        // Without a "roominfo" entry the default empty LiveRoomEntity stays in place.
        if (b != null && b.containsKey("roominfo")) {
            mRoomInfo = b.getParcelable("roominfo");
        }
        // With an empty live id none of the setup below runs, so the seek bar gets no listener and
        // recyclerAdapter stays null.
        if (StringUtils.isEmpty(mRoomInfo.liveId)) return;

        sbPlayback.setOnSeekBarChangeListener(mSeekListener);
        sbPlayback.setThumbOffset(0);
        // A maximum of 1000 makes progress a per-mille of the duration, which is why every
        // conversion multiplies or divides by 1000.
        sbPlayback.setMax(1000);
        sbPlayback.setEnabled(!mDisableProgress);//进度条是否可点
        updatePausePlay();

        recyclerAdapter = new BroadCastRecyleAdapter(mContext);
        // Sends MSG_TRANSFER_DATA with no payload through mTransferListener.
        mTransferListener.transferMessage(LiveConstant.MSG_TRANSFER_DATA, null);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        broadcastCustomRecyle.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /*******
     * 请求回来的数据
     *******/
    public void notifyData(LiveJoinBean obj) {
        // Stores the join data that setProgress, with its duration fallback, and doRequest, with
        // its anchor id, read later.
        liveJoinBean = obj;
        refreshAnchorInfo();
    }

    /**************
     * 更新主播信息
     */
    private void refreshAnchorInfo() {
        ImageUtils.getInstance().load(broadcastCustomHead, liveJoinBean.data.master_avatar);
        String name = "";
        // Names longer than six characters become their first five plus "..": an eight-character
        // name shows as five characters and "..", while a six-character name is shown whole.
        if (liveJoinBean.data.master_name.length() > 6) {
            name = liveJoinBean.data.master_name.substring(0, 5) + "..";
        } else {
            name = liveJoinBean.data.master_name;
        }
        broadcastCustomName.setText(name);
        play_back.setText("回播中");
        broadcastCustomPersonTxt.setText(liveJoinBean.data.online_total + "人");

        // Each unseen avatar URL is appended. Once the size passes 100, the oldest URL is dropped,
        // so a full list of 100 that receives a new URL grows to 101 and is trimmed back to 100.
        for (int i = 0; i < liveJoinBean.data.latest_user.size(); i++) {
            if (!list_head_img.contains(liveJoinBean.data.latest_user.get(i).img_s)) {
                list_head_img.add(liveJoinBean.data.latest_user.get(i).img_s);
            }
            if (list_head_img.size() > MAX_HEAD_IMG_SIZE) {
                list_head_img.removeFirst();
            }
        }
        recyclerAdapter.setList(list_head_img);
        broadcastCustomRecyle.setAdapter(recyclerAdapter);
    }

    @Subscribe
    public void onEvent(OgowEvent event) {

    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    public void updatePausePlay() {
        // Shows the pause icon while the player is playing and the play icon otherwise.
        if (mPlayer.isPlaying()) {
            ibPlay.setImageResource(R.drawable.ic_media_pause);
        } else {
            ibPlay.setImageResource(R.drawable.ic_media_play);
        }
    }

    /**
     * Toggles the player's state first, so the icon refresh that follows reflects the new state.
     */
    public void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }


    /**
     * Holds the seek still waiting in mHandler, kept so the next progress change can cancel it.
     */
    private Runnable mLastSeekBarRunnable;

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // The hour-long timeout and the removal of SHOW_PROGRESS stop the periodic refresh from
        // moving the thumb while the user holds it.
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            show(3600000);
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // With a duration of 120000 ms and progress 250, the new position is 120000 × 250 /
            // 1000 = 30000 ms.
            long newposition = (mDuration * progress) / 1000;
            String time = generateTime(newposition);
            if (mInstantSeeking) {
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newposition);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
            }
            if (tvPlayDuration != null) {
                // The label shows the dragged position right away, before the delayed seek takes
                // effect.
                tvPlayDuration.setText(time + " / " + generateTime(mDuration));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking) {
                mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
            }

            // show queues an immediate SHOW_PROGRESS, and the removal below cancels it. The first
            // refresh after release therefore comes one second later, once mDragging is false.
            show(sDefaultTimeout);

            mHandler.removeMessages(SHOW_PROGRESS);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Returns the current position in milliseconds and updates the seek bar, the label and
     * mDuration. It returns 0 without touching anything when there is no player or a drag is under
     * way.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }

        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();

        // When the player reports no duration, the room's live_time in seconds is used instead, so
        // 90 becomes 90000 ms. This needs notifyData to have run.
        if (duration <= 0) {
            duration = liveJoinBean.data.live_time * 1000L;
        }

        if (sbPlayback != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                sbPlayback.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // The buffer percentage from 0 to 100 is scaled by 10 to match the 0–1000 range.
            sbPlayback.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;

        // The label is left unchanged when the position runs past the known duration.
        if (tvPlayDuration != null && position <= mDuration) {
            tvPlayDuration.setText(generateTime(position) + " / " + generateTime(mDuration));
        }

        return position;
    }

    /**
     * Truncates to whole seconds. 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "01:
     * 02: 05", while 65000 ms has no hours and shows as "01: 05".
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ?
                String.format(Locale.US, "%02d: %02d: %02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d: %02d", minutes, seconds).toString();
    }

    /**
     * SHOW_PROGRESS reschedules itself only while the controls are showing and no drag is under
     * way. The delay aligns the next tick to the next whole second: a position of 2300 ms waits
     * 700 ms, and a returned 0 waits 1000 ms.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    pos = setProgress();
                    if (!mDragging && mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
            }
        }
    };

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    @Override
    public void show(int timeout) {
        // Only the first call after a hide moves focus, checks buttons, sets mShowing and notifies
        // the shown listener. Every call refreshes the icon and queues a progress update.
        if (!mShowing) {
            if (ibPlay != null) {
                ibPlay.requestFocus();
            }
            disableUnsupportedButtons();

            mShowing = true;

            if (null != mShownListener) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @Override
    public void hide() {
        // Clearing mShowing stops the SHOW_PROGRESS loop from rescheduling, and the hidden
        // listener fires only on a change from shown to hidden.
        if (mShowing) {
            try {
                mHandler.removeMessages(SHOW_PROGRESS);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "MediaController already removed");
            }
            mShowing = false;

            if (null != mHiddenListener) {
                mHiddenListener.onHidden();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * The seek bar stays disabled while mDisableProgress is set. The play button is disabled again
     * when the player cannot pause.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (ibPlay != null) {
            ibPlay.setEnabled(enabled);
        }
        if (sbPlayback != null && !mDisableProgress) {
            sbPlayback.setEnabled(enabled);
        }
        disableUnsupportedButtons();
    }

    @Override
    public void setAnchorView(View view) {
        return;
    }

    private void disableUnsupportedButtons() {
        // An IncompatibleClassChangeError from canPause is swallowed and leaves the button as it
        // was.
        try {
            if (ibPlay != null && !mPlayer.canPause()) {
                ibPlay.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    /**
     * The generated ViewBinder routes clicks on these four views here.
     */
    @OnClick({R.id.imgProduct, R.id.ib_play, R.id.lin_end_cus, R.id.play_report_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_end_cus:
                dialogPromt(getResources().getString(R.string.out_media_room));
                break;
            case R.id.imgProduct://商品
                // Recommended goods are requested only when the room has a target id.
                if (mRoomInfo != null && !TextUtils.isEmpty(mRoomInfo.targetId)) {
                    mTransferListener.transferMessage(LiveConstant.MSG_SHOW_RECOMMEND_GOODS, this);
                }
                break;
            case R.id.play_report_btn://举报按钮
                // Packs the report page's title, a bundled asset page, the current user's id and
                // the live id into a Bundle sent under the extra "b".
                Bundle b = new Bundle();
                b.putString("detail", "举报房间");
                b.putString("url", "file:///android_asset/complain.html");
                b.putString("report_uid", PersonInfoHelper.getId());
                b.putString("live_id", mRoomInfo.liveId);
                Intent intent = new Intent(mContext, LiveReportActivity.class);
                intent.putExtra("b", b);
                startActivity(intent);
                break;
            case R.id.ib_play:
                doPauseResume();
                break;
        }
    }

    /**
     * A single LiveDialog is created on first use and reused for later prompts.
     */
    private void dialogPromt(String promt) {
        if (mDialogAt == null) {
            mDialogAt = new LiveDialog(mActivity);
        }
        mDialogAt.dialog_tip(promt);
    }

    /**
     * 动画触发器
     **/
    public boolean onFling(int mode) {
        // Mode 0 slides the room panel in from the left if it is not shown, and mode 1 slides it
        // out to the right if it is. The method returns true only when the visibility changed, and
        // any other mode returns false.
        boolean flag = false;
        if (mode == 0) {//显示
            if (!rlRoomFloat.isShown()) {
                flag = true;
                rlRoomFloat.setVisibility(View.VISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getLeftIn());
            }
        } else if (mode == 1) {//关闭
            if (rlRoomFloat.isShown()) {
                flag = true;
                rlRoomFloat.setVisibility(View.INVISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getRightOut());
            }
        }
        return flag;
    }

    public boolean onSingleTapUp() {
        // The panel's visibility is chosen from the controller's mShowing flag, and the tap is
        // always reported as handled.
        if (isShowing()) {
            //view关闭
            rlRoomFloat.setVisibility(View.INVISIBLE);
        } else {
            //view显示
            rlRoomFloat.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /***关注***/
    @Override
    public void doRequest(int tag, @Nullable Object... obj) {
        Map<String, String> map = new HashMap<>();
        // A state of 1 asks to follow when not yet following, and 0 asks to unfollow. The anchor
        // id requires notifyData to have run.
        map.put("anchor_id", liveJoinBean.data.anchor_id);
        map.put("state", String.valueOf(!isFollow ? 1 : 0));
        MyRequest.request(this, tag, RbEntity.url.LIVEFOLLOW, map, this, FollowBean.class, true);
    }

    @Override
    public void onRequestSuccess(RbEntity rb) {
        switch (rb.rbTag) {
            case RbEntity.TAG.LIVE_FOLLOW: //关注回调
                if (rb == null || rb.data == null) return;
                Integer state = ((FollowBean) rb.data).data.getState();
                // A returned state of 0 marks the anchor as followed, and any other value marks it
                // as not followed. The toast wording follows that result.
                isFollow = state == 0 ? true : false;
                OgowUtils.toastShort(isFollow ? "关注成功，主播开播时会第一时间通知您~" : "取消成功，您不会收到该主播的开播消息~");
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity error) {
        switch (error.rbTag) {
            case RbEntity.TAG.LIVE_FOLLOW: //关注回调
                String msg = null;
                if (error != null && error.data != null) {
                    msg = ((FollowBean) error.data).getMsg();
                }
                // The default failure text is used when the response has no message.
                if (StringUtils.isEmpty(msg)) msg = "关注失败";
                OgowUtils.toastShort(msg);
                break;
        }
    }

    public interface OnShownListener {
        public void onShown();
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    /**
     * Passing null removes the listener, since show and hide check for null before calling it.
     */
    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }
}
