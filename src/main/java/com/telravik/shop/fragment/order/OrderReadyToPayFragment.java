/*
 * Lists unpaid orders with the same refresh and load-more flow as OrderNoneFragment, sorted by
 * "noPayOrder". Rows go into an AdapterLinearLayout placed inside a ScrollViewFinal. The scroll
 * view supplies the load-more footer and callback, and the code switches the empty view itself.
 * onResume triggers a refresh from page 1; loadMore appends later pages, and currentPage and
 * isLoadMore carry the paging state between calls.
 */
package com.telravik.shop.fragment.order;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderReadyToPayAdapter;
import com.telravik.shop.rpc.OrderReadyToPayModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_order_ready_pay_layout)
public class OrderReadyToPayFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @ViewById
    SwipeRefreshLayoutFinal srlf;
    /**
     * A ScrollViewFinal, not a RecyclerView; it supplies the load-more footer and callback while
     * dataList holds the rows.
     */
    @ViewById
    ScrollViewFinal recyclerView;
    @ViewById
    View emptyView;

    @Bean
    OrderReadyToPayAdapter adapter;

    /**
     * Lays out one child view per adapter item inside the scroll view.
     */
    @ViewById
    AdapterLinearLayout dataList;

    /**
     * The braced values are filled in at load time, so each request carries the user's id and
     * ticket and the currentPage value of that moment.
     */
    @Model(query = "uid=" +
            "{com.telravik.shop.service.PersonInfoHelper.getId()}" +
            "&ticket=" + "{com.telravik.shop.service.PersonInfoHelper.getTicket()}" +"&page=" + "{currentPage}",
            async = true, orderBy = "noPayOrder", lazy = true)
    @ServerModel
    OrderReadyToPayModel_ readyToPayListModel;

    /**
     * Next page to request; it is reset to 1 by onRefresh and set to the reply's page plus one
     * after each successful load.
     */
    int currentPage = 1;
    /**
     * Chooses between appending and replacing rows, and which spinner to stop, when the reply
     * arrives.
     */
    boolean isLoadMore;
    @AfterViews
    void initViews() {
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        dataList.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
    }
    @Click
    void noorder_freelook() {
        // Same as in OrderNoneFragment: posts index 0 under "tag_selected_tag" and closes the
        // activity.
        EventBus.getDefault().post("tag_selected_tag", new Object[]{0});
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume leads to onRefresh, so the list is reloaded from page 1.
        srlf.autoRefresh();


    }


    /**
     * Loads readyToPayListModel for currentPage. On code 1 it advances the page, sets the
     * load-more state, appends or replaces rows and switches the empty view. Any other code shows
     * the server's message and stops the spinner.
     */
    void updateNoPayModelFromServer() {
        Action.$LoadModel(readyToPayListModel);
        if (Action.$LoadModel.Failed) {
            if (recyclerView != null) {
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (recyclerView!=null){
            if (readyToPayListModel.getCode() == 1) {
                currentPage = readyToPayListModel.getCurrentPage()+1;

                // Example: page 1 of 1 turns load-more off, while page 1 of 4 keeps it on and sets
                // currentPage to 2.
                if (readyToPayListModel.getCurrentPage() >= readyToPayListModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(readyToPayListModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    adapter.setList(readyToPayListModel.getResult());
                    srlf.onRefreshComplete();
                }
                // No empty view is registered with a list widget here, so visibility is swapped by
                // hand: an empty adapter hides dataList and shows emptyView, otherwise the
                // reverse.
                if (adapter.getItemCount()==0){
                    dataList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    dataList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                Action.$Toast(readyToPayListModel.getMsg());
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
        isLoadMore=false;
        // Reset before loading, because the model query reads currentPage.
        currentPage = 1;
        updateNoPayModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            // The footer must still be told the load finished, or it would stay in its loading
            // state.
            recyclerView.onLoadMoreComplete();
            return;
        }
        isLoadMore=true;
        updateNoPayModelFromServer();
    }

}
