/*
 * Shows a paged list of exchange records in a pull-to-refresh RecyclerView, and swaps the list for
 * an error panel when nothing has loaded yet. A load can start from a pull gesture, from a delayed
 * autoRefresh on resume, from the retry button or a refresh event, or from the list coming to rest
 * at its bottom. Each of these goes through NetworkConnection to getData, which posts an async
 * request. Its callbacks update the shared flags loading, refresh and isFirstLoad and the cursor
 * mPageId. These decide whether the next request asks for a first page or a following page, and
 * whether the records replace or extend the adapter's items.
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
 * 领券兑现界面
 */
public class LingQuanExchangeFragment extends BaseV4Fragment implements OgowPtrHandler{

	/**
	 * Filled in by the generated ViewBinder when the layout is bound, so they are null before
	 * binding and after unbinding.
	 */
	@Bind(R.id.recyleview) RecyclerView mRecycleview;
	@Bind(R.id.layout_ptr) OgowPtrFrameLayout mLayoutPtr;
	@Bind(R.id.btn_add_now) Button btnAddNow;
	@Bind(R.id.ll_error) LinearLayout llError;

    /**
     * Stays true until the first non-empty page has created the adapter, and only while it is true
     * do failures show the error panel.
     */
    private boolean isFirstLoad = true;
    /**
     * Written by onScrolled on every scroll and read when scrolling stops, to decide whether to
     * fetch the next page.
     */
    private boolean scrollToBottom;
    /**
     * Set while a request is in flight, so that a pull and a scroll-to-bottom cannot both start a
     * request at the same time.
     */
    private boolean loading;
    /**
     * True for a pull-to-refresh load, whose records replace the list, and false afterwards, so
     * scroll loads append instead.
     */
    private boolean refresh = true;
    /**
     * Paging cursor, holding the id of the last record received.
     */
    private String mPageId;
    private BaseRecycleViewAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public static LingQuanExchangeFragment newInstance(Bundle bundle){
        LingQuanExchangeFragment fragment = new LingQuanExchangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // The header is registered both as the header view and as a UI handler, so it can follow
        // the pull distance and refresh state.
        final OgowHeaderView header = new OgowHeaderView(mContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(header);
        mLayoutPtr.addPtrUIHandler(header);
        // Pull gestures are routed to checkCanDoRefresh and onRefreshBegin below.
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
        // The 200 ms delay lets the layout settle before the refresh starts. The check skips the
        // call if the binder's unbind has already cleared the field.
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
     * 根据当前网络状态判断是否可以请求数据
     */
    private void NetworkConnection(){
        // When there is no connection, loading is cleared and the header is closed, so a later
        // pull can try again.
        if(NetworkUtils.checkNetworkConnection(mContext.getApplicationContext())){
            getData();
        }else{
            OgowUtils.toastShort("请打开网络连接");
            loading = false;
            mLayoutPtr.refreshComplete();
        }
    }

    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        if(!loading){
            loading=true;
            refresh = true;
            // Restarting from the newest records means the old cursor has to be dropped.
            mPageId = "";
            // A true value makes the next idle scroll state, before onScrolled runs again, fetch
            // another page.
            scrollToBottom = true;
            showErrorView(false);
            NetworkConnection();
        }
    }

    /**
     * 获取数据
     */
    private void getData(){
        RequestLingQuanRecordsBean requestBean = new RequestLingQuanRecordsBean();
        //公共
        requestBean.setUid(PersonInfoHelper.getId());
        requestBean.setTicket(PersonInfoHelper.getTicket());
        requestBean.setExchange("1");
        // select_id is only sent after the adapter exists. Before that, the request asks for the
        // first page with no cursor.
        if(!isFirstLoad){//第一次加载不传
            requestBean.setSelect_id(mPageId);
        }
        RequestAsyncTask task=new RequestAsyncTask(mActivity, Constant.URL.URL_LGQLOG,new OnResponseListener(){

            @Override
            public void onSuccess(Object obj) {
                String response=(String) obj;
                if(!StringUtils.isEmpty(response)){
                    ResponseLingQuanRecordsBean result=ResponseLingQuanRecordsBean.parse(response);
                    if(result!=null&&result.isSuccess()){
                    	List<LingQuanRecordBean> records = result.getList();
                        if(!CollectionUtils.isEmpty(records)){
                            int size = records.size();
                            if(size>0){
                                // For example, with 10 records the next request uses
                                // records.get(9).getId() as its select_id.
                                mPageId = records.get(size-1).getId();//加载下一页的pageId
                            }
                            showErrorView(false);
                            // The adapter and the scroll listener are created only once, on the
                            // first page that is not empty. Later pages reuse them.
                            if(mAdapter==null){
                                Bundle bundle = new Bundle();
                                // KEY_PAGE_NUM passes the page's size to the adapter, and
                                // KEY_INT_FROM chooses the records layout.
                                bundle.putInt("KEY_PAGE_NUM", size);
                                bundle.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_LINGQUAN_EXCHANGE_RECORDS);
                                mAdapter = new BaseRecycleViewAdapter<>(records,bundle);
                                mRecycleview.setAdapter(mAdapter);
                                mRecycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        switch (newState) {
                                            case RecyclerView.SCROLL_STATE_IDLE:
                                                // A page is fetched only when the list has come to
                                                // rest at its bottom and no other request is
                                                // running.
                                                if (scrollToBottom && !loading) {
                                                    loading = true;
                                                    NetworkConnection();
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // This is a pixel sum. With an extent of
                                        // 800 and an offset of 1200, the sum is 2000, and a range
                                        // of 2000 counts as the bottom.
                                        int visibleBottom = recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset();
                                        int totalRange = recyclerView.computeVerticalScrollRange();
                                        if (visibleBottom >= totalRange) {
                                            scrollToBottom = true;
                                        }else {
                                            scrollToBottom = false;
                                        }
                                    }
                                });
                                isFirstLoad = false;
                            }else{
                                // A pull-to-refresh replaces the adapter's items, and a scroll
                                // load appends to them.
                                mAdapter.setItemNums(size);
                                if(refresh){
                                    mAdapter.refresh(records);
                                }else{
                                    mAdapter.add(records);
                                }
                            }
                        }else{
                            // An empty page after the first load leaves the current list as it is.
                            if(isFirstLoad){
                                showErrorView(true);
                            }
                        }
                    }else{
                        // The server's message is shown only while nothing has loaded yet, and
                        // only if it is not empty.
                        if(isFirstLoad){
                            showErrorView(true);
                            if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
                                OgowUtils.toastShort(result.getMsg());
                            }
                        }
                    }
                    mLayoutPtr.refreshComplete();
                }else{
                    if(isFirstLoad){
                        showErrorView(true);
                    }
                    mLayoutPtr.refreshComplete();
                }
                // These flags are reset on every success path, so the next request can start and,
                // unless a pull sets refresh again, its records will be appended.
                loading = false;
                refresh = false;
            }

            @Override
            public void onFail(Object obj) {
                // Failure clears the same flags as success. The error panel is shown only if no
                // list has been shown yet.
                mLayoutPtr.refreshComplete();
                loading = false;
                refresh = false;
                if(isFirstLoad){
                    showErrorView(true);
                    mLayoutPtr.refreshComplete();
                }
            }
        });
        task.execute(requestBean.getNameValuePair());

        setRequstAsyncTasks(task);
    }

    /**
     * 显示错误界面
     */
    private void showErrorView(boolean isShow){
        // The error panel and the refresh layout are always shown one at a time, never together.
        if(isShow){
            llError.setVisibility(View.VISIBLE);
            mLayoutPtr.setVisibility(View.GONE);
        }else{
            llError.setVisibility(View.GONE);
            mLayoutPtr.setVisibility(View.VISIBLE);
        }
    }
    
    @OnClick({R.id.btn_add_now})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_now:
                // The retry button does the same delayed autoRefresh as onResume, which leads to
                // onRefreshBegin and a reload from the first page.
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
        switch (event.getEventCode()){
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
        }
    }
}
