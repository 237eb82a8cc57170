/*
 * Shows record lists requested with the "month" detail option in a pull-to-refresh RecyclerView
 * and loads further pages as the list is scrolled to its end. A pull, a resume, the add-now button
 * or a refresh-data event leads to onRefreshBegin, which resets the page cursor and calls
 * NetworkConnection; that method checks connectivity and then calls getData. getData's callback
 * builds the adapter and scroll listener on the first non-empty page, and afterwards replaces or
 * appends records. The shared flags loading, refresh, scrollToBottom and isFirstLoad, with the
 * cursor mPageId, coordinate pull refresh and scroll paging; both entry points check loading, so
 * only one request runs at a time.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.ptr.PtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowHeaderView;
import com.ixririx.libs.views.ptr.ogow.OgowPtrDefaultHandler;
import com.ixririx.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ixririx.libs.views.ptr.ogow.OgowPtrHandler;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.telravik.shop.R;
import com.telravik.shop.adapter.base.BaseRecycleViewAdapter;
import com.telravik.shop.asynctask.OnResponseListener;
import com.telravik.shop.asynctask.RequestAsyncTask;
import com.telravik.shop.bean.LingQuanRecordBean;
import com.telravik.shop.bean.request.RequestLingQuanRecordsBean;
import com.telravik.shop.bean.response.ResponseLingQuanRecordsBean;
import com.telravik.shop.constant.Constant;
import com.telravik.shop.fragment.base.BaseV4Fragment;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.List;

/**
 * @describe 领券记录 按月
 */
public class LingQuanMonthFragment extends BaseV4Fragment implements OgowPtrHandler {

    @Bind(R.id.recyleview)
    RecyclerView mRecycleview;
    @Bind(R.id.layout_ptr)
    OgowPtrFrameLayout mLayoutPtr;
    @Bind(R.id.btn_add_now)
    Button btnAddNow;
    @Bind(R.id.ll_error)
    LinearLayout llError;

    /**
     * Created from the first non-empty successful page; until then no scroll listener exists, so
     * scroll paging cannot start.
     */
    private BaseRecycleViewAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Stays true until the first non-empty page builds the adapter. While it is true, requests
     * carry no select_id, and failures or empty results show the error view.
     */
    private boolean isFirstLoad = true;
    /**
     * Set before each request and cleared in every callback path, and also when there is no
     * network, so neither a pull nor a scroll can start a second request meanwhile.
     */
    private boolean loading;
    /**
     * Updated by onScrolled and forced true on refresh; when the scroll state becomes idle while
     * this is true and nothing is loading, the next page is fetched.
     */
    private boolean scrollToBottom;
    /**
     * Selects whether the adapter's data is replaced (true) or appended to (false); set when a
     * refresh begins and cleared after each response.
     */
    private boolean refresh = true;
    /**
     * Paging cursor: the id of the last record of the latest non-empty page, sent as select_id
     * once the first load is done; reset to empty on refresh.
     */
    private String mPageId;

    public static LingQuanMonthFragment newInstance(Bundle bundle) {
        LingQuanMonthFragment fragment = new LingQuanMonthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        //加载动画
        OgowHeaderView orangeHeaderView = new OgowHeaderView(mContext);
        orangeHeaderView.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        orangeHeaderView.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        orangeHeaderView.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(orangeHeaderView);
        mLayoutPtr.addPtrUIHandler(orangeHeaderView);
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);
        // The header stays visible while a refresh runs; each response path calls refreshComplete
        // to end it.
        mLayoutPtr.setKeepHeaderWhenRefresh(true);
        //设置recycleview 布局
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleview.setLayoutManager(mLinearLayoutManager);


    }

    @Override
    protected void initParams(Bundle parms) {
        super.initParams(parms);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules an automatic refresh 200 ms later; the null check covers the bound
        // field being cleared by unbind before the runnable runs.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutPtr != null) {
                    mLayoutPtr.autoRefresh();
                }
            }
        }, 200);
    }

    /**
     * Callers set loading first. With no connection no callback will arrive, so this path clears
     * loading and ends the refresh animation itself.
     */
    private void NetworkConnection() {
        if (NetworkUtils.checkNetworkConnection(mContext.getApplicationContext())) {
            getData();
        } else {
            OgowUtils.toastShort("请打开网络连接");
            loading = false;
            mLayoutPtr.refreshComplete();
        }
    }


    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content,
                                     View header) {
        // A pull is allowed only when the content can be pulled down according to the library's
        // default check, typically when the list is at its top.
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // Ignored while a load is running. Otherwise it restarts from the first page: the cursor
        // is cleared, refresh makes the response replace the adapter data, and any error view is
        // hidden.
        if (loading == false) {
            loading = true;
            refresh = true;
            mPageId = "";
            scrollToBottom = true;
            showErrorView(false);
            NetworkConnection();
        }
    }

    /**
     * Builds the request from the signed-in user's uid and ticket with detail "month" and exchange
     * "0". select_id is added only after the first load. The task is then executed and handed to
     * setRequstAsyncTasks.
     */
    private void getData() {
        RequestLingQuanRecordsBean requestBean = new RequestLingQuanRecordsBean();
        requestBean.setUid(PersonInfoHelper.getId());//uid token
        requestBean.setTicket(PersonInfoHelper.getTicket());
        requestBean.setReturnsdetailed("month");
        requestBean.setExchange("0");
        if (!isFirstLoad) {
            requestBean.setSelect_id(mPageId);
        }
        RequestAsyncTask task = new RequestAsyncTask(mActivity, Constant.URL.URL_LGQLOG, new OnResponseListener() {

            @Override
            public void onSuccess(Object data) {
                String responseString = (String) data;
                if (!StringUtils.isEmpty(responseString)) {
                    ResponseLingQuanRecordsBean result = ResponseLingQuanRecordsBean.parse(responseString);
                    if (result != null && result.isSuccess()) {
                        List<LingQuanRecordBean> records = result.getList();
                        if (!CollectionUtils.isEmpty(records)) {
                            // For example, a page of 10 records stores the id of records.get(9) as
                            // the cursor for the next request.
                            int itemSize = records.size();
                            if (itemSize > 0) {
                                mPageId = records.get(itemSize - 1).getId();//得到最后一个item的ID
                            }
                            showErrorView(false);
                            // The first non-empty page creates the adapter, passing its size as
                            // KEY_PAGE_NUM, and attaches the paging scroll listener once;
                            // isFirstLoad then becomes false.
                            if (mAdapter == null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_PAGE_NUM", itemSize);
                                bundle.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_LINGQUAN_RECORDS);
                                mAdapter = new BaseRecycleViewAdapter(records, bundle);
                                mRecycleview.setAdapter(mAdapter);
                                mRecycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        switch (newState) {
                                            case RecyclerView.SCROLL_STATE_IDLE:
                                                // Reaching idle at the bottom with no load running
                                                // fetches the next page from the current mPageId.
                                                // refresh is false at this point, so the results are
                                                // appended.
                                                if (scrollToBottom == true && loading == false) {
                                                    loading = true;
                                                    NetworkConnection();
                                                }
                                                break;
                                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                                break;
                                            case RecyclerView.SCROLL_STATE_SETTLING:
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // Bottom test, for example: extent 800 + offset 1200 >=
                                        // range 2000 marks the end as reached; an offset of 1199
                                        // would not.
                                        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                                            scrollToBottom = true;
                                        } else {
                                            scrollToBottom = false;
                                        }
                                    }
                                });
                                isFirstLoad = false;
                            } else {
                                // Later pages update the adapter's item count, then replace the
                                // list after a pull refresh or append to it after scroll paging.
                                mAdapter.setItemNums(itemSize);
                                if (refresh) {
                                    mAdapter.refresh(records);
                                } else {
                                    mAdapter.add(records);
                                }
                            }
                        } else if (isFirstLoad) {
                            showErrorView(true);
                        }
                    } else {
                        // With a null or unsuccessful result, the error view and any server
                        // message appear only on the first load; later failures keep the data
                        // already shown.
                        if (isFirstLoad) {
                            showErrorView(true);
                            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                                OgowUtils.toastShort(result.getMsg());
                            }
                        }
                    }
                    mLayoutPtr.refreshComplete();
                } else {
                    // With an empty response body, the error view is shown only during the first
                    // load.
                    if (isFirstLoad) {
                        showErrorView(true);
                    }
                    mLayoutPtr.refreshComplete();
                }

                // Cleared on every success path so the next pull or scroll can request; refresh
                // goes back to false so later scroll pages append.
                loading = false;
                refresh = false;
            }

            @Override
            public void onFail(Object msg) {
                mLayoutPtr.refreshComplete();
                loading = false;
                refresh = false;
                if (isFirstLoad) {
                    showErrorView(true);
                    mLayoutPtr.refreshComplete();
                }
            }
        });
        task.execute(requestBean.getNameValuePair());
        setRequstAsyncTasks(task);
    }

    /**
     * 控制error view 的显示与隐藏
     *
     * @param show
     */
    private void showErrorView(boolean show) {
        // Showing the error hides the whole pull-to-refresh layout, so the list cannot be pulled.
        // Retrying relies on the button, a resume or an event calling autoRefresh, and
        // onRefreshBegin hides the error again.
        if (show) {
            llError.setVisibility(View.VISIBLE);
            mLayoutPtr.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            mLayoutPtr.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.btn_add_now)
    public void onClick(View view) {
        // Only btn_add_now is handled; it retries through the same delayed autoRefresh used on
        // resume.
        switch (view.getId()) {
            case R.id.btn_add_now:
                mLayoutPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutPtr.autoRefresh();
                    }
                }, 200);
                break;
        }
    }

    @Override
    public void onEvent(OgowEvent event) {
        // A refresh-data event schedules the same delayed autoRefresh. The view is null-checked
        // both when posting and when running, because the bound field may be cleared in between.
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_REFRESH_DATA:
                if(mLayoutPtr!=null){
                    mLayoutPtr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLayoutPtr != null) {
                                mLayoutPtr.autoRefresh();
                            }
                        }
                    }, 200);
                }
                break;
            default:
                break;
        }
    }
}
