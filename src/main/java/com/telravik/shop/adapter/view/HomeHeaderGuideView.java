/*
 * Shows the home guide block of four image entries. Three of them come only from the bound bean;
 * the limited-time entry also loads its own model from the server and runs a countdown. bindData
 * sets the images, starts the server load and wires each click to a router URL. The loaded model,
 * the CountDownTimer and its end point on the elapsedRealtime clock are shared among the load
 * result, the attach and detach callbacks and the click handlers.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeLimitGoodsModel_;
import com.telravik.shop.rpc.bean.HomeClassifyBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.rpc.bean.item.HomeGuideItemBean;
import com.telravik.shop.rpc.bean.item.entity.HomeGuideItemContentBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_category_layout)
public class HomeHeaderGuideView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<HomeGuideItemBean> {

    @ViewById
    ImageView imgXSQGTitle;
    @ViewById
    ImageView imgXSQGContent;
    /**
     * Set to null when HomeHeaderGuideView_ is constructed and filled only when a load completes,
     * so the handlers that read it must allow null.
     */
    @Model(lazy = true, async = true, orderBy = "xsqg")
    @ServerModel
    HomeLimitGoodsModel_ serverHomeXSQGModel;

    @ViewById
    ImageView imgMRXPTitle;

    @ViewById
    ImageView imgYYMGTitle;
    @ViewById
    ImageView imgSBJFTitle;

    @ViewById
    CountdownView countDownView;
    CountDownTimer countDownTimer;
    /**
     * The moment the countdown reaches zero, measured on the SystemClock.elapsedRealtime clock,
     * kept so that a reattached view can resume with the time left.
     */
    long countDownEndElapsed;


    public HomeHeaderGuideView(Context context) {
        super(context);
        // The view fills the parent's width, wraps its content height and has 10 px margins above
        // and below.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 10);
        setLayoutParams(lp);
    }

    @Override
    public void bindData(final HomeGuideItemBean homeGuideItemBean) {

        //图片加载
        HomeGuideItemContentBean xsqgModel = homeGuideItemBean.getXsqg();

        // An empty image URL skips the load, so the ImageView keeps whatever it showed before; the
        // same rule holds for the other three entries.
        if (!TextUtils.isEmpty(xsqgModel.getImg())) {
            Picasso.with(getContext()).load(xsqgModel.getImg()).into(imgXSQGTitle);
        }

        updateHomeXSQGModelFromServer();


        HomeGuideItemContentBean mrxpModel = homeGuideItemBean.getMrxp();

        if (!TextUtils.isEmpty(mrxpModel.getImg())) {
            Picasso.with(getContext()).load(mrxpModel.getImg()).into(imgMRXPTitle);
        }


        //一元购
        HomeGuideItemContentBean yymgModel = homeGuideItemBean.getYymg();

        if (!TextUtils.isEmpty(yymgModel.getImg())) {
            Picasso.with(getContext()).load(yymgModel.getImg()).into(imgYYMGTitle);
        }


        HomeGuideItemContentBean sbjfModel = homeGuideItemBean.getSbjf();

        if (!TextUtils.isEmpty(sbjfModel.getImg())) {
            Picasso.with(getContext()).load(sbjfModel.getImg()).into(imgSBJFTitle);
        }

        imgXSQGContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the load has finished does nothing, and so does a model without a
                // classify.
                if (serverHomeXSQGModel == null) {
                    return;
                }
                HomeClassifyBean bean = serverHomeXSQGModel.getClassify();
                if (bean != null) {
                    int classify_id = bean.getId();
                    String url = "http://www.shop.example/appactivitynew/xsqg?classify_id=" + classify_id;
                    Routers.open(getContext(), "ylmg://container" + "?url=" + Uri.encode("ylmg://hybrid" + "?type=hybrid_type_normal_back_url&title=限时抢购&urlParam=" + Uri.encode(url)));
                }
            }
        });
        imgMRXPTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "mrxp";
                String title = "每日新品";

                Routers.open(getContext(), "ylmg://container" + "?url=" + Uri.encode("ylmg://goods_show_linear" + "?title=" + title + "%26type=" + type + "%26gridRow=2%26headerType=type_header_with_mrxp"));
            }
        });
        imgYYMGTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.shop.example/appactivitynew/yymg";
                Routers.open(getContext(), "ylmg://container" + "?url=" + Uri.encode("ylmg://hybrid" + "?type=hybrid_type_normal_back_url&title=一元美购&urlParam=" + Uri.encode(url)));
            }
        });
        imgSBJFTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read from the bound bean at tap time.
                HomeGuideItemContentBean bean = homeGuideItemBean.getSbjf();
                Routers.open(getContext(), "ylmg://container" + "?url=" + Uri.encode("ylmg://goods_show_linear" + "?title=双倍积分%26type=" + bean.getType()));
            }
        });
    }

    /**
     * HomeHeaderGuideView_ overrides this and runs it as a chain. The load runs through a
     * background loader, the Failed branch becomes the error toast, and everything after $UIThread
     * runs on the main thread once the load completes.
     */
    void updateHomeXSQGModelFromServer() {
        Action.$LoadModel(serverHomeXSQGModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        Action.$UIThread();
        int code = serverHomeXSQGModel.getCode();
        if (code == 1) {
            // Server times are in seconds; multiplying by the long literal 1000L gives
            // milliseconds as a long.
            long nowTime = serverHomeXSQGModel.getTime() * 1000L;
            long startTime = serverHomeXSQGModel.getClassify().getStarttime() * 1000L;
            long endTime = serverHomeXSQGModel.getClassify().getEndtime() * 1000L;

            // Cancelling any earlier timer first keeps two timers from updating the same view
            // after a rebind.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Example with now=1000 s, start=900 s and end=4600 s: the sale has begun, so the view
            // shows and counts down 3,600,000 ms. With start=1200 s, the view is hidden and no
            // timer starts.
            if (startTime > nowTime) {//未开始
                countDownView.setVisibility(View.GONE);
            } else {
                countDownView.setVisibility(View.VISIBLE);
                // The end point is stored on the local elapsed clock, so later remaining times
                // need no further server time.
                countDownEndElapsed = SystemClock.elapsedRealtime() + (endTime - nowTime);
                startCountDown(endTime - nowTime);
            }


            List<HomeGoodsItemsBean> goodsList = serverHomeXSQGModel.getList();
            if (goodsList!=null&&!goodsList.isEmpty()){
                // Only the first goods item's default image fills the content slot.
                HomeGoodsItemsBean itemsBean = goodsList.get(0);
                String url = itemsBean.getDefault_image();
                if (!TextUtils.isEmpty(url)){
                    Picasso.with(getContext()).load(url).into(imgXSQGContent);
                }
            }

        } else {
            // Any code other than 1 counts as a failure, and the server's message is shown
            // instead.
            String errorMsg = serverHomeXSQGModel.getMsg();
            Action.$Toast(errorMsg);
        }

    }

    void startCountDown(long millis) {
        // The timer ticks every 1000 ms and passes the milliseconds left to the view; onFinish
        // hides the countdown.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                countDownView.updateShow(l);
            }

            @Override
            public void onFinish() {
                countDownView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a visible countdown is resumed; one hidden because the sale has not begun stays
        // stopped. Example: if the view is detached with 3,600,000 ms left and reattached 60 s
        // later, this calls startCountDown(3,540,000).
        if (countDownTimer != null && countDownView != null && countDownView.getVisibility() == View.VISIBLE) {
            countDownTimer.cancel();
            startCountDown(countDownEndElapsed - SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer ends ticks to an off-screen view; onAttachedToWindow restarts it from
        // countDownEndElapsed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
