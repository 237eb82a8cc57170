/*
 * Shows a refreshable, paged list of goods, in one column or a multi-column grid, with a header
 * and data supplied by a presenter chosen from the headerType argument. Once the views are bound,
 * initViews selects the presenter through initType, sets up the load-more footer, item spacing,
 * layout manager and adapter, and then starts a refresh. Pull-to-refresh resets the presenter's
 * page, while load-more continues from it. Both paths call loadDataList, and the presenter answers
 * through setDataList, setHasLoadMore and onLoadDataComplete. The shared isLoadMore flag is set
 * before each request and decides whether results replace or append and which spinner is stopped.
 */
package com.telravik.shop.fragment.goods;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.shop.R;
import com.telravik.shop.adapter.GoodsShowAdapter;
import com.telravik.shop.adapter.GoodsShowAdapter_;
import com.telravik.shop.adapter.HomeDataListAdapter;
import com.telravik.shop.adapter.HomeDataListAdapter_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.view.RecyclerSpace;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@SuppressWarnings({"WeakerAccess", "unused"})
@EFragment(R.layout.fragment_goods_show_linear)
@Router(value = "goods_show_linear",intParams = "gridRow")
public class GoodsLinearShowFragment extends BaseFragment implements BaseGoodsView, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    //普通的显示,就一个头
    public static final String TYPE_HEADER_NORMAL = "type_header_normal";
    public static final String TYPE_HEADER_NORMAL_SUBJECT = "type_header_normal_subject";
    //普通显示,加排序
    public static final String TYPE_HEADER_WITH_SORT = "type_header_with_sort";
    //普通显示,加排序 标签
    public static final String TYPE_HEADER_WITH_SORT_TAG = "type_header_with_sort_tag";
    //商家列表,带广告
    public static final String TYPE_HEADER_WITH_BANNER = "type_header_with_banner";
    //普通显示,加排序,搜索商品
    public static final String TYPE_HEADER_WITH_SORT_SEARCH = "type_header_with_sort_search";
    //搜索显示,搜索商品
    public static final String TYPE_SEARCH_RESULT = "type_search_result";

    // Selects ImageWithMRXPPresent in initType.
    public static final String TYPE_HEADER_WITH_MRXP = "type_header_with_mrxp";
    public static final String TYPE_HEADER_WITH_BANNER_PROFESSOR = "type_header_with_banner_professor";

    // Sets the toolbar's first title; a presenter may later replace it through setTitle.
    @FragmentArg
    String title;
    // Stays TYPE_HEADER_NORMAL when the argument is absent, and any value that initType does not
    // match also gets SimpleImageHeaderPresent.
    @FragmentArg
    String headerType = TYPE_HEADER_NORMAL;
    // Passed unchanged to whichever adapter initViews creates, through setType.
    @FragmentArg
    String type;

    // Column count of the grid and the router's int parameter; a value above 1 switches to
    // HomeDataListAdapter and makes the header and footer span the full row.
    @FragmentArg
    int gridRow = 1;


    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    Toolbar toolbar;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView;
    @ViewById
    View btnRefresh;
    @ViewById
    ImageView imgEmpty;

    // Created in initType; onRefresh, loadMore and onDestroy all use it, so initType must have run
    // first.
    BaseGoodsPresent present;
    RecyclerViewBaseAdapter adapter;
    // The header/footer wrapper that RecyclerViewFinal returns from getAdapter after setAdapter;
    // the span lookup uses it to find footer positions.
    HeaderAndFooterRecyclerViewAdapter dataAdapter;

    // Filled from the string resource by the generated subclass when the fragment is created.
    @StringRes
    String toast_error_message;

    @AfterViews
    void initViews() {

        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Must come before autoRefresh at the end, because the refresh path calls the presenter.
        initType(headerType);

        //加载更多
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);

        // Items get a gap of 5 in grid mode and 1 in list mode.
        recyclerView.addItemDecoration(new RecyclerSpace(gridRow > 1 ? 5 : 1, Color.parseColor("#eeeeee")));

        recyclerView.setOnLoadMoreListener(this);

        recyclerView.setEmptyView(emptyView);
        // With gridRow 1 this behaves as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), gridRow);
        if (gridRow > 1) {
            adapter = HomeDataListAdapter_.getInstance_(getContext());
            ((HomeDataListAdapter)adapter).setType(type);
            ((HomeDataListAdapter)adapter).setDescVisible(View.VISIBLE);
            // Example with gridRow 2: position 0 (the header) and the footer return 2 and take a
            // whole row, and every other item returns 1, so two goods sit side by side. The null
            // check covers calls made before dataAdapter is assigned below.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer span all columns
                    return (position == 0 || (dataAdapter != null && dataAdapter.isFooter(position))) ? gridRow : 1;
                }
            });
        } else {
            adapter = GoodsShowAdapter_.getInstance_(getContext());
            ((GoodsShowAdapter)adapter).setType(type);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps the wrapper rather than the inner adapter, because only the wrapper knows footer
        // positions.
        dataAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        srlf.setOnRefreshListener(this);
        // The listener is set first so the automatic refresh reaches onRefresh and loads the first
        // page.
        srlf.autoRefresh();
    }

    @Click
    void btnRefresh() {
        srlf.autoRefresh();
    }


    @Override
    public void onRefresh() {
        // Cleared so the results replace the list and completion stops the refresh spinner, not
        // the footer.
        isLoadMore = false;
        // Next request fetches the first page again.
        present.resetCurrentPage();
        updateClassifyModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            // Ends the footer's loading state, which would otherwise stay stuck because no request
            // is made.
            recyclerView.onLoadMoreComplete();
            return;
        }
        // Set so the results are appended and completion ends the footer's loading state.
        isLoadMore = true;
        updateClassifyModelFromServer();
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter before the fragment goes away.
        present.unBind();
        super.onDestroy();
    }

    void updateClassifyModelFromServer() {
        present.loadDataList();
    }



    // Passes the whole argument bundle, so the presenter reads the same title, type and grid
    // values. initBundle runs before bindHybridView, so the presenter has its arguments once it
    // can call back into this view.
    @Override
    public void initType(String type) {

        switch (type){
            case TYPE_HEADER_NORMAL_SUBJECT:
                present = SubjectImageHeaderPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT:
                present = AllGoodsImageWithSortPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT_TAG:
                present = TagGoodsImageWithSortPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_BANNER:
                present = BrandDistrictHeaderPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_BANNER_PROFESSOR:
                present = ProfessorHeaderPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_SORT_SEARCH:
                present = SearchWithSortPresent_.getInstance_(getContext());
                break;
            case TYPE_SEARCH_RESULT:
                present = SearchResultPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_WITH_MRXP:
                present = ImageWithMRXPPresent_.getInstance_(getContext());
                break;
            case TYPE_HEADER_NORMAL:
            default:
                present = SimpleImageHeaderPresent_.getInstance_(getContext());
                break;
        }
        present.initBundle(getArguments());
        present.bindHybridView(this);
    }

    @UiThread
    @Override
    public void setTitle(String title) {
        // Empty titles are ignored, and so are calls that arrive after the views are released and
        // toolbar is null.
        if (!TextUtils.isEmpty(title) && toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void addHeaderView(View view) {
        // Presenters insert their headers ahead of the items; in grid mode only position 0 spans
        // the full row.
        recyclerView.addHeaderView(view);
    }

    @Override
    public void startRefresh() {
        srlf.autoRefresh();
    }
    // Overwritten by each new request and read by the callbacks, so it describes only the latest
    // request.
    boolean isLoadMore = false;
    @UiThread
    @Override
    public void onLoadDataComplete() {
        // recyclerView is null once the views are destroyed, so late callbacks do nothing.
        if (recyclerView != null) {
            if (isLoadMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                srlf.onRefreshComplete();
            }
        }
    }

    @UiThread
    @Override
    public void setHasLoadMore(boolean isHave) {
        if (recyclerView != null) {
            recyclerView.setHasLoadMore(isHave);
        }
    }

    @UiThread
    @Override
    public void setDataList(List<HomeGoodsItemsBean> dataList) {
        if (recyclerView != null) {
            // On load-more, even an empty page is simply appended. On refresh, a null or empty
            // list hides the list and shows emptyView; otherwise the list replaces the adapter's
            // contents.
            if (isLoadMore) {
                adapter.addList(dataList);
            } else {
                if (dataList == null || dataList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setList(dataList);
                }
            }
        }
    }

    @Override
    public void setEmptyImgView(@DrawableRes int res, boolean btnIsShow) {
        // Guards against calls made after the views are released.
        if (recyclerView != null) {
            imgEmpty.setImageResource(res);
            btnRefresh.setVisibility(btnIsShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Toolbar getToolBar() {
        return toolbar;
    }

}
