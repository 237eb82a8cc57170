/*
 * Shows a paged order list in a pull-to-refresh RecyclerView, with a notice banner that can be
 * closed, and reloads it from the server each time the fragment resumes. onRefresh starts again at
 * page 1 and replaces the adapter's list. loadMore appends the next page. Both go through
 * updateNoPayModelFromServer, and the shared isLoadMore flag tells it which spinner to stop and
 * whether to set or append. currentPage feeds the model's query and is advanced from the server's
 * reply, so each load asks for the page after the last one received.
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

@EFragment(R.layout.fragment_order_none_layout)
public class OrderNoneFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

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
    OrderNoneAdapter adapter;
    /**
     * The braced parts of the query are filled in at load time with the user's id and ticket from
     * PersonInfoHelper and with the currentPage field, so every request carries the page number
     * current at that moment; lazy defers the fetch until a load is requested.
     */
    @Model(query = "uid=" + "{com.telravik.shop.service.PersonInfoHelper.getId()}" +
            "&ticket=" + "{com.telravik.shop.service.PersonInfoHelper.getTicket()}" +"&page=" + "{currentPage}", async = true, orderBy = "none", lazy = true)
    @ServerModel
    OrderNoneModel_ orderNoneModel;

    /**
     * One-based page to request next: onRefresh resets it to 1, and each successful reply sets it
     * to the reply's current page plus one.
     */
    int currentPage = 1;
    /**
     * Set by onRefresh and loadMore before each load; it picks onLoadMoreComplete or
     * onRefreshComplete, and addList or setList, when the reply arrives.
     */
    boolean isLoadMore;
    @AfterViews
    void initViews() {
        // The colour span covers only the last four characters of the text, through the range
        // length()-4 to length().
        SpannableString content = new SpannableString("签收七天可联系卖家退换货，如有争议 平台仲裁");
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")),content.length()-4,content.length(), 0);
        tvNotice.setText(content);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The load-more footer is an indicator view given a fixed colour and indicator style id 0.
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        // The empty view goes to RecyclerViewFinal, which handles its visibility; nothing in this
        // class toggles emptyView directly.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
    }
    @Click
    void noorder_freelook() {
        // Posts index 0 under "tag_selected_tag" on the default EventBus before finishing the
        // activity, so a subscriber that is still alive can change its selection.
        EventBus.getDefault().post("tag_selected_tag", new Object[]{0});
        getActivity().finish();
    }
    @Click
    void imgClose(){
        flNotice.setVisibility(View.GONE);
    }
    @Click
    void flNotice(){
        // The service address is run through Uri.encode so that its own ?, & and = characters stay
        // inside the urlParam value and do not split the outer query.
        ContainerActivity_.intent(this).url("ylmg://hybrid?type=hybrid_type_none&urlParam="+ Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // autoRefresh starts the refresh spinner and leads to onRefresh, so coming back to this
        // screen always reloads from page 1.
        srlf.autoRefresh();


    }



    /**
     * Loads the model for currentPage, then updates paging, list and banner from the reply. Code 1
     * counts as success; any other code shows the server's message. Either way, the spinner for
     * the current mode is stopped.
     */
    void updateNoPayModelFromServer() {
        Action.$LoadModel(orderNoneModel);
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
        // View fields are cleared when the view is destroyed, so a reply that arrives after that
        // point changes nothing on screen.
        if (recyclerView!=null){
            if (orderNoneModel.getCode() == 1) {
                currentPage = orderNoneModel.getCurrentPage()+1;

                // Example: a reply for page 2 of 5 sets currentPage to 3 and keeps load-more on,
                // while page 5 of 5 turns load-more off.
                if (orderNoneModel.getCurrentPage() >= orderNoneModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(orderNoneModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    // The banner is made visible again on every successful refresh, even if
                    // imgClose hid it earlier.
                    flNotice.setVisibility(View.VISIBLE);
                    adapter.setList(orderNoneModel.getResult());
                    srlf.onRefreshComplete();
                }
                // With no items, the banner is hidden and load-more is turned off, so only the
                // empty view remains.
                if (adapter.getItemCount()==0){
                    flNotice.setVisibility(View.GONE);
                    recyclerView.setHasLoadMore(false);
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
        isLoadMore=false;
        // Both values must be reset before the load, because the query reads currentPage and the
        // reply handling reads isLoadMore.
        currentPage = 1;
        updateNoPayModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            // The footer still has to be told the load finished, otherwise it would stay in its
            // loading state.
            recyclerView.onLoadMoreComplete();
            return;
        }
        isLoadMore=true;
        updateNoPayModelFromServer();
    }


}
