/*
 * Shows search results for a live-broadcast query as a two-column paged grid with pull-to-refresh
 * and load-more. The title argument is both the toolbar text and the search key. currentPage and
 * isLoadMore tell the shared load routine whether to replace the list or append to it. A refresh
 * resets to the first page, a load-more continues from currentPage, and initDataList advances the
 * page count and decides whether more pages exist. Tapping an item opens a chatroom conversation
 * when a chat instance and a network are available.
 */
package com.telravik.shop.fragment.search;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.github.mzule.activityrouter.annotation.Router;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.adapter.LiveHomeAdapter;
import com.telravik.shop.rpc.SearchLiveModel_;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.RecyclerSpace;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@Router("search_live_result")
@EFragment(R.layout.fragment_search_result_layout)
public class SearchLiveResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    @FragmentArg
    String title;

    @ViewById
    Toolbar toolbar;

    @Bean
    LiveHomeAdapter adapter;

    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;

    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @ViewById
    View emptyView;

    @ViewById
    ImageView imgEmpty;

    @ViewById
    TextView tvEmptyTitle;

    /**
     * The query is filled from title and currentPage at load time; with currentPage at 0 it asks
     * for page 1, and at 2 it asks for page 3.
     */
    @Model(async = true, lazy = true, query = "key={title}&page={currentPage+1}", orderBy = "search")
    @ServerModel
    SearchLiveModel_ searchResultModel;

    int currentPage = 0;

    boolean isLoadMore = false;

    @AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        imgEmpty.setImageResource(R.mipmap.icon_live_category_empty);
        tvEmptyTitle.setText("暂时还没有直播相关的直播！");

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.addItemDecoration(new RecyclerSpace(5, 0));
        recyclerView.setOnLoadMoreListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);

        srlf.setOnRefreshListener(this);
        // Triggers the first refresh so that results load without a pull gesture.
        srlf.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting currentPage to 0 makes the next query request page 1 and makes initDataList
        // replace the adapter contents.
        isLoadMore = false;
        currentPage = 0;
        updateSearchResultFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            recyclerView.onLoadMoreComplete();
            return;
        }
        // currentPage is left as it is, so the query asks for the page after the last one loaded.
        isLoadMore = true;
        updateSearchResultFromServer();
    }

    void updateSearchResultFromServer() {
        Action.$LoadModel(searchResultModel);
        // On failure the active indicator is stopped and an error toast is shown.
        if (Action.$LoadModel.Failed) {
            onRefreshComplete();
            Action.$Toast(R.string.toast_error_message);
        }

        initDataList();
        onRefreshComplete();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initDataList() {
        // With a total of 3 pages, successive loads leave currentPage at 1, 2 and 3; load-more
        // stays enabled after the first two and is switched off once currentPage reaches 3.
        currentPage++;
        if (currentPage >= searchResultModel.getTotalpage()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }

        // A load-more appends the new page, while a refresh replaces the whole list.
        if (isLoadMore) {
            adapter.addList(searchResultModel.getList());
        } else {
            adapter.setList(searchResultModel.getList());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void onRefreshComplete() {
        // Stops whichever indicator started the load: the footer for a load-more, or the swipe
        // spinner for a refresh.
        if (isLoadMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            srlf.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        LiveHomeListItemsBean item = adapter.getItem(position);
        // Nothing happens when no chat instance exists, and without a network only a short toast
        // is shown. The item's data value forms the chatroom id suffix and is also passed as the
        // last argument.
        if (StartRong.getInstance() != null) {
            if (NetworkUtils.checkNetworkConnection(getContext())) {
                StartRong.getInstance().startConversationWithValue(getContext(), Conversation.ConversationType.CHATROOM, "chatroom" + item.getData(), "聊天室", "innerlivejoin", "", item.getData() + "");
            } else {
                OgowUtils.toastShort("当前无网络连接");
            }
        }
    }
}
