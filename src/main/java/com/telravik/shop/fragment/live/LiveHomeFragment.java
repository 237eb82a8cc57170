/*
 * Shows a live home screen as a two-column grid under a header view, with pull-to-refresh, paging
 * and a three-level region picker. Refresh and load-more go to the home model while city is empty
 * and to the region search model once a city is picked. Each load then fills the adapter,
 * replacing the list on refresh and appending on load-more, and onLoadDataComplete stops whichever
 * indicator isLoadMore names. The address model is loaded once to build the picker, an EventBus
 * event on TAG_SHOW_ADDRESS_SELECT opens it, and a pick sets city and starts a new refresh.
 */
package com.telravik.shop.fragment.live;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseAddRightButtonFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveHomeAdapter;
import com.telravik.shop.fragment.live.view.LiveHomeHeaderView;
import com.telravik.shop.fragment.live.view.LiveHomeHeaderView_;
import com.telravik.shop.rpc.LiveAddressModel_;
import com.telravik.shop.rpc.LiveHomeModel_;
import com.telravik.shop.rpc.LiveIsZBModel_;
import com.telravik.shop.rpc.SearchLiveModel_;
import com.telravik.shop.rpc.bean.LiveAddressBean;
import com.telravik.shop.view.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_live_home_layout)
public class LiveHomeFragment extends BaseAddRightButtonFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Event tag for the subscriber that opens the address picker; the posted boolean decides
     * whether it opens.
     */
    public static final String TAG_SHOW_ADDRESS_SELECT = "tag_show_address_select";

    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @ViewById
    RecyclerViewFinal recyclerView;

    @StringRes
    String progress_message;

    @Bean
    LiveHomeAdapter adapter;
    LiveHomeHeaderView headerView;
    HeaderAndFooterRecyclerViewAdapter dataAdapter;

    /**
     * The query names city and currentPage, the fields that onRefresh, loadMore and the picker set
     * before this model is loaded.
     */
    @Model(query = "region={city}&page={currentPage}", orderBy = "searchByArea", async = true, lazy = true)
    @ServerModel
    SearchLiveModel_ searchResultModel;

    @Model(orderBy = "liveHome", async = true, lazy = true)
    @ServerModel
    LiveHomeModel_ liveHomeModel;

    @Model(orderBy = "liveAddress", async = true, lazy = true)
    @ServerModel
    LiveAddressModel_ liveAddressModel;

    @Model(orderBy = "isZB", async = true, lazy = true)
    @ServerModel
    LiveIsZBModel_ liveIsZBModel;

    /**
     * Index-aligned picker data: mListCity.get(i) holds the cities of province i, and
     * mListArea.get(i).get(j) the areas of city j in that province. All three stay null until
     * initAddressPicker gets a response with code 1.
     */
    OptionsPickerView<LiveAddressBean> optionsPickerView;
    List<LiveAddressBean> mListProvince;
    List<List<LiveAddressBean>> mListCity;
    List<List<List<LiveAddressBean>>> mListArea;

    /**
     * Null or empty means no region is chosen and routes loading to the home model; only the
     * picker sets it.
     */
    String city;

    /**
     * True while the current load appends a page, false while it replaces the list; it also
     * decides which indicator onLoadDataComplete stops.
     */
    boolean isLoadMore = false;
    /**
     * Page counter: onRefresh resets it to 1, initDataList adds one on code 1, and
     * initSearchDataList adds one on every call.
     */
    int currentPage = 0;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle("星河优选直播");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        optionsPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = mListProvince.get(options1).getName() + " " + mListCity.get(options1).get(options2) + " " + mListArea.get(options1).get(options2).get(options3);
                EventBus.getDefault().post("tag_address_select", new Object[]{opt1tx});
                // Keeps the picked city's id as a string for the search query, then starts a
                // refresh, which sends loading to the search model.
                city = "" + mListCity.get(options1).get(options2).getId();
                srlf.autoRefresh();

            }
        }).build();

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);

        headerView = LiveHomeHeaderView_.build(getContext());
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(headerView);
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.addItemDecoration(new RecyclerSpace(10, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows span both columns and data items take one. Until
                // dataAdapter is set below, every position gets one span.
                return (dataAdapter != null && dataAdapter.isHeader(position) || (dataAdapter != null && dataAdapter.isFooter(position))) ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The cast assumes getAdapter returns the header-and-footer wrapper around adapter, so
        // span lookups use wrapper positions.
        dataAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        srlf.setOnRefreshListener(this);
        // The refresh listener is set first, so this first load goes through onRefresh.
        srlf.autoRefresh();

        // Picker data and the live-start menu item are loaded once per initViews, separate from
        // refreshes.
        updateLiveAddressModelFromServer();
        updateLiveIsZBModelFromServer();

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and replaces the list instead of appending to it.
        isLoadMore = false;
        currentPage = 1;
        if (TextUtils.isEmpty(city)) {
            updateLiveHomeModelFromServer();
        } else {
            updateSearchResultFromServer();
        }
    }

    @Override
    public void loadMore() {
        // currentPage is left as the last load advanced it, so load-more asks for the next page.
        isLoadMore = true;
        if (TextUtils.isEmpty(city)) {
            updateLiveHomeModelFromServer();
        } else {
            updateSearchResultFromServer();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the header no longer receives events.
        EventBus.getDefault().unregister(headerView);
        super.onDestroy();
    }

    void updateLiveHomeModelFromServer() {
        // After the load, initDataList checks the response code itself, and onLoadDataComplete
        // stops the indicator named by isLoadMore.
        Action.$LoadModel(liveHomeModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            onLoadDataComplete();
        }
        initDataList();
        onLoadDataComplete();
    }

    void updateLiveAddressModelFromServer() {
        Action.$LoadModel(liveAddressModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Runs whether or not the load failed; initAddressPicker checks the response code itself.
        initAddressPicker();
    }

    void updateSearchResultFromServer() {
        Action.$LoadModel(searchResultModel);
        if (Action.$LoadModel.Failed) {
            onLoadDataComplete();
            Action.$Toast(R.string.toast_error_message);
        }
        initSearchDataList();
        onLoadDataComplete();
    }

    void updateLiveIsZBModelFromServer() {
        Action.$LoadModel(liveIsZBModel);
        if (Action.$LoadModel.Failed) {
        }
        // The left menu item is added only when both the response code and is_zb equal 1.
        if (liveIsZBModel.getCode() == 1 && liveIsZBModel.getIs_zb() == 1) {
            addLeftMenuItem(0, "开始直播", Color.BLACK);
        }
    }

    /**
     * Skipped once the view is destroyed, so a response that arrives late doesn't touch the header
     * or adapter.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initDataList() {
        // Code 1 marks success: the counter advances, the header is rebound, and the list is
        // replaced or extended; any other code toasts the server message.
        if (liveHomeModel.getCode() == 1) {
            currentPage++;
            headerView.bindData(liveHomeModel.getHome());
            if (isLoadMore) {
                adapter.addList(liveHomeModel.getHome().getList());
            } else {
                adapter.setList(liveHomeModel.getHome().getList());
            }
        } else {
            Action.$Toast(liveHomeModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initSearchDataList() {
        // Counts the page as loaded without checking the response code, unlike initDataList.
        currentPage++;
        // Load-more stays on while pages remain. With totalpage 3, after page 3 currentPage is 4
        // and load-more turns off.
        if (currentPage > searchResultModel.getTotalpage()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }

        // A refresh replaces the adapter contents with this page; load-more appends it.
        if (isLoadMore) {
            adapter.addList(searchResultModel.getList());
        } else {
            adapter.setList(searchResultModel.getList());
        }

        boolean isLoadComplete = currentPage > searchResultModel.getTotalpage();
        recyclerView.setHasLoadMore(!isLoadComplete);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void onLoadDataComplete() {
        // Stops only the indicator that began this load: the footer for load-more, the swipe
        // spinner for refresh.
        if (isLoadMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            srlf.onRefreshComplete();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initAddressPicker() {
        if (liveAddressModel.getCode() == 1) {

            //选项1
            List<LiveAddressBean> listProvinceBean = liveAddressModel.getArea();
            mListProvince = listProvinceBean;
            //选项2
            mListCity = new ArrayList<>();
            //选项3
            mListArea = new ArrayList<>();

            // Each province's params is its city list and each city's params its area list. Two
            // provinces with 3 and 1 cities give mListCity entries of sizes 3 and 1, and mListArea
            // entries holding 3 and 1 area lists.
            for (LiveAddressBean provinceListBean : listProvinceBean) {

                @SuppressWarnings("unchecked")
                ArrayList<LiveAddressBean> listCityBean = (ArrayList<LiveAddressBean>) provinceListBean.getParams();

                ArrayList<LiveAddressBean> listCity = new ArrayList<>();

                ArrayList<List<LiveAddressBean>> listArea = new ArrayList<>();

                for (LiveAddressBean cityListBean : listCityBean) {

                    listCity.add(cityListBean);

                    @SuppressWarnings("unchecked")
                    ArrayList<LiveAddressBean> listAreaBean = (ArrayList<LiveAddressBean>) cityListBean.getParams();

                    listArea.add(listAreaBean);
                }

                mListCity.add(listCityBean);

                mListArea.add(listArea);
            }


            //三级选择器
            optionsPickerView.setPicker(mListProvince, mListCity, mListArea);
        } else {
            Action.$Toast(liveAddressModel.getMsg());
        }
    }

    /**
     * A true event opens the picker unless it is already showing; false is ignored.
     */
    @Subscriber(tag = TAG_SHOW_ADDRESS_SELECT)
    void getShowAddressSelectData(boolean isShow) {
        if (isShow) {
            if (!optionsPickerView.isShowing()) {
                optionsPickerView.show();
            }
        }
    }

    @Override
    public void onLeftMenuItemClick() {
        // Opens the live route in anchor mode through the activity router.
        Routers.open(this, "ylmg://live?isAnchor=true");
    }
}
