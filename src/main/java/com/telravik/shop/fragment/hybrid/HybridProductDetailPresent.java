/*
 * Drives a product detail page inside the hybrid web container. It reads the goods id from the
 * bundle and adds a toolbar view with cart and share buttons to the parent's transparent toolbar,
 * swapping their icons as the toolbar's scroll fraction changes. Cart and share clicks need a
 * logged-in user; otherwise a login page is opened for a result, and onActivityResult resumes the
 * same action afterwards. Sharing loads a share record from the server and opens a share board
 * built from it.
 */
package com.telravik.shop.fragment.hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.fragment.hybrid.view.HybridProductDetailToolbarView;
import com.telravik.shop.fragment.hybrid.view.HybridProductDetailToolbarView_;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.rpc.ShareModel_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;

import zhan.transparent.OnTransparentListener;

@EBean
public class HybridProductDetailPresent extends HybridTransToolBarPresent {
    /**
     * Filled from the string resources of the same names: the text of the progress dialog and the
     * toast shown when the load fails.
     */
    @StringRes
    String progress_message, toast_error_message;
    @RootContext
    Context context;
    /**
     * The query template takes goodsId and the current user's uid, so both must be available
     * before a load; goods 42 and uid 7 give goods_id=42&uid=7, sorted by share.
     */
    @Model(async = true, lazy = true, orderBy = "share", query = "goods_id={goodsId}&uid={com.telravik.shop.GlobalConfig.user.getUid()}")
    @ServerModel
    ShareModel_ shareModel;

    /**
     * Shows a progress dialog and loads shareModel. On the UI thread it then opens a share board
     * for WeChat, WeChat moments and QQ when the server code is 1, or toasts the server message
     * otherwise. A failed load toasts the error text instead.
     */
    void updateShareModelFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(shareModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        Action.$UIThread();
        if (shareModel.getCode() == 1){
            UMImage image = new UMImage(context, shareModel.getData().getGoods_info().getDefault_image());
            UMWeb web = new UMWeb(shareModel.getData().getUrl(),
                    shareModel.getData().getGoods_info().getGoods_title(),
                    shareModel.getData().getGoods_info().getGoods_des(), image);
            // The share board needs an Activity, so the root context must be one whenever sharing
            // runs.
            ShareAction sha = new ShareAction((Activity)context);
            sha.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ);
            sha.withMedia(web);
            sha.open();
            sha.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // Choosing any platform on the board stops the live player.
                    LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
                }
            });
        }else {
            Action.$Toast(shareModel.getMsg());
        }
    }

    HybridProductDetailToolbarView toolBarView;
    /**
     * Set by initBundle from the goods_id extra; the share query reads it, so it stays null until
     * a bundle is applied.
     */
    String goodsId;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        goodsId = bundle.getString("goods_id");
    }

    @Override
    void initViews() {
        // The parent creates transToolbar in its own initViews, so this call must come before the
        // toolbar view is added to it.
        super.initViews();
        toolBarView = HybridProductDetailToolbarView_.build(context);
        // Registered so the toolbar view receives bus events; unBind unregisters the same
        // instance.
        EventBus.getDefault().register(toolBarView);
        transToolbar.addView(toolBarView);
        transToolbar.addOnScrollStateListener(new OnTransparentListener() {
            @Override
            public void onTransparentStart(float fraction) {
            }

            @Override
            public void onTransparentEnd(float fraction) {
            }

            @Override
            public void onTransparentUpdateFraction(float fraction) {
                // 200 matches the max offset the parent sets, so only at exactly that fraction do
                // the buttons use the hybrid icons; any other fraction uses the yhq_top and
                // share_btn drawables.
                if (fraction == 200.0F){
                    toolBarView.setImgCartBackground(R.mipmap.icon_hybrid_car);
                    toolBarView.setImgShareBackground(R.mipmap.icon_hybrid_share);
                }else {
                    toolBarView.setImgCartBackground(R.drawable.yhq_top);
                    toolBarView.setImgShareBackground(R.drawable.share_btn);
                }
            }
        });
        toolBarView.setOnImgCartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login with request code 3, which onActivityResult
                // handles.
                if (GlobalConfig.user == null)

                    hybridView.startForResult(
                            3,
                            "ylmg://user_login"
                    );
                else

                    hybridView.startForResult(
                            -1,
                            "ylmg://hybrid?type=hybrid_type_normal_local_cart&urlParam=cart.html&title=购物车"
                    );
            }
        });
        toolBarView.setOnImgShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user goes to login with request 1, and onActivityResult then
                // restarts the share load; a logged-in user loads at once.
                if (GlobalConfig.user == null)
                    hybridView.startForResult(
                            1,
                            "ylmg://user_login"
                    );
                else
                    updateShareModelFromServer();
            }
        });
    }

    @Override
    public void unBind() {
        super.unBind();
        // Pairs with the register in initViews, so the bus drops the toolbar view when the page
        // unbinds.
        EventBus.getDefault().unregister(toolBarView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Only result code 153 triggers anything. Request 1 resumes the share load after login,
        // request 2 resyncs the web view's cookies, and request 3 opens the cart after login.
        if (requestCode == 1 && resultCode == 153) {
            updateShareModelFromServer();
        }else if (requestCode == 2 && resultCode == 153)
            hybridView.synicCookie();
        else if (requestCode == 3 && resultCode == 153)
            hybridView.startForResult(
                    -1,
                    "ylmg://hybrid?type=hybrid_type_normal_local_cart&urlParam=cart.html&title=购物车"
            );
    }
}
