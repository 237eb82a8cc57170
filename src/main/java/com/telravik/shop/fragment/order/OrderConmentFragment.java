/*
 * Shows a paged, pull-to-refresh list of orders from the server beneath a dismissable notice bar.
 * A swipe starts a refresh, and so does autoRefresh, which is called from onResume and on events
 * posted under TAG_WAIT_RECEIVE_REFRESH. A refresh resets currentPage to 1, while reaching the end
 * of the list requests the next page. Both paths run updateNoPayModelFromServer, where the
 * isLoadMore flag decides whether the adapter list is replaced or appended and which loading
 * indicator is stopped.
 */
package com.telravik.shop.fragment.order;

import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.OrderNoneAdapter;
import com.telravik.shop.rpc.OrderNoneModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_order_none_layout)
public class OrderConmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    public static final String TAG_WAIT_RECEIVE_REFRESH = "tag_wait_receive_refresh";
    @ViewById
    TextView tvNotice;
    @Bean
    OrderNoneAdapter adapter;

    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    View emptyView;
    @ViewById
    View flNotice;

    int currentPage = 1;
    /**
     * The query is filled from PersonInfoHelper's id and ticket and from currentPage, and lazy
     * loading defers the request to $LoadModel, so currentPage must already hold the wanted page
     * before each load.
     */
    @Model(orderBy = "conment",query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&page={currentPage}", async = true,lazy = true)
    @ServerModel
    OrderNoneModel_ orderNoneModel;

    @AfterViews
    void initViews() {
        SpannableString ss = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // Colors the last four characters of the notice blue.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), ss.length() - 4, ss.length(), 0);
        tvNotice.setText(ss);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
    }

    @Click
    void noorder_freelook() {
        EventBus.getDefault().post("tag_selected_tag", 0);
        getActivity().finish();
    }

    @Click
    void imgClose() {
        flNotice.setVisibility(View.GONE);
    }

    @Click
    void flNotice() {
        // The service URL is percent-encoded so it travels whole as the urlParam value of the
        // hybrid route.
        ContainerActivity_.intent(this)
                .url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM))
                .start();
    }

    @Subscriber(tag = TAG_WAIT_RECEIVE_REFRESH)
    void getRefresh() {
        srlf.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        srlf.autoRefresh();
    }

    /**
     * True while the current load is a next-page request and false for a refresh; loadMore or
     * onRefresh sets it before each load.
     */
    boolean isLoadMore;

    void updateNoPayModelFromServer() {
        Action.$LoadModel(orderNoneModel);
        if (Action.$LoadModel.Failed) {
            //ACTION: If have failed, stop the load more or SwipeRefreshLayout
            if (isLoadMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                srlf.onRefreshComplete();
            }
            //ACTION: Show error message
            Action.$Toast(R.string.toast_error_message);
        }
        // Success handling runs only while the list view is bound.
        if (recyclerView != null) {
            if (orderNoneModel.getCode() == 1) {
                // The next page follows the page the server reports: page 2 of 3 sets currentPage
                // to 3 and keeps load-more on, while page 3 of 3 turns it off until a refresh.
                currentPage = orderNoneModel.getCurrentPage()+1;
                //ACTION: if it is the last page, don't call loadmore unless refresh
                if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(orderNoneModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    // A refresh shows the notice bar again even if the user closed it, but an
                    // empty list hides it again just below.
                    flNotice.setVisibility(View.VISIBLE);
                    adapter.setList(orderNoneModel.getResult());
                    srlf.onRefreshComplete();
                }
                if (adapter.getItemCount() == 0){
                    flNotice.setVisibility(View.GONE);
                }
            } else {
                // Any code other than 1 shows the server's message and stops whichever indicator
                // is active.
                Action.$Toast(orderNoneModel.getMsg());
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // Restarting at page 1 makes the query fetch the first page; the load then moves
        // currentPage past the page it received.
        currentPage = 1;
        updateNoPayModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            recyclerView.onLoadMoreComplete();
            return;
        }
        // Here currentPage already holds the page after the last one loaded.
        isLoadMore = true;
        updateNoPayModelFromServer();
    }
}
