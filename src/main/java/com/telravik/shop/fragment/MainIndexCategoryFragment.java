/*
 * Fragment showing a paginated two-column product grid beneath a category header. It is backed by
 * a server model whose query takes the category bean's pid and id and the current page. initViews
 * wires up the header, the load-more footer, the grid spans and the adapter, then starts a
 * refresh. onRefresh resets to page 1 and replaces the list, while loadMore appends the next page
 * unless a refresh is running. Both go through updateHomeRecommendDataFromServer, which ends
 * whichever spinner is active and advances the page counter from the response.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.adapter.view.HomeIndexCategoryHeaderView;
import com.telravik.shop.adapter.view.HomeIndexCategoryHeaderView_;
import com.telravik.shop.rpc.HomePagingModel_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.telravik.shop.view.RecyclerSpace;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_index_home_layout)
public class MainIndexCategoryFragment extends BaseHomeIndexFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;

    @Bean
    HomeDataListAdapter adapter;

    HeaderAndFooterRecyclerViewAdapter dataAdapter;

    @FragmentArg
    HomeIndexCategoryBean_ homeIndexCategoryBean;

    @FragmentArg
    int position;

    HomeIndexCategoryHeaderView headerView;

    /**
     * Lazy, async server model; the braces in the query name the bean's getters and currentPage as
     * the values sent.
     */
    @Model(query = "pid={homeIndexCategoryBean.getP_id()}&id={homeIndexCategoryBean.getCat_id()}&page={currentPage}", orderBy = "goodslist", async = true, lazy = true)
    @ServerModel
    HomePagingModel_ serverHomeRecommendModel;

    /**
     * Next page to request: reset to 1 on refresh and set to the server's current page plus one
     * after each successful load.
     */
    int currentPage = 1;
    /**
     * Chooses how a response is applied: true appends and ends the load-more footer, false
     * replaces the list and ends the refresh spinner.
     */
    boolean isLoadMore = false;

    @AfterViews
    void initViews() {
        headerView = HomeIndexCategoryHeaderView_.build(getContext());
        recyclerView.addHeaderView(headerView);
        headerView.bindData(homeIndexCategoryBean);

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        //配置双列方式
        recyclerView.addItemDecoration(new RecyclerSpace(5, 0));
        recyclerView.setOnLoadMoreListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 and the footer span both columns, and every product
                // takes one column, so products pair up row by row.
                if(position == 0 || ((dataAdapter != null) && dataAdapter.isFooter(position)))
                    return 2;
                else
                    return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

		recyclerView.setAdapter(adapter);
        // The adapter is read back as the header-and-footer wrapper so that the span lookup can
        // ask which position is the footer.
        dataAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        srlf.setOnRefreshListener(this);
        srlf.autoRefresh();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        currentPage = 1;
        updateHomeRecommendDataFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            recyclerView.onLoadMoreComplete();
            return;
        }
        isLoadMore = true;
        updateHomeRecommendDataFromServer();
    }

    @Override
    public int getPosition() {
        return position;
    }

    void updateHomeRecommendDataFromServer() {
        Action.$LoadModel(serverHomeRecommendModel);
        if(Action.$LoadModel.Failed){
            if (recyclerView != null) {
                if (isLoadMore)
                    recyclerView.onLoadMoreComplete();
                else
                    srlf.onRefreshComplete();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        // UI updates happen only while recyclerView is bound.
        if (recyclerView != null) {
            if (serverHomeRecommendModel.getCode() == 1) {
                // Example: a response at page 2 of 3 sets currentPage to 3 and keeps load-more on;
                // page 3 of 3 turns it off.
                currentPage = serverHomeRecommendModel.getCurrentPage() + 1;
                if (serverHomeRecommendModel.getCurrentPage() >= serverHomeRecommendModel.getPageCount())
                    recyclerView.setHasLoadMore(false);
                else
                    recyclerView.setHasLoadMore(true);

                if (isLoadMore) {
                    adapter.addList(serverHomeRecommendModel.getList());
                    recyclerView.onLoadMoreComplete();
                } else {
                    adapter.setList(serverHomeRecommendModel.getList());
                    srlf.onRefreshComplete();
                }
            } else {
                // A code other than 1 shows the server's message and still ends the active
                // spinner.
                Action.$Toast(serverHomeRecommendModel.getMsg());
                if(isLoadMore)
                    recyclerView.onLoadMoreComplete();
                else
                    srlf.onRefreshComplete();
            }
        }
    }
}
