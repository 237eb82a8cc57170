/*
 * Shows a paged, single-column list of live broadcasts for one category. The user can pull down to
 * refresh it or scroll to the end to load more. initViews sets up the empty view, the load-more
 * footer, the spacing and the adapter, then starts a refresh. onRefresh and loadMore both set
 * isLoadMore and then call updateLiveCategoryModelFromServer, which loads liveAllModel using the
 * category id and currentPage. initData then replaces or appends the adapter's list and advances
 * currentPage, while onLoadDataComplete stops whichever spinner isLoadMore points to.
 */
package com.telravik.shop.fragment.live;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveCategoryAdapter;
import com.telravik.shop.rpc.LiveAllModel_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.telravik.shop.view.RecyclerSpace;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_index_home_layout)
public class LiveCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Category whose id goes into the request query; when it is null the cate parameter is sent
     * empty.
     */
    @FragmentArg
    LiveCategoryItemsBean data;
    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    RecyclerViewFinal dataList;
    @ViewById
    View emptyView;
    @ViewById
    ImageView imgEmpty;
    @ViewById
    TextView tvEmptyTitle;
    @Bean
    LiveCategoryAdapter adapter;
    HeaderAndFooterRecyclerViewAdapter dataAdapter;
    /**
     * The query is rebuilt from data and currentPage on every load, so category id 7 on page 2
     * gives cate=7&page=2. Because the model is lazy, it stays null until a load assigns it.
     */
    @Model(async = true, lazy = true, orderBy = "liveAll",query = "cate={data==null?\"\":String.valueOf(data.getId())}&page={currentPage}")
    @ServerModel
    LiveAllModel_ liveAllModel;
    /**
     * True only while an appended page is loading; it decides between append and replace, and
     * which spinner is stopped.
     */
    boolean isLoadMore = false;
    /**
     * Next page to request, counted from 1; a refresh resets it to 1, and it only moves on after a
     * successful response.
     */
    int currentPage = 1;

    @AfterViews
    void initViews() {
        imgEmpty.setImageResource(R.mipmap.icon_live_category_empty);
        tvEmptyTitle.setText("暂时还没有相关的直播！");
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());//创建LoadMoreView
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        dataList.setEmptyView(emptyView);
        dataList.setLoadMoreView(avLoadMoreView);
        dataList.addItemDecoration(new RecyclerSpace(5, Color.parseColor("#eeeeee")));
        dataList.setOnLoadMoreListener(this);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        dataAdapter=(HeaderAndFooterRecyclerViewAdapter) dataList.getAdapter();
        dataList.setLayoutManager(gridLayoutManager);
        dataList.setAdapter(adapter);
        srlf.setBackgroundColor(Color.WHITE);
        srlf.setOnRefreshListener(this);
        // Triggers onRefresh, so the first page loads without the user pulling.
        srlf.autoRefresh();//自动刷新
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, so the whole list is replaced rather than
        // appended.
        isLoadMore = false;
        currentPage = 1;
        updateLiveCategoryModelFromServer();
    }

    @Override
    public void loadMore() {
        // currentPage is left as the page after the last one loaded, so the next page is
        // requested.
        isLoadMore = true;
        updateLiveCategoryModelFromServer();
    }

    //请求服务器获取直播列表
    void updateLiveCategoryModelFromServer() {
        // The failure branch and the completion steps below run once the request finishes;
        // LiveCategoryFragment_ turns them into the success and failure callbacks of the load.
        Action.$LoadModel(liveAllModel);
        if (Action.$LoadModel.Failed) {
            onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }
        onLoadDataComplete();
        initData();
    }

    /**
     * Skipped once the view is destroyed, because the body touches the list view.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initData() {
        // Only code 1 counts as success; any other code shows the server's message and leaves the
        // list and currentPage unchanged.
        if (liveAllModel.getCode() == 1) {
            // With a page count of 3, loading page 1 moves currentPage to 2, and 2 <= 3 keeps load
            // more on; after page 3 it becomes 4, which turns load more off.
            currentPage++;
            if (isLoadMore) {
                adapter.addList(liveAllModel.getList());
            } else {
                adapter.setList(liveAllModel.getList());
            }
            // Load more stays enabled while the advanced currentPage is a page that exists.
            dataList.setHasLoadMore(currentPage <= liveAllModel.getPageCount());
        } else {
            Action.$Toast(liveAllModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void onLoadDataComplete() {
        // Stops the footer spinner after a load-more, or the pull-to-refresh spinner otherwise.
        if (isLoadMore) {
            dataList.onLoadMoreComplete();
        } else {
            srlf.onRefreshComplete();
        }
    }
}
