/*
 * Fragment that lists orders requested with the order key waitShop in a pull-to-refresh list that
 * pages in more items on scroll. initViews sets up the list, the notice text and the listeners,
 * then starts a refresh. onRefresh resets to page 1 and replaces the list, while loadMore requests
 * the next page and appends. Both paths go through updateNoPayModelFromServer and share isLoadMore
 * and currentPage, which tell the reply handler which spinner to stop and whether to append.
 * Refreshes also start on resume and when the TAG_WAIT_SHOP_REFRESH event is posted.
 */
package com.telravik.shop.fragment.order;

import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.telravik.shop.adapter.OrderWaitShopAdapter;
import com.telravik.shop.rpc.OrderNoneModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 待卖家确认
 */
@EFragment(R.layout.fragment_order_none_layout)
public class OrderWaitShopFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,OnLoadMoreListener {
    /**
     * Posting to the event bus with this tag calls getRefresh.
     */
    public static final String TAG_WAIT_SHOP_REFRESH="tag_wait_shop_refresh";

    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    View emptyView, flNotice;
    @ViewById
    TextView tvNotice;
    /**
     * Set by onRefresh or loadMore just before each request, and read by the reply handler to
     * choose between appending and replacing.
     */
    boolean isLoadMore;
    /**
     * Page number sent in the next request: reset to 1 on refresh and advanced after each
     * successful reply.
     */
    int currentPage = 1;

    @Bean
    OrderWaitShopAdapter adapter;

    @AfterViews
    void initViews() {
        SpannableString textString = new SpannableString(
                "有问题可通过客服或进入订单详情电话联系卖家哦\n仍未解决,联系 平台客服");
        // Only the last four characters of the notice text are coloured.
        textString.setSpan(new ForegroundColorSpan(Color.parseColor("#286fff")), textString.length() - 4, textString.length(), 0);
        tvNotice.setText(textString);


        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(gridLayoutManager);

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);

        // Starts the first load as soon as the list is ready.
        srlf.autoRefresh();
    }

    /**
     * Queried with the current user's id and ticket and the page in currentPage, e.g.
     * uid=<id>&ticket=<ticket>&page=1.
     */
    @Model(query = "uid={com.telravik.shop.service.PersonInfoHelper.getId()}&ticket={com.telravik.shop.service.PersonInfoHelper.getTicket()}&page={currentPage}",orderBy = "waitShop" , async = true,lazy = true)
    @ServerModel
    OrderNoneModel_ orderNoneModel;

    @Click
    void noorder_freelook(){
        // Posts the value 0 under the tag_selected_tag tag, then closes the hosting activity.
        EventBus.getDefault().post("tag_selected_tag",new Object[]{0});
        getActivity().finish();
    }

    @Click
    void imgClose(){
        flNotice.setVisibility(View.GONE);
    }
    @Click
    void flNotice(){
        // The service URL is percent-encoded so it travels as a single urlParam value inside the
        // outer link.
        ContainerActivity_
                .intent(this)
                .url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM))
                .start();
    }

    @Subscriber(tag = TAG_WAIT_SHOP_REFRESH)
    void getRefresh() {
        srlf.autoRefresh();
    }

    void updateNoPayModelFromServer() {
        // When the load fails, the Failed block ends the active spinner and shows a generic error.
        Action.$LoadModel(orderNoneModel);
        if (Action.$LoadModel.Failed) {
            if (recyclerView != null) {
                if (isLoadMore)  {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }


        if (recyclerView!=null)
        {
            // On code 1 the page counter and load-more state are taken from the reply and the list
            // is appended or replaced; any other code shows the server message and only stops the
            // spinner.
            if (orderNoneModel.getCode()==1){
                currentPage=orderNoneModel.getCurrentPage()+1;
                // Load-more stays enabled until the returned page reaches the reported page count.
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
                if (adapter.getItemCount() == 0) {
                    flNotice.setVisibility(View.GONE);
                }
            }else {
                Action.$Toast(orderNoneModel.getMsg());
                if (isLoadMore)  {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts over at page 1 and replaces the list.
        isLoadMore=false;
        currentPage=1;
        updateNoPayModelFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            // The footer is still told to finish, so its loading indicator stops.
            recyclerView.onLoadMoreComplete();
            return;
        }
        isLoadMore=true;
        updateNoPayModelFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes.
        srlf.autoRefresh();
    }
}
