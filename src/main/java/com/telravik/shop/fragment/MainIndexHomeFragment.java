/*
 * Shows a home page made of a header, bound from one server model, and a paged list of recommended
 * goods from another, with pull-to-refresh and load-more. initViews assembles the header, footer,
 * load-more indicator and adapter, then starts a refresh. onRefresh resets to page 1 and reloads
 * both models, while loadMore fetches the next page into the same list. isLoadMore and currentPage
 * are shared by these paths: they decide whether results replace or extend the list, and which
 * spinner is stopped. Item clicks record an analytics event for the first ten positions and open a
 * product detail page through the router.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataGetListAdapter;
import com.telravik.shop.adapter.view.HomeIndexHeaderView;
import com.telravik.shop.adapter.view.HomeIndexHeaderView_;
import com.telravik.shop.rpc.HomeModel_;
import com.telravik.shop.rpc.HomePagingModel_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.view.RecyclerSpace;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_index_home_layout)
public class MainIndexHomeFragment extends BaseHomeIndexFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    /**
     * True while a load-more request is running. onRefresh clears it, loadMore sets it, and
     * updateHomeRecommendDataFromServer reads it to choose between appending and replacing.
     */
    boolean isLoadMore = false;
    /**
     * Page to request next. Each successful recommend load sets it to the returned page plus one.
     */
    int currentPage = 1;
    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;
    @ViewById
    SwipeRefreshLayoutFinal srlf;
    HeaderAndFooterRecyclerViewAdapter dataAdapter;
    @Bean
    HomeDataGetListAdapter adapter;
    HomeIndexHeaderView headerView;
    @Model(async = true, lazy = true, orderBy = "home")
    @ServerModel
    HomeModel_ serverHomeModel;
    /**
     * The query names currentPage in braces, which ties the requested page to that field.
     */
    @Model(async = true, lazy = true, orderBy = "bktj", query = "{currentPage}")
    @ServerModel
    HomePagingModel_ serverHomeRecommendModel;
    @FragmentArg
    HomeIndexCategoryBean_ homeIndexCategoryBean;
    @FragmentArg
    int position;

    /**
     * Footer image shown only once the last page has been reached, and hidden otherwise.
     */
    View footView;
    @AfterViews
    void initViews() {
        headerView = HomeIndexHeaderView_.build(getContext());
        recyclerView.addHeaderView(headerView);
        footView = getFootView();
        // Starts hidden because the page count is not known until the first reply arrives.
        footView.setVisibility(View.GONE);
        recyclerView.addFooterView(footView);
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.addItemDecoration(new RecyclerSpace(5, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The recycler wraps the given adapter so it can hold the header and footer, so getAdapter
        // returns the wrapper rather than adapter itself.
        dataAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        recyclerView.setNoLoadMoreHideView(true);
        recyclerView.setOnItemClickListener(this);
        srlf.setOnRefreshListener(this);
        // Starts a refresh right after setup, so that the first page is requested without any
        // action from the user.
        srlf.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting both values before the loads makes the result replace the list from page 1.
        // For example, after scrolling to page 4, a pull fetches page 1 again.
        isLoadMore = false;
        currentPage = 1;
        updateHomeDataFromServer();
        updateHomeRecommendDataFromServer();
    }

    @Override
    public void loadMore() {
        // currentPage is left as the previous success set it, so this requests the following page.
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            recyclerView.onLoadMoreComplete();
            return;
        }
        // Load-more does not reload the header data; only the recommend list grows.
        isLoadMore = true;
        updateHomeRecommendDataFromServer();
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Binds the header model to the header view when code is 1; any other code shows the server
     * message in a toast.
     */
    void updateHomeDataFromServer() {
        Action.$LoadModel(serverHomeModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (serverHomeModel.getCode() == 1) {
            headerView.bindData(serverHomeModel.getHome());
        } else {
            Action.$Toast(serverHomeModel.getMsg());
        }
    }

    void updateHomeRecommendDataFromServer() {
        Action.$LoadModel(serverHomeRecommendModel);
        if (Action.$LoadModel.Failed) {
            // On failure, the spinner that matches the request type is stopped so the list does
            // not stay busy.
            if (isLoadMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                srlf.onRefreshComplete();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        // Skips the list update when the recycler view is no longer present as the load returns.
        if (recyclerView != null) {
            if (serverHomeRecommendModel.getCode() == 1) {
                // For example, a reply for page 2 of 5 sets currentPage to 3, keeps load-more on
                // and hides the footer. A reply for page 5 of 5 turns load-more off and shows the
                // footer.
                currentPage = serverHomeRecommendModel.getCurrentPage() + 1;
                if (serverHomeRecommendModel.getCurrentPage() >= serverHomeRecommendModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                    footView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setHasLoadMore(true);
                    footView.setVisibility(View.GONE);

                }
                // Appends on load-more and replaces on refresh, then stops only the indicator that
                // request started.
                if (isLoadMore) {
                    adapter.addList(serverHomeRecommendModel.getList());
                    recyclerView.onLoadMoreComplete();
                } else {
                    adapter.setList(serverHomeRecommendModel.getList());
                    srlf.onRefreshComplete();
                }
            } else {
                Action.$Toast(serverHomeRecommendModel.getMsg());
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Builds the end-of-list footer in code: a full-width image that opens the all-goods list
     * through the router when tapped.
     */
    View getFootView() {
        ImageView v = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setAdjustViewBounds(true);
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        v.setLayoutParams(params);
        v.setImageResource(R.mipmap.bg_home_index_foot_more);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inner route is encoded so that its own query string stays a single url
                // parameter of the container route.
                Routers.open(MainIndexHomeFragment.this, "ylmg://container?url=" +
                        Uri.encode("ylmg://goods_show_linear?title=全部商品&type=all&gridRow=2&headerType=type_header_with_sort"));
            }
        });
        return v;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // Positions 0 to 9 each record their own event name. Later positions record nothing but
        // still open the item.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getContext(), "E_Goods1");
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "E_Goods2");
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "E_Goods3");
                break;
            case 3:
                MobclickAgent.onEvent(getContext(), "E_Goods4");
                break;
            case 4:
                MobclickAgent.onEvent(getContext(), "E_Goods5");
                break;
            case 5:
                MobclickAgent.onEvent(getContext(), "E_Goods6");
                break;
            case 6:
                MobclickAgent.onEvent(getContext(), "E_Goods7");
                break;
            case 7:
                MobclickAgent.onEvent(getContext(), "E_Goods8");
                break;
            case 8:
                MobclickAgent.onEvent(getContext(), "E_Goods9");
                break;
            case 9:
                MobclickAgent.onEvent(getContext(), "E_Goods10");
                break;
        }
        // The same position is passed directly to the adapter as an index into its goods list.
        HomeGoodsItemsBean bean = adapter.getItem(position);
        // The detail address is encoded once as urlParam, and the goods id is appended again after
        // an encoded ampersand. The whole url is then encoded a second time as the container's url
        // parameter.
        String url = "ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.store.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id();
        Routers.open(getContext(), "ylmg://container?url=" +
                Uri.encode(url));
    }
}
