/*
 * Runs the broadcaster side of a live-shopping room. After its views are bound, it checks the chat
 * connection, registers itself as the handler for incoming room messages, starts camera streaming
 * and asks the server to join the live. A successful join fills in the host header and pinned
 * notices, installs the chat list and joins the chat room, whose id is "chatroom" plus the live id
 * everywhere it is used. A repeating task refreshes the audience avatars and online count, and a
 * recommend-goods message reloads the product card. onDestroy tells the server the live is left,
 * stops both streaming objects, ends and quits the chat room, and releases the message, animation
 * and timer resources.
 */
package com.telravik.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.StringUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveMessageAdapter;
import com.telravik.shop.http.HttpClientImp;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.live.AnchorStreamManager;
import com.telravik.shop.live.LiveActiveController;
import com.telravik.shop.live.LiveAnimController;
import com.telravik.shop.live.LiveUtils;
import com.telravik.shop.live.RongConnectHelper;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.interfaces.ILiveRecieveMsg;
import com.telravik.shop.live.task.LiveRecieverMessage;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.LiveCreateBean;
import com.telravik.shop.rpc.bean.LiveJoinBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.rpc.bean.item.LiveJoinUserBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@EFragment(R.layout.fragment_live_anchor_layout)
public class LiveAnchorFragment extends BaseFragment implements PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, ILiveRecieveMsg, RongIM.UserInfoProvider {

    @ViewById
    RecyclerView messageList;

    @ViewById
    EditText etMessage;

    @ViewById
    BGABadgeImageView imgProduct;

    @ViewById
    ImageView imgProductHead;

    @ViewById
    TextView tvProductName, tvProductPrice, tvProductOldPrice;

    @Bean
    LiveMessageAdapter messageAdapter;

    /**
     * Both controllers are created with the fragment, so they are never null. Join messages drive
     * mActiveController, and onDestroy clears both against the fragment view.
     */
    LiveActiveController mActiveController = new LiveActiveController();
    LiveAnimController mAnimController = new LiveAnimController();

    /**
     * Room description passed in by the caller. Its live id seeds liveid, and the whole bean is
     * serialized to JSON for AnchorStreamManager.
     */
    @FragmentArg
    LiveCreateBean data;

    @ViewById
    GLSurfaceView surfaceView;   //直播主界面SurfaceView
    @ViewById
    AspectFrameLayout cameraPreview;

    @ViewById
    View arlProduct;

    @ViewById
    TextView tvName, tvUid, btnComplain, tvCustomerNums;

    @ViewById
    Button btnAttention;

    @ViewById
    ImageView imgClose, imgShare, imgGift, imgLove, imgCustomerOne, imgCustomerTwo, imgCustomerThree, imgHeader;

    /**
     * Shared LiveRecieverMessage instance, set only on the connected path in initViews. It is used
     * both to receive messages and, through onNext, to send ones built by LiveSendMessage.
     */
    LiveRecieverMessage mReciverMessages;

    /**
     * Last successful join response, stored by uploadLiveJoinModelToServer.
     */
    LiveJoinBean liveData;
    /**
     * Handle of the repeating refresh task, kept so onDestroy can unsubscribe it.
     */
    Subscription mHttpSubscription;

    @Model(query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&live_id={liveid}&user_role=1", orderBy = "liveGoodslist", async = true, lazy = true)
    @ServerModel
    HomeGoodsModel_ liveGoodsListModel;

    /**
     * Query needs only the live id; this model is loaded from onDestroy.
     */
    @Model(query = "live_id={liveid}", orderBy = "liveOut", async = true, lazy = true)
    @ServerModel
    NoDataModel_ liveOutModel;

    @StringRes
    String progress_message;

    /**
     * Same query as liveJoinModel; only the orderBy value tells the two loads apart.
     */
    @Model(query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&live_id={liveid}", orderBy = "liveInfo", async = true, lazy = true)
    @ServerModel
    LiveJoinModel_ liveInfoModel;

    @Model(query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&live_id={liveid}", orderBy = "liveJoin", async = true, lazy = true)
    @ServerModel
    LiveJoinModel_ liveJoinModel;

    /**
     * Copied from data in initViews. It is used in every model query and in the chat room id
     * "chatroom" + liveid.
     */
    String liveid;

    /**
     * Created only when the chat connection is up, so the lifecycle methods check it for null.
     */
    MediaStreamingManager mCameraStreamingManager;

    @AfterViews
    void initViews() {
        // Gives the message input a semi-transparent black background with rounded corners, built
        // in code from a shape selector.
        etMessage.setBackgroundDrawable(SelectorFactory
                .newShapeSelector()
                .setCornerRadius(5)
                .setDefaultBgColor(Color.parseColor("#55000000"))
                .create());
        liveid = data.getLive_id();
        // Without a chat connection nothing else starts: the user gets a dialog whose button pops
        // the fragment, and the streaming manager, receiver and timer stay null.
        if (!RongConnectHelper.getInstance().getRongState()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("直播创建连接失败，请稍后再试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });

            AlertDialog dg = builder.create();
            dg.show();
        } else {

            // Subscribing and setting the callback routes incoming room messages to the handle
            // methods below.
            mReciverMessages = LiveRecieverMessage.getInstance();
            mReciverMessages.subscribe(this);

            mReciverMessages.setCallback(this);

            // Each emission of this task reloads liveInfoModel to refresh the audience avatars and
            // count.
            mHttpSubscription = LiveTask.time(6, 1, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    uploadLiveInfoModelToServer();
                }
            });
            cameraPreview.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            // Builds the streaming manager over the preview frame and GL surface with software
            // video and audio codecs, shown full-screen. AnchorStreamManager then starts the
            // stream with it and the room bean as JSON.
            mCameraStreamingManager = new MediaStreamingManager(getContext(), cameraPreview, surfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC); // soft codec
            AnchorStreamManager.getInstance().StartStream(getContext(), mCameraStreamingManager, new Gson().toJson(data));

            // The join request comes after the receiver is set up, because a successful join sends
            // a join message through mReciverMessages.
            uploadLiveJoinModelToServer();
        }

    }

    @EditorAction
    boolean etMessage(int actionId) {
        // Only the done action or IME_NULL triggers a send. Any other action returns false, so the
        // system handles it.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_NULL)
            return false;

        // Hides the soft keyboard, when it is active, before sending.
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
        }
        String mes = etMessage.getText().toString();
        // Wraps the text in a common message for this room and pushes it through the receiver's
        // onNext. The field is then cleared, and returning true marks the action as consumed.
        mReciverMessages.onNext(LiveSendMessage.getInstance().commonMsg("chatroom" + liveid, mes));
        etMessage.setText("");
        return true;
    }

    @Click
    void imgClose() {
        // Asks for confirmation. Only the positive button moves on to LiveEndFragment with this
        // live id; cancel leaves the live running.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出直播吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                start(LiveEndFragment_.builder().liveid(data.getLive_id()).build());
            }
        });

        AlertDialog dg = builder.create();
        dg.show();
    }

    @Click
    void imgProduct() {
        // Opens the goods list for this live, with user_role 2 and the current user id.
        start(LiveGoodsListFragment_.builder().user_role(2).liveid(liveid).uid(GlobalConfig.user.getUid()).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera streaming follows the fragment lifecycle: it resumes here and pauses in onPause.
        // Both are skipped when initViews took the no-connection path.
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The leave request is issued first, before the superclass teardown and before the stream
        // and chat room are shut down.
        updateLiveOutFromServer();
        super.onDestroy();
        // Stops the AnchorStreamManager stream, then pauses, stops and destroys the local
        // streaming manager, in that order.
        AnchorStreamManager.getInstance().stopStreaming();
        if (null != mCameraStreamingManager) {
            mCameraStreamingManager.pause();
            mCameraStreamingManager.stopStreaming();
            mCameraStreamingManager.destroy();
        }
        // Sends the end message and quits the same chatroom id that initRoomViews joined. The quit
        // result is ignored.
        LiveSendMessage.getInstance().endMsg("chatroom" + liveid);

        RongIM.getInstance().quitChatRoom("chatroom" + liveid, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


        // Each resource is released only if present, and the timer only if it is still subscribed.
        if (mReciverMessages != null) {
            mReciverMessages.clear();
        }
        if (mActiveController != null) {
            mActiveController.clear(getView());
        }
        if (mAnimController != null) {
            mAnimController.clear(getView());
        }

        if (mHttpSubscription != null && !mHttpSubscription.isUnsubscribed()) {
            mHttpSubscription.unsubscribe();
        }
    }


    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }


    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Returns false when the fragment has no context, since no dialog can be built. Otherwise
        // it shows a dialog that pops the fragment and returns true to report the error handled.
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

        AlertDialog dg = builder.create();
        dg.show();
        return true;
    }

    @Override
    public void handleJoinMsg(LiveMessageEntity entity) {

        // Names longer than six characters are cut to five plus "..", so "abcdefgh" becomes
        // "abcde..", while a six-character name is kept whole. The message content goes between
        // the name and the entry text.
        StringBuffer prompt = new StringBuffer(entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name).append("，")
                .append(entity.content).append("进入直播间!");
        // show is called only when isStub() returns false. The prompt is then set, the animation
        // started, and stopAnimiation stops it one second later.
        if (!mActiveController.getCommonJoinAnim().isStub()) {
            mActiveController.show(mActiveController.getCommonJoinAnim(), getView());
        }
        mActiveController.getCommonJoinAnim().notifyAnim(prompt.toString());
        mActiveController.getCommonJoinAnim().startAnim();
        stopAnimiation();
    }

    @Override
    public void handleGeneralJoinMsg(LiveMessageEntity entity) {
        try {
            // The content of a general join is JSON with rank and content keys, which overwrite
            // entity.level and entity.content. A JSONException is printed, and nothing is shown
            // for that message.
            JSONObject generaljion_json = new JSONObject(entity.content);
            entity.level = generaljion_json.getString("rank");
            entity.content = generaljion_json.getString("content");

            if (!mActiveController.getGeneralJoinAnim().isStub()) {
                mActiveController.show(mActiveController.getGeneralJoinAnim(), getView());
            }
            // Uses the same name shortening as handleJoinMsg and the same one-second stop.
            mActiveController.getGeneralJoinAnim().notifyAnim(entity.level, entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name, entity.content);
            mActiveController.getGeneralJoinAnim().startAnim();
            stopAnimiation();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCommonMsg(LiveMessageEntity liveMessageEntity) {
        // The level is read from the extra string and mapped to a background color by LiveUtils
        // before the entity goes to the adapter.
        liveMessageEntity.level = StringUtils.getInstance().match(liveMessageEntity.extra, 1, "level");
        liveMessageEntity.level_backcolor = LiveUtils.getBackgroundColor(liveMessageEntity.level);

        liveMessageEntity.style.append(liveMessageEntity.name + "：" + liveMessageEntity.content + " ");
        // The orange span covers the name plus the full-width colon. For name "Tom" the text is
        // "Tom：hi " and the span runs from 0 to 4.
        liveMessageEntity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, liveMessageEntity.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageAdapter.addItem(liveMessageEntity);

        // Auto-scrolls only when the last item was already visible. After adding, a list of 10
        // items whose last visible position is 8 scrolls to 9, while a list scrolled further up
        // stays put. The cast relies on the layout manager that initRoomViews installs.
        if (((LinearLayoutManager) messageList.getLayoutManager()).findLastVisibleItemPosition() == messageAdapter.getItemCount() - 2) {
            messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void handleZan() {

    }

    @Override
    public void handleGift(LiveMessageEntity entity) {

    }

    @Override
    public void handleRecommondGood(LiveMessageEntity entity) {
        // A recommended-goods message reloads the whole product list to refresh the card.
        uploadLiveProductListFromServer();
    }

    @Override
    public void handleEndLive(LiveMessageEntity entity) {
        // End and pause messages both only ask. Cancel keeps the broadcaster in the room; confirm
        // pops the fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播已结束直播，是否退出？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });

        AlertDialog dg = builder.create();
        dg.show();
    }

    @Override
    public void handleSecretAt(LiveMessageEntity entity) {

    }

    @Override
    public void handlePauseLive(LiveMessageEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播暂时离开直播间，是否离开？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });

        AlertDialog dg = builder.create();
        dg.show();
    }

    @Override
    public void handleStopTalk(LiveMessageEntity entity) {

    }

    @Override
    public void handleKickOut(LiveMessageEntity entity) {

    }


    @Override
    public UserInfo getUserInfo(String userId) {
        // Looks up cached JSON for the user id and parses it into a UserInfo. Returns null when
        // nothing is cached or when parsing throws; a null image gives a null portrait URI.
        String result = HttpClientImp.getInstance().getFromCache(userId);
        try {
            if (result != null) {
                NetworkBean.UserInfoW user = new Gson().fromJson(result, new TypeToken<NetworkBean.UserInfoW>() {
                }.getType());
                return new UserInfo(user.id
                        , user.nickname
                        , user.img_m == null ? null : Uri.parse(user.img_m));

            } else return null;
        } catch (Exception e) {
            return null;
        }
    }


    void initCustomerHeaderAndImg(LiveJoinBean data) {

        // Returns early, leaving the count unchanged, when the avatar views are not bound or the
        // user list is null or empty.
        if (imgCustomerOne == null)
            return;
        List<LiveJoinUserBean> joinUserBeanList = data.getLatest_user();

        if (joinUserBeanList == null || joinUserBeanList.isEmpty())
            return;
        // Fills up to three circular avatar slots in order. A slot beyond the list size is made
        // invisible, while a slot whose user has an empty image URL keeps its current visibility.
        // For two users, slots one and two are filled and slot three is hidden.
        if (joinUserBeanList.size() >= 1) {
            LiveJoinUserBean userBean = joinUserBeanList.get(0);

            String imgUrl = userBean.getImg_s();

            if (!TextUtils.isEmpty(imgUrl)) {
                imgCustomerOne.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(imgUrl)
                        .transform(new CircleTransform())
                        .into(imgCustomerOne);
            }

            if (joinUserBeanList.size() >= 2) {
                LiveJoinUserBean userBean1 = joinUserBeanList.get(1);

                imgUrl = userBean1.getImg_s();

                if (!TextUtils.isEmpty(imgUrl)) {
                    imgCustomerTwo.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(imgUrl)
                            .transform(new CircleTransform())
                            .into(imgCustomerTwo);
                }

                if (joinUserBeanList.size() >= 3) {
                    LiveJoinUserBean userBean2 = joinUserBeanList.get(2);

                    imgUrl = userBean2.getImg_s();

                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgCustomerThree.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(imgUrl)
                                .transform(new CircleTransform())
                                .into(imgCustomerThree);
                    }

                } else {
                    imgCustomerThree.setVisibility(View.INVISIBLE);
                }

            } else {
                imgCustomerTwo.setVisibility(View.INVISIBLE);
                imgCustomerThree.setVisibility(View.INVISIBLE);
            }
        } else {
            imgCustomerOne.setVisibility(View.INVISIBLE);
        }

        // The online count is updated only when the list holds at least one user.
        tvCustomerNums.setText(data.getOnline_total() + "人");

    }


    void uploadLiveProductListFromServer() {

        // The result is read through Action.$LoadModel.Failed; on failure the product card is
        // hidden.
        Action.$LoadModel(liveGoodsListModel);
        if (Action.$LoadModel.Failed) {
            arlProduct.setVisibility(View.INVISIBLE);
        }
        // Only code 1 updates the card, and Action.$UIThread() comes before the view updates.
        if (liveGoodsListModel.getCode() == 1) {
            Action.$UIThread();

            List<HomeGoodsItemsBean> homeGoodsItemsBeanList = liveGoodsListModel.getList();

            if (homeGoodsItemsBeanList == null || homeGoodsItemsBeanList.isEmpty()) {
                imgProduct.hiddenBadge();
                arlProduct.setVisibility(View.INVISIBLE);
            } else {

                // The badge shows the number of goods, while the card shows only the first one. An
                // empty or null list hides both badge and card.
                imgProduct.showTextBadge(homeGoodsItemsBeanList.size() + "");
                HomeGoodsItemsBean homeGoodsItemsBean = homeGoodsItemsBeanList.get(0);

                String url = homeGoodsItemsBean.getDefault_image();

                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(getContext()).load(url)
                            .into(imgProductHead);
                }
                tvProductName.setText(homeGoodsItemsBean.getGoods_name());
                tvProductPrice.setText("¥" + homeGoodsItemsBean.getPrice());
                tvProductOldPrice.setText("¥" + homeGoodsItemsBean.getScPrice());
                // ORs the strike-through flag into the existing paint flags, so the old price is
                // crossed out without losing other flags.
                tvProductOldPrice.getPaint().setFlags(tvProductOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                arlProduct.setVisibility(View.VISIBLE);
            }
        }

    }

    void uploadLiveJoinModelToServer() {
        // Shows a progress dialog with the progress_message string around the join load.
        Dialog dialog = Action.$ProgressDialog()
                .message(progress_message).dialog();
        Action.$LoadModel(liveJoinModel);
        if (Action.$LoadModel.Failed) {
            // A failed load shows a dialog that pops the fragment on confirm.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("加入直播失败，请稍后再试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });

            AlertDialog dg = builder.create();
            dg.show();
            dialog.dismiss();
        }
        dialog.dismiss();
        // Code 1 stores the data in liveData and builds the room views. Any other code shows the
        // server message as a toast and pops.
        if (liveJoinModel.getCode() == 1) {
            LiveJoinBean liveJoinBean = liveJoinModel.getData();
            liveData = liveJoinBean;

            initRoomViews(liveData);
        } else {
            Action.$Toast(liveJoinModel.getMsg());
            pop();
        }
    }

    void updateLiveOutFromServer() {

        // Loads liveOutModel for this live id; the response is not read.
        Action.$LoadModel(liveOutModel);
    }

    void uploadLiveInfoModelToServer() {


        // Called by the repeating task. Only code 1 passes the data on to refresh the avatars and
        // online count; a failure changes nothing.
        Action.$LoadModel(liveInfoModel);
        if (Action.$LoadModel.Failed) {

        }
        if (liveInfoModel.getCode() == 1) {
            LiveJoinBean liveJoinBean = liveInfoModel.getData();
            initCustomerHeaderAndImg(liveJoinBean);
        }
    }

    /**
     * Runs on the UI thread one second after each call and stops both join animations.
     */
    @UiThread(delay = 1000)
    void stopAnimiation() {
        mActiveController.getCommonJoinAnim().stopAnim();
        mActiveController.getGeneralJoinAnim().stopAnim();
    }

    /**
     * Runs on the UI thread because it is reached from the join load. It fills in the host avatar
     * and name, adds up to two pinned notices and installs the message list.
     */
    @UiThread
    void initRoomViews(LiveJoinBean data) {
        if (!TextUtils.isEmpty(data.getMaster_avatar())) {
            Picasso.with(getContext()).load(data.getMaster_avatar())
                    .transform(new CircleTransform())
                    .into(imgHeader);
        }
        tvName.setText(data.getMaster_name());
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
        // Each non-empty notice becomes its own list entry, with an orange span from 0 to 5
        // covering the five-character prefix "直播消息：".
        if (!TextUtils.isEmpty(data.getCommon_msg())) {
            liveMessageEntity.style.append("直播消息：" + data.getCommon_msg() + " ");
            liveMessageEntity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(liveMessageEntity);
        }
        if (!TextUtils.isEmpty(data.getCommon_msg2())) {
            LiveMessageEntity liveMessageEntity1 = new LiveMessageEntity();
            liveMessageEntity1.style.append("直播消息：" + data.getCommon_msg2() + " ");
            liveMessageEntity1.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(liveMessageEntity1);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(messageAdapter);

        // Joins the chat room under the same id used for sending and quitting. Success announces
        // the join through the receiver; an error shows its message and pops the fragment.
        RongIM.getInstance().joinChatRoom("chatroom" + liveid,-1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mReciverMessages.onNext(LiveSendMessage.getInstance().joinRoomMsg("chatroom" + liveid));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                pop();
            }
        });
    }

}
