/*
 * Shows the user's refund orders as a paged list with pull-to-refresh, load-more and a dismissible
 * notice. After the views are bound, initViews colors the notice, sets up the list, its load-more
 * footer and empty view, and registers this fragment as both listeners. Every resume triggers an
 * auto refresh. onRefresh resets to page 1 and loadMore requests the next page, both through
 * updateNoPayModelFromServer. currentPage and isLoadMore are the state the listeners pass to that
 * method, which decides between replacing and appending.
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
import com.telravik.shop.adapter.OrderRefundAdapter;
import com.telravik.shop.rpc.OrderNoneModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_order_none_layout)
public class OrderRefundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @ViewById
    RecyclerViewFinal recyclerView;

    @Bean
    OrderRefundAdapter adapter;

    @ViewById
    View emptyView;
    @ViewById
    TextView tvNotice;
    @ViewById
    View flNotice;
    /**
     * Next page to request; it starts at 1 and after each successful load becomes the server's
     * current page plus one.
     */
    int currentPage = 1;
    boolean isLoadMore;

    /**
     * The query reads currentPage when the model loads, so setting the page before calling
     * $LoadModel selects which page is fetched; orderBy "refund" is passed along.
     */
    @Model(query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&page={currentPage}",orderBy = "refund",async = true,lazy = true)
    @ServerModel
    OrderNoneModel_ orderNoneModel;

    @AfterViews
    void initViews() {
        SpannableString contentSpan = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        // The span runs from length minus 4 to length, so only the last four characters of the
        // notice are colored.
        contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), contentSpan.length() - 4, contentSpan.length(), 0);
        tvNotice.setText(contentSpan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        AVLoadMoreView loadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
    }


    @Click
    void noorder_freelook() {
        // Posts an event on the default bus with an array holding 0, then finishes the hosting
        // activity.
        EventBus.getDefault().post("tag_selected_tag", new Object[]{0});
        getActivity().finish();
    }
    @Click
    void imgClose(){
        flNotice.setVisibility(View.GONE);
    }

    @Click
    void flNotice() {
        // Uri.encode escapes the service URL, so its own ?, & and = characters cannot split the
        // outer urlParam value.
        ContainerActivity_.intent(OrderRefundFragment.this).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment returns to the foreground.
        srlf.autoRefresh();
    }

    void updateNoPayModelFromServer() {
        Action.$LoadModel(orderNoneModel);
        // On a failed load, the active indicator is stopped while the view exists and a generic
        // error toast is shown.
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
        if (recyclerView != null) {
            // Paging follows the same rule as the ready-to-pay list: on page 2 of 2, currentPage
            // becomes 3 and load-more is turned off.
            if (orderNoneModel.getCode() == 1) {
                this.currentPage = orderNoneModel.getCurrentPage() + 1;
                if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(orderNoneModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    // A refresh shows the notice again, even if imgClose hid it earlier.
                    flNotice.setVisibility(View.VISIBLE);
                    adapter.setList(orderNoneModel.getResult());
                    srlf.onRefreshComplete();
                }
                // With no items, the notice is hidden and load-more is turned off, whatever the
                // page counts said.
                if (adapter.getItemCount() == 0) {
                    flNotice.setVisibility(View.GONE);
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                // For a non-success code, the server message is shown and the active indicator is
                // stopped, without changing currentPage or the list.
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
        // Resetting to page 1 makes the query fetch the first page, and isLoadMore false makes
        // setList replace the old items.
        currentPage = 1;
        updateNoPayModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            // Ends the footer spinner so that load-more is not left stuck in its loading state.
            recyclerView.onLoadMoreComplete();
            return;
        }
        // Tells the update to append the next page instead of replacing the list.
        isLoadMore = true;
        updateNoPayModelFromServer();
    }


}
