/*
 * Shows the user's orders awaiting receipt in a pull-to-refresh list that loads further pages on
 * scroll. initViews wires the notice text, layout manager, load-more footer, empty view and
 * adapter, then auto-refreshes. onRefresh and loadMore set the mode and page and call
 * updateNoPayModelFromServer, which loads the server model and either replaces or appends the
 * list. Refreshes also run on every resume and on an EventBus post tagged
 * TAG_WAIT_RECEIVE_REFRESH.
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
import com.telravik.shop.adapter.OrderWaitReceiveAdapter;
import com.telravik.shop.rpc.OrderNoneModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_order_none_layout)
public class OrderWaitReceiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Tag that other code posts on the default EventBus to make getRefresh reload the list.
     */
    public final static String TAG_WAIT_RECEIVE_REFRESH = "tag_wait_receive_refresh";

    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    View flNotice;
    @ViewById
    TextView tvNotice;
    @Bean
    OrderWaitReceiveAdapter adapter;
    /**
     * The query placeholders are filled with the user id, the ticket and currentPage, and
     * "waitReceive" is sent as the orderBy value; the model is declared lazy and async.
     */
    @Model(lazy = true, async = true,
            query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&page={currentPage}",
            orderBy = "waitReceive")
    @ServerModel
    OrderNoneModel_ orderNoneModel;
    /**
     * isLoadMore selects append versus replace; currentPage is the next page to request, starting
     * at 1 and reset by each refresh.
     */
    boolean isLoadMore;
    int currentPage = 1;

    @AfterViews
    void initViews() {
        String msg = "签收七天可联系卖家退换货，如有争议 平台仲裁";
        SpannableString css = new SpannableString(msg);
        // Colors the last four characters of the notice blue.
        css.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), css.length() - 4, css.length(), 0);
        tvNotice.setText(css);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);

        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        // The list shows emptyView in place of rows when the adapter holds no items.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        srlf.setOnRefreshListener(this);
        // autoRefresh triggers onRefresh, so the first page loads as soon as the views are set up.
        srlf.autoRefresh();
    }

    @Click
    void noorder_freelook() {
        // Posts tag_selected_tag with an argument of 0, then closes the hosting activity.
        EventBus.getDefault().post("tag_selected_tag", new Object[]{0});
        getActivity().finish();
    }

    @Click
    void imgClose() {
        flNotice.setVisibility(View.GONE);
    }

    @Click
    void flNotice() {
        // Uri.encode keeps the service URL's own separators from being read as part of the outer
        // query.
        ContainerActivity_.intent(this)
                .url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM))
                .start();
    }

    @Subscriber(tag = TAG_WAIT_RECEIVE_REFRESH)
    void getRefresh() {
        srlf.autoRefresh();
    }

    void updateNoPayModelFromServer() {
        Action.$LoadModel(orderNoneModel);
        // On failure it ends whichever spinner started this request and shows the generic error
        // toast.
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
            if (orderNoneModel.getCode() == 1) {
                // For example, a server report of page 1 of 4 makes the next request ask for page
                // 2 and keeps load-more enabled; page 4 of 4 disables it.
                currentPage = orderNoneModel.getCurrentPage() + 1;
                if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(orderNoneModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    flNotice.setVisibility(View.VISIBLE);
                    adapter.setList(orderNoneModel.getResult());
                    srlf.onRefreshComplete();
                }
                // An empty result hides the notice banner, leaving only the empty view.
                if (adapter.getItemCount() == 0) {
                    flNotice.setVisibility(View.GONE);
                }
            } else {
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
        // A refresh always restarts from page 1 in replace mode.
        isLoadMore = false;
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
        // currentPage was already advanced by the last successful load, so this requests the
        // following page and appends it.
        isLoadMore = true;
        updateNoPayModelFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes.
        srlf.autoRefresh();
    }
}
