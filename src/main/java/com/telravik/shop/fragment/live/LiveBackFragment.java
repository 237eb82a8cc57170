/*
 * Plays back a recorded live session in a fragment. Once its views are bound, it styles the follow
 * and report buttons and fills in the host avatar, the host name and up to three recent-viewer
 * avatars from the data argument. It then configures a PLVideoView with a MediaController and
 * starts playing data's push URL. The fragment registers itself as the player's info, size,
 * buffering, completion and error listener, and as the controller's speed listener, so the end of
 * playback and errors come back here as dialogs whose confirm button calls pop(). Playback is
 * stopped in both onDestroyView and onDestroy, and a report tap opens LiveReportActivity with the
 * liveid argument.
 */
package com.telravik.shop.fragment.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.fragment.live.control.MediaController;
import com.telravik.shop.live.activity.LiveReportActivity;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.bean.LiveJoinBean;
import com.telravik.shop.rpc.bean.item.LiveJoinUserBean;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

/**
 * 视频回放fragment
 */
@EFragment(R.layout.fragment_live_back_layout)
public class LiveBackFragment extends BaseFragment implements PLMediaPlayer.OnVideoSizeChangedListener,
        PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener, MediaController.OnClickSpeedAdjustListener {

    /**
     * Host and viewer details for the session; initViews dereferences it directly, so it has to be
     * supplied as a fragment argument before the view is created.
     */
    @FragmentArg
    LiveJoinBean data;
    /**
     * Room id passed unchanged to the report screen as live_id; it stays null if no argument was
     * given.
     */
    @FragmentArg
    String liveid;

    @ViewById
    PLVideoView videoView;
    @ViewById
    ImageView imgHeader;
    @ViewById
    ImageView imgShare;
    @ViewById
    ImageView imgClose;
    @ViewById
    ImageView imgCustomerOne;
    @ViewById
    ImageView imgCustomerTwo;
    @ViewById
    ImageView imgCustomerThree;

    @ViewById
    TextView tvName;
    @ViewById
    TextView tvStatus;
    @ViewById
    TextView tvUid;
    @ViewById
    TextView tvCustomerNums;
    @ViewById
    TextView btnComplain;
    @ViewById
    Button btnAttention;
    @ViewById
    BGABadgeImageView imgProduct;
    @ViewById
    MediaController mediaController;


    @DrawableRes
    Drawable shape_live_control_seekbar_thumb_press;
    @DrawableRes
    Drawable shape_live_control_seekbar_thumb_normal;

    /**
     * Runs once, after the views are bound; data and every view used here must be non-null, since
     * none of them is checked before use.
     */
    @AfterViews
    void initViews() {

        // The rounded selectors give the follow button separate default, pressed and disabled
        // colours, and give the report text a white outline that fills light grey while pressed.
        btnAttention.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setCornerRadius(10)
                .setDefaultBgColor(Color.parseColor("#de70aa"))
                .setPressedBgColor(Color.parseColor("#FFA8FF"))
                .setDisabledBgColor(Color.parseColor("#ECECEC"))
                .create());
        btnComplain.setBackgroundDrawable(SelectorFactory.newShapeSelector()
        .setCornerRadius(2)
        .setDefaultBgColor(Color.TRANSPARENT)
        .setPressedBgColor(Color.parseColor("#ECECEC"))
        .setStrokeWidth(2)
        .setDefaultStrokeColor(Color.WHITE)
        .create());

        // An empty or null avatar URL skips loading, so Picasso never gets a blank path and the
        // header keeps its layout image.
        if (!TextUtils.isEmpty(data.getMaster_avatar()))
            Picasso.with(getContext()).load(data.getMaster_avatar()).transform(new CircleTransform()).into(imgHeader);

        tvName.setText(data.getMaster_name());

        // The first three entries of latest_user fill the three customer slots in order, and a
        // slot is made visible only when its entry has a non-empty image URL. For example, a list
        // of two users with URLs shows slots one and two and leaves slot three as the layout set
        // it.
        List<LiveJoinUserBean> joinUserBeanList = data.getLatest_user();
        if (joinUserBeanList != null && !joinUserBeanList.isEmpty()) {
            if (joinUserBeanList.size() >= 1) {

                LiveJoinUserBean userBean = joinUserBeanList.get(0);
                String imgUrl = userBean.getImg_s();
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgCustomerOne.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(imgCustomerOne);
                }

                if (joinUserBeanList.size() >= 2) {

                    userBean = joinUserBeanList.get(1);
                    imgUrl = userBean.getImg_s();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgCustomerTwo.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(imgCustomerTwo);
                    }

                    if (joinUserBeanList.size() >= 3) {
                        userBean = joinUserBeanList.get(2);
                        imgUrl = userBean.getImg_s();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imgCustomerThree.setVisibility(View.VISIBLE);
                            Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(imgCustomerThree);
                        }
                    }
                }
            }
            // The count is the list size, not the number of filled slots, so five entries give
            // "5人" while only three avatars appear. A null or empty list leaves this text
            // untouched.
            tvCustomerNums.setText(joinUserBeanList.size() + "人");
        }
        // The timeout option is set to 10 * 1000 = 10000; these options are applied to the view
        // before the video path is given.
        AVOptions mAVOptions = new AVOptions();
        mAVOptions.setInteger("timeout", 10 * 1000);
        mAVOptions.setInteger("mediacodec", 2);

        videoView.setAVOptions(mAVOptions);
        // Listeners and the controller are attached before setVideoPath and start, so callbacks
        // from this playback reach the fragment from the beginning.
        videoView.setOnInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoPath(data.getPush_url());
        mediaController.setOnClickSpeedAdjustListener(this);
        videoView.setMediaController(mediaController);
        videoView.start();

    }

    /**
     * Playback stops here while videoView is still assigned; the subclass clears videoView only
     * after this call returns.
     */
    @Override
    public void onDestroyView() {
        if (videoView != null)
            videoView.stopPlayback();
        super.onDestroyView();
    }

    /**
     * After onDestroyView the subclass has already nulled videoView, so this check skips the call;
     * playback is stopped here only if videoView is still set.
     */
    @Override
    public void onDestroy() {
        if (videoView != null)
            videoView.stopPlayback();
        super.onDestroy();
    }

    @Click
    void btnAttention() {

    }

    /**
     * Opens the report screen with one bundle nested under the extra key "b". It carries a local
     * asset page as url, the current user's id from PersonInfoHelper as report_uid, and the liveid
     * argument as live_id.
     */
    @Click
    void btnComplain() {
        Bundle bundle = new Bundle();
        bundle.putString("detail", "举报房间");
        bundle.putString("url", "file:///android_asset/complain.html");
        bundle.putString("report_uid", PersonInfoHelper.getId());
        bundle.putString("live_id", liveid);
        Intent i = new Intent(getContext(), LiveReportActivity.class);
        i.putExtra("b", bundle);
        startActivity(i);
    }

    /**
     * Asks for confirmation before leaving; the cancel button has no listener, so it only closes
     * the dialog, and only the confirm button calls pop().
     */
    @Click
    void imgClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出观看吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.create().show();
    }

    @Click
    void imgShare() {


    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {

    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int infoCode, int extra) {

        switch (infoCode) {
            default:
                break;
        }

        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {

    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        // A builder needs a context, so when the fragment is no longer attached no prompt is shown
        // and the screen stays as it is.
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("视频回放已结束，是否退出？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errType) {
        // Returns false without a dialog when detached, and true once the dialog is shown; that
        // dialog's single button calls pop(), so the user can only leave.
        if (getContext() == null)
            return false;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("获取视频异常，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.create().show();

        return true;
    }

    /**
     * Each of the three controller callbacks passes its own fixed constant to setPlaySpeed, and no
     * speed state is kept here, so the last button pressed decides the speed.
     */
    @Override
    public void onClickNormal() {
        videoView.setPlaySpeed(65537);
    }

    @Override
    public void onClickFaster() {
        videoView.setPlaySpeed(131073);
    }

    @Override
    public void onClickSlower() {
        videoView.setPlaySpeed(65538);
    }
}
