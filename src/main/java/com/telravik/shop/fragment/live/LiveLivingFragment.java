/*
 * Plays a live video stream and runs the chat room that goes with it for a viewer. initViews fills
 * the header and notices from the join data, then registers this fragment with the shared message
 * receiver, joins the chat room, starts a timer that reloads viewer info, and starts playback.
 * Incoming room messages come back through the handle* callbacks, which update the chat list, join
 * animations or product panel, or show leave dialogs. onDestroy reports the exit, quits the room
 * and releases the receiver, animation controllers and timer, in that order.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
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
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveMessageAdapter;
import com.telravik.shop.http.HttpClientImp;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.live.LiveActiveController;
import com.telravik.shop.live.LiveAnimController;
import com.telravik.shop.live.LiveUtils;
import com.telravik.shop.live.activity.LiveReportActivity;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.interfaces.ILiveRecieveMsg;
import com.telravik.shop.live.task.LiveRecieverMessage;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.LiveJoinBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.rpc.bean.item.LiveJoinUserBean;
import com.telravik.shop.service.PersonInfoHelper;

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
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@EFragment(R.layout.fragment_live_living_layout)
public class LiveLivingFragment extends BaseFragment implements PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,ILiveRecieveMsg,RongIM.UserInfoProvider {

    /**
     * Join details passed in when the fragment is built. initViews reads the host avatar, name,
     * public notices and stream URL from it, so it must be set before the views are bound.
     */
    @FragmentArg
    LiveJoinBean data;
    @ViewById
    ImageView imgHeader;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvUid;
    @ViewById
    TextView tvCustomerNums;
    @ViewById
    ImageView imgCustomerOne;
    @ViewById
    ImageView imgCustomerTwo;
    @ViewById
    ImageView imgCustomerThree;
    @ViewById
    Button btnAttention;
    @ViewById
    View arlProduct;
    @ViewById
    TextView btnComplain;
    @ViewById
    ImageView imgProductHead;
    @ViewById
    TextView tvProductName;
    @ViewById
    TextView tvProductPrice;
    @ViewById
    TextView tvProductOldPrice;

    @ViewById
    EditText etMessage;
    @ViewById
    ImageView imgShare;
    @ViewById
    ImageView imgLove;
    @ViewById
    ImageView imgGift;

    @ViewById
    BGABadgeImageView imgProduct;
    @ViewById
    ImageView imgClose;
    @ViewById
    PLVideoView videoView;
    @ViewById
    RecyclerView messageList;
    @Bean
    LiveMessageAdapter messageAdapter;
    /**
     * Live room id. It is used to build the chat room id "chatroom" + liveid and fills the live_id
     * part of the server queries below.
     */
    @FragmentArg
    String liveid;

    /**
     * First product from the latest product list. It stays null until a product list loads, and
     * initProductInfo may only run once it is set.
     */
    HomeGoodsItemsBean homeGoodsItemsBean;

    @AfterViews
    void initViews(){
        // Pink normal state, lighter pink pressed, grey disabled, with 10 corner radius.
        btnAttention.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setCornerRadius(10)
                .setDefaultBgColor(Color.parseColor("#de70aa"))
                .setPressedBgColor(Color.parseColor("#FFA8FF"))
                .setDisabledBgColor(Color.parseColor("#ECECEC"))
                .create());
        btnComplain.setBackgroundDrawable(SelectorFactory.newShapeSelector().setCornerRadius(2)
                .setDefaultBgColor(Color.TRANSPARENT)
                .setPressedBgColor(Color.parseColor("#ECECEC"))
                .setStrokeWidth(2)
                .setDefaultStrokeColor(Color.WHITE).create());

        etMessage.setBackgroundDrawable(SelectorFactory.newShapeSelector().setCornerRadius(5)
        .setDefaultBgColor(Color.parseColor("#55000000")).create());
        // The avatar is loaded only for a non-empty URL and cropped to a circle.
        if(!TextUtils.isEmpty(data.getMaster_avatar())){
            Picasso.with(getContext())
                    .load(data.getMaster_avatar())
                    .transform(new CircleTransform())
                    .into(imgHeader);
        }
        tvName.setText(data.getMaster_name());

        // 添加公共消息
        if(!TextUtils.isEmpty(data.getCommon_msg())) {
            // Each public notice is shown as a chat line with a label in front. The span 0..5
            // colours exactly the five-character label "直播消息：" orange, so the notice text keeps
            // the adapter's default colour.
            LiveMessageEntity entity = new LiveMessageEntity();
            entity.style.append("直播消息：" + data.getCommon_msg() + " ");
            entity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(entity);
        }

        if(!TextUtils.isEmpty(data.getCommon_msg2())) {
            LiveMessageEntity entity1 = new LiveMessageEntity();
            entity1.style.append("直播消息：" + data.getCommon_msg2() + " ");
            entity1.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(entity1);
        }

        // Chat messages are listed top to bottom, so new items land at the end.
        LinearLayoutManager manager =new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(manager);
        messageList.setAdapter(messageAdapter);
        // The receiver is a shared instance. Registering this fragment as both subscriber and
        // callback routes room messages into the handle* methods below. onDestroy clears it.
        mReciverMessages = LiveRecieverMessage.getInstance();
        mReciverMessages.subscribe(this);
        mReciverMessages.setCallback(this);
        // The room id built here is the same one used when sending messages and when quitting in
        // onDestroy. On success a join message for this room goes out through the receiver. On
        // failure the error is shown and the fragment is popped.
        RongIM.getInstance().joinChatRoom("chatroom" + liveid, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mReciverMessages.onNext(LiveSendMessage.getInstance().joinRoomMsg("chatroom" + liveid));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(),errorCode.getMessage(),Toast.LENGTH_SHORT).show();
                pop();
            }
        });
        // The subscription is kept so onDestroy can unsubscribe it. Each tick reloads the live
        // info and refreshes the recent-viewer avatars.
        mHttpSubscription = LiveTask.time(6, 1, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                uploadLiveInfoModelToServer();
            }
        });
        // The timeout is set to 10 * 1000. Both listeners are set before the path and start, so
        // completion and errors during startup reach this fragment.
        AVOptions mAVOptions = new AVOptions();
        mAVOptions.setInteger("timeout",10 * 1000);
        mAVOptions.setInteger("mediacodec",2);
        videoView.setAVOptions(mAVOptions);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoPath(data.getPush_url());
        videoView.start();
    }

    /**
     * Handles both the Done action and IME_NULL, the value sent for a hardware Enter key. The
     * keyboard is hidden, the text is sent to the room and the field is cleared. Returning true
     * consumes the event; any other action returns false so the default handling runs.
     */
    @EditorAction
    boolean etMessage(int actionId){
        if(actionId ==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_NULL){
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
// 隐藏软键盘
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }
            String mes = etMessage.getText().toString();
            // The typed text goes out through the same receiver that feeds handleCommonMsg,
            // addressed to "chatroom" + liveid.
            mReciverMessages.onNext(LiveSendMessage.getInstance().commonMsg("chatroom" + liveid, mes));
            etMessage.setText("");
             return true;
        }
        return false;
    }


    /**
     * Asks for confirmation first. Only the positive button pops the fragment; the negative button
     * has no listener and just dismisses the dialog.
     */
    @Click
    void imgClose(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出观看吗？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.create().show();
    }

    @Click
    void btnComplain() {
        // LiveReportActivity receives everything inside one bundle under the extra key "b": a
        // title, a local asset page, the reporting user's id and the live id.
        Bundle bundle = new Bundle();

        bundle.putString("detail", "举报房间");
        bundle.putString("url", "file:///android_asset/complain.html");
        bundle.putString("report_uid",PersonInfoHelper.getId());
        bundle.putString("live_id",liveid);
        Intent intent = new Intent(getContext(), LiveReportActivity.class);
        intent.putExtra("b",bundle);
        startActivity(intent);
    }

    /**
     * The product panel opens with the details filled in only when a product has been loaded.
     * Otherwise it is hidden.
     */
    @Click
    void imgProduct(){
        if(homeGoodsItemsBean!=null){
            arlProduct.setVisibility(View.VISIBLE);
            initProductInfo();
        }else{
            arlProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }

    /**
     * When the fragment is detached getContext() is null, so no dialog can be built and false is
     * returned. Otherwise an error dialog whose button pops the fragment is shown, and true marks
     * the error as handled.
     */
    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        if(getContext() == null){
            return false;
        }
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
     * Names longer than six characters become their first five plus "..": "abcdefgh" gives
     * "abcde..", while a six-character name stays whole. The message content sits between the name
     * and the fixed "entered the room" suffix. show is called only when isStub() returns false,
     * then the text is set and the animation started.
     */
    @Override
    public void handleJoinMsg(LiveMessageEntity liveMessageEntity) {
        StringBuffer buffer = new StringBuffer();
        String name = liveMessageEntity.name;
        if (name.length() > 6) {
            name = name.substring(0, 5) + "..";
        }
        buffer.append(name).append("，").append(liveMessageEntity.content).append("进入直播间!");
        if(!mActiveController.getCommonJoinAnim().isStub()){
            mActiveController.show(mActiveController.getCommonJoinAnim(),getView());
        }
        mActiveController.getCommonJoinAnim().notifyAnim(buffer.toString());
        mActiveController.getCommonJoinAnim().startAnim();
    }

    @Override
    public void handleGeneralJoinMsg(LiveMessageEntity liveMessageEntity) {
        try {

            // Here the message content is itself JSON with "rank" and "content" keys. Both values
            // overwrite the entity's fields before the animation is driven. If either key is
            // missing or the JSON is malformed, the exception is printed and no animation runs.
            JSONObject generaljion_json = new JSONObject(liveMessageEntity.content);
            liveMessageEntity.level = generaljion_json.getString("rank");
            liveMessageEntity.content = generaljion_json.getString("content");
            if(!mActiveController.getGeneralJoinAnim().isStub()){
                mActiveController.show(mActiveController.getGeneralJoinAnim(),getView());
            }
            // Uses the same six-character name truncation as handleJoinMsg.
            mActiveController.getGeneralJoinAnim().notifyAnim(liveMessageEntity.level, liveMessageEntity.name.length() > 6 ? liveMessageEntity.name.substring(0, 5) + ".." : liveMessageEntity.name, liveMessageEntity.content);
            mActiveController.getGeneralJoinAnim().startAnim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCommonMsg(LiveMessageEntity liveMessageEntity) {
        // The sender level is matched out of the extra field, and the level decides the background
        // colour.
        liveMessageEntity.level = StringUtils.getInstance().match(liveMessageEntity.extra,1,"level");
        liveMessageEntity.level_backcolor = LiveUtils.getBackgroundColor(liveMessageEntity.level);

        liveMessageEntity.style.append(liveMessageEntity.name+"：" + liveMessageEntity.content + " ");
        // The span covers the name plus the full-width colon. For the name "Ann" the range is
        // 0..4, so only the content stays uncoloured.
        liveMessageEntity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")),0,liveMessageEntity.name.length()+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        messageAdapter.addItem(liveMessageEntity);
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        // This check runs after the new item is added. The list follows the new message only if
        // the item before it was the last visible one. With 10 items and position 9 visible, the
        // count becomes 11, 11 - 2 = 9 matches, and the list scrolls to 10. A user scrolled
        // further up is left where they are.
        if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 2) {
            messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
        }
    }

    @Override
    public void handleZan() {

    }

    @Override
    public void handleGift(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void handleRecommondGood(LiveMessageEntity liveMessageEntity) {
        // A product recommendation only triggers a reload of the product list. The message body
        // itself is not read.
        uploadLiveProductListFromServer();
    }

    @Override
    public void handleSecretAt(LiveMessageEntity liveMessageEntity) {
        
    }

    @Override
    public void handleStopTalk(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void handleKickOut(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * Offers to leave when the host ends the stream. Cancel keeps the viewer on the fragment.
     */
    @Override
    public void handleEndLive(LiveMessageEntity liveMessageEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播已结束直播，是否退出？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.show();
    }

    @Override
    public void handlePauseLive(LiveMessageEntity liveMessageEntity) {
        // Same dialog pattern as handleEndLive, shown for a paused stream.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播暂时离开直播间，是否离开？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.show();
    }

    /**
     * Resolves a chat user id from the HTTP client's cache only; nothing is fetched. The method
     * returns null when no entry exists or the cached JSON fails to parse. The avatar Uri is null
     * when img_m is null.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        String data = HttpClientImp.getInstance().getFromCache(s);
        try {
            if(data != null){
                NetworkBean.UserInfoW model = new Gson().fromJson(data,new TypeToken<NetworkBean.UserInfoW>(){}.getType());
                return new UserInfo(model.id,model.nickname,model.img_m == null?null:Uri.parse(model.img_m));
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * ==========data modle
     */
    @Model(async = true,lazy = true,query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&live_id={liveid}&user_role=1",orderBy = "liveProduct")
    @ServerModel
    HomeGoodsModel_ liveGoodsListModel;

    /**
     * Drives the join animations in the handle* methods. onDestroy clears it against the root
     * view.
     */
    LiveActiveController mActiveController = new LiveActiveController();

    /**
     * Created here and cleared in onDestroy.
     */
    LiveAnimController mAnimController = new LiveAnimController();

    /**
     * Live info for the current user and room. It is loaded each time uploadLiveInfoModelToServer
     * runs from the timer.
     */
    @Model(async = true,lazy = true,orderBy = "liveInfo",query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&live_id={liveid}")
    @ServerModel
    LiveJoinModel_ liveInfoModel;
    /**
     * Only the live id is sent. It is loaded once from onDestroy to report that the viewer left.
     */
    @Model(async = true,lazy = true,query = "live_id={liveid}",orderBy = "liveOut")
    @ServerModel
    NoDataModel_ liveOutModel;

    /**
     * Timer from initViews, unsubscribed in onDestroy.
     */
    Subscription mHttpSubscription;

    /**
     * Assigned in initViews. onDestroy null-checks it because the views may never have been bound.
     */
    LiveRecieverMessage mReciverMessages;

    @Override
    public void onDestroy() {
        // The exit report is loaded before the rest of the teardown. Quitting the room ignores
        // both the success and error results.
        updateLiveOutFromServer();
        super.onDestroy();
        RongIM.getInstance().quitChatRoom("chatroom"+liveid, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        if(mReciverMessages != null){
            mReciverMessages.clear();
        }
        if(mActiveController != null){
            mActiveController.clear(getView());
        }
        if(mAnimController != null){
            mAnimController.clear(getView());
        }
        if(mHttpSubscription != null && !mHttpSubscription.isUnsubscribed()){
            mHttpSubscription.unsubscribe();
        }
    }

    /**
     * Shows up to three recent viewer avatars from the reloaded live info. The null check on
     * imgCustomerOne skips all work when the views are not bound. When the list has one entry the
     * second and third slots are made invisible; with two entries only the third is. An entry with
     * an empty URL leaves its slot as it was.
     */
    void initCustomerHeaderAndImg(LiveJoinBean data){
        if(imgCustomerOne!= null) {
            List<LiveJoinUserBean> joinUserBeanList = data.getLatest_user();
            if (joinUserBeanList != null && !joinUserBeanList.isEmpty()) {
                if (joinUserBeanList.size() >= 1) {
                    LiveJoinUserBean bean = joinUserBeanList.get(0);
                    String url = bean.getImg_s();
                    if (!TextUtils.isEmpty(url)) {
                        imgCustomerOne.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(url).transform(new CircleTransform()).into(imgCustomerOne);
                    }
                    if (joinUserBeanList.size() >= 2) {
                        LiveJoinUserBean bean1 = joinUserBeanList.get(1);
                        url = bean1.getImg_s();
                        if (!TextUtils.isEmpty(url)) {
                            imgCustomerTwo.setVisibility(View.VISIBLE);
                            Picasso.with(getContext()).load(url).transform(new CircleTransform()).into(imgCustomerTwo);
                        }
                        if (joinUserBeanList.size() >= 3) {
                            LiveJoinUserBean bean2 = joinUserBeanList.get(2);
                            url = bean2.getImg_s();
                            if (!TextUtils.isEmpty(url)) {
                                imgCustomerThree.setVisibility(View.VISIBLE);
                                Picasso.with(getContext()).load(url).transform(new CircleTransform()).into(imgCustomerThree);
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
                // The label shows the size of the returned recent-user list followed by "人". A
                // null or empty list leaves the label unchanged.
                tvCustomerNums.setText(joinUserBeanList.size() + "人");
            }
        }
    }

    /**
     * Reloads the room's product list. A failed load hides the panel.
     */
    void uploadLiveProductListFromServer(){
        Action.$LoadModel(liveGoodsListModel);
        if (Action.$LoadModel.Failed) {
            arlProduct.setVisibility(View.INVISIBLE);
        }
        int code = liveGoodsListModel.getCode();
        // Only a code of 1 counts as success; any other code leaves the badge and panel as they
        // were. On success the badge shows the product count as text, for example "3", and the
        // first product fills the panel, which is made visible. An empty or null list removes the
        // badge and hides the panel.
        if (code == 1) {
            Action.$UIThread();
            List<HomeGoodsItemsBean> homeGoodsItemsBeanList = liveGoodsListModel.getList();
            if (homeGoodsItemsBeanList != null && !homeGoodsItemsBeanList.isEmpty()) {

                imgProduct.showTextBadge(homeGoodsItemsBeanList.size()+"");

                homeGoodsItemsBean = homeGoodsItemsBeanList.get(0);
                initProductInfo();
                arlProduct.setVisibility(View.VISIBLE);
            } else {
                imgProduct.hiddenBadge();
                arlProduct.setVisibility(View.INVISIBLE);
            }
        }
    }


    void updateLiveOutFromServer(){
        // The response is not read.
        Action.$LoadModel(liveOutModel);
    }


    void uploadLiveInfoModelToServer(){
        Action.$LoadModel(liveInfoModel);
        // A failed load takes no action here. Only a code of 1 passes the returned data on to the
        // avatar refresh.
        if(Action.$LoadModel.Failed){

        }
        int code = liveInfoModel.getCode();
        if(code == 1){
            LiveJoinBean data = liveInfoModel.getData();

            initCustomerHeaderAndImg(data);
        }
    }

    /**
     * Requires homeGoodsItemsBean to be non-null; both callers set or check it first. The image
     * loads only for a non-empty URL.
     */
    void initProductInfo(){
        String url = homeGoodsItemsBean.getDefault_image();
        if(!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(imgProductHead);
        }
        tvProductName.setText(homeGoodsItemsBean.getGoods_name());
        // Both prices are prefixed with "¥". The old price is struck through by OR-ing the
        // strike-through flag into the existing paint flags, so flags already set on the paint are
        // kept.
        tvProductPrice.setText("¥" + homeGoodsItemsBean.getPrice());

        tvProductOldPrice.setText("¥" + homeGoodsItemsBean.getScPrice());
        tvProductOldPrice.getPaint().setFlags(tvProductOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
