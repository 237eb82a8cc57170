/*
 * Shows a paged list of LingQuan records for the "week" period inside a pull-to-refresh frame. A
 * load starts either from autoRefresh, whose refresh reaches onRefreshBegin because this fragment
 * is the frame's handler, or from the scroll listener. Both go through NetworkConnection, which
 * calls getData or releases the refresh. getData's callback builds the adapter on the first
 * non-empty page, later replaces or appends items, and keeps the last record id as the next page
 * cursor. The loading flag allows only one request at a time, refresh picks replace or append, and
 * isFirstLoad decides whether failures show the error layout.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
 * 灵券记录(周)
 */
public class LingQuanWeekFragment extends BaseV4Fragment implements OgowPtrHandler {

    @Bind(R.id.recyleview)
    RecyclerView mRecycleview;
    @Bind(R.id.layout_ptr)
    OgowPtrFrameLayout mLayoutPtr;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.btn_add_now)
    Button btnAddNow;

    /**
     * Stays true until the first successful non-empty response creates the adapter. While it is
     * true no select_id is sent, and empty or failed results swap in the error layout.
     */
    private boolean isFirstLoad = true;

    private BaseRecycleViewAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set before a request starts and cleared when it ends (success, failure or no network), so a
     * pull and a bottom scroll cannot start overlapping requests.
     */
    private boolean loading;
    /**
     * Recomputed on every scroll by onScrolled; when it is true as scrolling goes idle, the next
     * page is fetched.
     */
    private boolean scrollToBottom;
    /**
     * Id of the last record of the latest page, sent as select_id to ask for the following page;
     * set to empty when a pull refresh begins.
     */
    private String mPageId;//翻页ID
    /**
     * True makes the next response replace the adapter's items and false appends them. It is
     * cleared after every response, so only the request started by onRefreshBegin replaces.
     */
    private boolean refresh = true;//刷新

    /**接收的数据*/
    private List<LingQuanRecordBean> mRecords;

    public static LingQuanWeekFragment newInstance(Bundle bundle) {
        LingQuanWeekFragment f = new LingQuanWeekFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);

        /**可以加一个Header*/
        final OgowHeaderView mHeaderView = new OgowHeaderView(mContext);
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(layoutParams);
        mHeaderView.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        mHeaderView.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(mHeaderView);
        // The header view is registered both as the frame's header and as a UI handler, so it
        // follows the frame's pull and refresh states.
        mLayoutPtr.addPtrUIHandler(mHeaderView);

        /**可以设置拉动时候的监听*/
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);
        mLayoutPtr.setKeepHeaderWhenRefresh(true);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initParams(Bundle parms) {
        super.initParams(parms);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a pull refresh 200 ms later, reloading from the first page; the null
        // check skips it when the bound view was cleared during the wait.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutPtr != null) {
                    mLayoutPtr.autoRefresh();
                }
            }
        }, 200);
    }

    /*判断网络*/
    private void NetworkConnection() {
        //判断网络
        if (NetworkUtils.checkNetworkConnection(mContext.getApplicationContext())) {
            getData();
        } else {
            // Without a network no request runs, so loading and the refresh animation are released
            // here; otherwise later pulls and scroll loads would be ignored.
            OgowUtils.toastShort("请打开网络连接");
            loading = false;
            mLayoutPtr.refreshComplete();
        }
    }


    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the content is scrolled to its top, as decided by the
        // library's default check.
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // A refresh that arrives while a request is running is ignored; the running request's
        // callback completes the frame.
        if (!loading) {
            loading = true;
            refresh = true;
            // An empty cursor together with refresh=true makes the response replace the list with
            // the first page.
            mPageId = "";
            // Marks the list as being at its end, so the first idle scroll state after this
            // refresh asks for another page unless onScrolled has cleared the flag first.
            scrollToBottom = true;

            showErrorView(false);
            NetworkConnection();//网络连接
        }
    }

    /*自定义事件*/
    @Override
    public void onEvent(OgowEvent event) {
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_REFRESH_DATA:
                if (mLayoutPtr != null) {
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
        }
    }

    /**
     * Builds the records request for the current user with period "week" and exchange "0" and runs
     * it asynchronously; all view and flag updates happen in the listener callbacks.
     */
    private void getData() {
        RequestLingQuanRecordsBean requestBean = new RequestLingQuanRecordsBean();
        requestBean.setUid(PersonInfoHelper.getId());
        requestBean.setTicket(PersonInfoHelper.getTicket());
        requestBean.setReturnsdetailed("week");
        requestBean.setExchange("0");
        // On the first load no cursor is sent. Afterwards mPageId is sent: empty after a pull
        // refresh, or the last seen id when paging.
        if (!isFirstLoad)
            requestBean.setSelect_id(mPageId);

        RequestAsyncTask task = new RequestAsyncTask(mActivity, Constant.URL.URL_LGQLOG, new OnResponseListener() {

            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                // An empty body is handled like an unsuccessful response: the error layout appears
                // only on the first load, then the frame is completed.
                if (!StringUtils.isEmpty(result)) {
                    final ResponseLingQuanRecordsBean recordsResponse = ResponseLingQuanRecordsBean.parse(result);
                    int pageNums = 0;
                    // A successful response with an empty list leaves the shown items and the
                    // cursor unchanged, so the next bottom scroll sends the same cursor again.
                    if (recordsResponse != null && recordsResponse.isSuccess()) {
                        mRecords = recordsResponse.getList();
                        if (!CollectionUtils.isEmpty(mRecords)) {
                            pageNums = mRecords.size();
                            if (pageNums > 0) {
                                // Example: a page of 10 records stores the id of mRecords.get(9)
                                // as the cursor for the next request.
                                mPageId = mRecords.get(pageNums - 1).getId();
                            }
                            //加载成功第一次把error取消
                            showErrorView(false);
                            // The first non-empty page creates the adapter, attaches it and
                            // installs the scroll listener once. KEY_PAGE_NUM carries the page
                            // size, and KEY_INT_FROM tells the shared adapter which list it
                            // serves.
                            if (mAdapter == null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_PAGE_NUM", pageNums);
                                bundle.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_LINGQUAN_RECORDS);

                                mAdapter = new BaseRecycleViewAdapter<>(mRecords, bundle);
                                mRecycleview.setAdapter(mAdapter);
                                mRecycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {

                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);

                                        switch (newState) {
                                            case RecyclerView.SCROLL_STATE_IDLE:
                                                // Only scrolling that stops at the bottom starts a
                                                // next-page load; refresh is already false by then,
                                                // so the results are appended.
                                                if (scrollToBottom && !loading) {//普通上拉加载
                                                    loading = true;

                                                    NetworkConnection();//网络连接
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

                                        // The bottom is reached when the visible height plus the
                                        // scrolled offset covers the whole content: extent 800 +
                                        // offset 2200 >= range 3000 sets the flag, while offset
                                        // 2100 clears it.
                                        if ((recyclerView.computeVerticalScrollExtent() +
                                                recyclerView.computeVerticalScrollOffset()) >=
                                                recyclerView.computeVerticalScrollRange()) {
                                            scrollToBottom = true;
                                        } else {
                                            scrollToBottom = false;
                                        }
                                    }

                                });

                                // From now on requests carry select_id, and failures no longer
                                // hide the list behind the error layout.
                                isFirstLoad = false;
                            } else {
                                // Later pages pass the new page size, then replace the items (pull
                                // refresh) or append them (scroll load).
                                mAdapter.setItemNums(pageNums);
                                if (refresh) {
                                    mAdapter.refresh(mRecords);
                                } else {
                                    mAdapter.add(mRecords);
                                }
                            }
                        } else {
                            // Only before any data has been shown does an empty page switch to the
                            // error layout; later empty pages leave the list as it is.
                            if (isFirstLoad) showErrorView(true);//第一次加载为空的时候显示错误界面
                        }
                    } else {
                        if (isFirstLoad) {
                            showErrorView(true);
                            if (recordsResponse != null && !StringUtils.isEmpty(recordsResponse.getMsg()))
                                OgowUtils.toastShort(recordsResponse.getMsg());
                        }
                    }

                    mLayoutPtr.refreshComplete();
                } else {
                    if (isFirstLoad) {
                        showErrorView(true);
                    }
                    mLayoutPtr.refreshComplete();
                }

                // Released on every success path, which re-enables pulls and scroll loads; the
                // next response appends unless a new pull sets refresh again.
                loading = false;
                refresh = false;
            }

            @Override
            public void onFail(Object errMsg) {
                // Failure releases the same flags as success, and before the first data arrives
                // the error layout with its retry button replaces the list.
                mLayoutPtr.refreshComplete();
                loading = false;
                refresh = false;
                if (isFirstLoad) { //第一次加载失败
                    showErrorView(true);
                    mLayoutPtr.refreshComplete();
                }
            }

        });
        task.execute(requestBean.getNameValuePair());
        setRequstAsyncTasks(task);
    }

    /**
     * Exactly one of the error layout and the pull-to-refresh frame is visible at a time.
     */
    private void showErrorView(boolean isShow) {
        if (isShow) {
            llError.setVisibility(View.VISIBLE);
            mLayoutPtr.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            mLayoutPtr.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_now)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_now:
                // The error layout's button retries by starting a pull refresh 200 ms later, and
                // onRefreshBegin then hides the error view.
                mLayoutPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutPtr.autoRefresh();
                    }
                }, 200);
                break;
        }
    }
}
