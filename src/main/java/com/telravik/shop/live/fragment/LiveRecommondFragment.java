/*
 * Shows the goods linked to a live session in a pull-to-refresh list, and lets an anchor edit, add
 * and recommend them. Each pull, the delayed autoRefresh after the parameters arrive, reshowing
 * the fragment or a failed delete calls doRequest for the goods list. onRequestSuccess and
 * onRequestFail then update mLiveGoods, the adapter and the empty view. Selection is shared
 * between EventBus events, the select-all button and mSelectItemIds, which doRequest reads to
 * build delete and recommend requests and which most responses clear. mUserRole chooses between a
 * viewer's refresh-only screen and an anchor's editing controls.
 */
package com.telravik.shop.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixririx.libs.views.ptr.swipe.SwipeMenuRecyclerView;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.telravik.shop.R;
import com.telravik.shop.adapter.base.BaseRecycleViewAdapter;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.task.LiveRecieverMessage;
import com.telravik.shop.live.task.LiveSendMessage;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.LiveGoodsListBean;
import com.telravik.shop.request.entity.LiveGoodsOperateBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.view.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * IRespondMsg lets MyRequest report results back here, and OgowPtrHandler lets the refresh layout
 * ask this fragment whether a pull may start and tell it when one begins.
 */
public class LiveRecommondFragment extends BaseFragment implements IRespondMsg, OgowPtrHandler {
    @Bind(R.id.btn_bar_back)
    Button mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recyleview)
    SwipeMenuRecyclerView mRecycleview;
    @Bind(R.id.layout_ptr)
    OgowPtrFrameLayout mLayoutPtr;
    @Bind(R.id.tv_action)
    TextView mTvAction;
    @Bind(R.id.tv_choose_all)
    DrawableCenterTextView mTvChooseAll;
    @Bind(R.id.tv_add)
    TextView mTvAdd;
    @Bind(R.id.tv_del)
    TextView mTvDel;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.btn_add_now)
    Button mBtnAddNow;
    @Bind(R.id.ll_nogoods)
    LinearLayout mLlNogoods;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Stays null until the first non-empty list arrives, so the handlers that touch it check for
     * null first.
     */
    private BaseRecycleViewAdapter mAdapter;

    private String mLiveID;
    private String mTargetID;//聊天室/聊天ID
    private String mUid;
    /**
     * Goods ids picked for delete or recommend; a HashSet, so the same id is never held twice and
     * iteration order is not fixed.
     */
    private HashSet<String> mSelectItemIds = new HashSet<>();
    /**
     * Replaced by the response list on each successful load; the adapter is built on that same
     * list object the first time.
     */
    private ArrayList<LiveGoodBean> mLiveGoods = new ArrayList<LiveGoodBean>();
    /**
     * Only ever set at its declaration, so a reloaded list always reaches the adapter.
     */
    private boolean refresh = true;
    private boolean isEditMode = false;
    private boolean isSelectAll = false;//是否全部选中
    /**
     * True until a non-empty list is shown and set back to true when the list empties, so
     * showError only takes over the screen while nothing has been listed.
     */
    private boolean isFirstLoad = true;
    private int mUserRole = 1;//观众身份

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_recommond;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The header is both the layout's header view and one of its UI handlers, so it draws
        // itself and also follows the pull and refresh states.
        OgowHeaderView mRefreshHeader = new OgowHeaderView(mActivity);
        mRefreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        mRefreshHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        mRefreshHeader.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(mRefreshHeader);
        mLayoutPtr.addPtrUIHandler(mRefreshHeader);
        // Routes pull checks and refresh starts to checkCanDoRefresh and onRefreshBegin below.
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);
        mLayoutPtr.setKeepHeaderWhenRefresh(true);

        //初始化列表
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(mLinearLayoutManager);

    }


    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

        // Keys that are missing leave the defaults, so without "user_role" the screen runs as a
        // viewer (1).
        if (params != null) {
            if (params.containsKey("user_role")) {
                mUserRole = params.getInt("user_role", 1);
            }
            if (params.containsKey("uid")) {
                mUid = params.getString("uid");
            }
            if (params.containsKey("liveid")) {
                mLiveID = params.getString("liveid");
            }
            if (params.containsKey("target_id")) {
                mTargetID = params.getString("target_id");
            }
        }

        mTvTitle.setText(getString(R.string.lc_title_achor));
        // Starting the refresh 200 ms later gives the layout time to settle; the null check covers
        // views that were unbound before the runnable runs.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutPtr != null)
                    mLayoutPtr.autoRefresh();
            }
        }, 200);

    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so selection and recommend events sent while
        // stopped never reach onEvent.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void disDispatchMessage(Message msg) {
        super.disDispatchMessage(msg);
    }

    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View headview) {
        // Delegates to the library's default test, which allows a pull only when the content
        // cannot scroll further up.
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, headview);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // hideError runs first so the list, not the empty view, is visible while the reload is in
        // flight.
        hideError();
        doRequest(RbEntity.TAG.LIVE_GOODLIST);
    }

    @OnClick({R.id.btn_bar_back, R.id.tv_action, R.id.tv_choose_all, R.id.tv_add, R.id.tv_del, R.id.btn_add_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_back:
                // Asks the host to hide this screen; the fragment does not remove itself.
                mTransferListener.transferMessage(LiveConstant.MSG_HIDE_RECOMMEND_GOODS, null);
                break;
            case R.id.tv_action:
                // Each tap flips between edit and done; the label shows the action the next tap
                // will take.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    mTvAction.setText(mContext.getString(R.string.lc_complite));
                } else {
                    mTvAction.setText(mContext.getString(R.string.lc_edit));
                }

                if (mAdapter != null) {
                    // Leaving edit mode with items ticked clears the adapter's select-all state
                    // and the icon. mSelectItemIds itself is left as it is.
                    if (mSelectItemIds.size() > 0) {
                        isSelectAll = false;
                        mAdapter.setSelectAll(isSelectAll);
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                    mAdapter.setEditMode(isEditMode);
                    mLlBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.btn_add_now:

                // A viewer (role 1) cannot add goods, so this button only reloads; any other role
                // opens the goods search.
                if (mUserRole == 1) {
                    //刷新数据
                    mLayoutPtr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutPtr.autoRefresh();
                        }
                    }, 200);
                } else {
                    //2为主播权限
                    jumpToSearch();
                }
                break;
            case R.id.tv_choose_all://全选
                // selectAll runs with the new flag. The icon changes only when there are goods, so
                // with an empty list it keeps its old state.
                isSelectAll = !isSelectAll;

                selectAll();

                if (!CollectionUtils.isEmpty(mLiveGoods)) {
                    if (isSelectAll) {
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                    } else {
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                }
                break;
            case R.id.tv_add:

                jumpToSearch();//跳转到搜索页

                break;
            case R.id.tv_del:
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    // In select-all mode the id set is rebuilt from the full list, so goods that
                    // were never ticked one by one are also deleted.
                    if (isSelectAll) {//如果全选 将全部ids添加进来
                        if (!CollectionUtils.isEmpty(mLiveGoods)) {
                            mSelectItemIds.clear();
                            for (LiveGoodBean bean : mLiveGoods) {
                                mSelectItemIds.add(bean.getGoods_id());
                            }
                        }
                    }
                    //删除选中商品
                    doRequest(RbEntity.TAG.LIVE_GOODSDEL);
                } else {
                    // With nothing selected the tap is ignored and no request is sent.
                    return;
                }
                break;
        }
    }

    //全选处理
    private void selectAll() {

        // Sets each bean's isSelect flag in place and adds or removes its id. notifyDataSetChanged
        // is then needed because the beans changed while the list object did not.
        if (isSelectAll) {//如果是全选

            for (int i = 0; i < mLiveGoods.size(); i++) {
                mLiveGoods.get(i).isSelect = true;
                mSelectItemIds.add(mLiveGoods.get(i).getGoods_id());
            }
            mAdapter.notifyDataSetChanged();

        } else {

            for (int i = 0; i < mLiveGoods.size(); i++) {
                mLiveGoods.get(i).isSelect = false;
                mSelectItemIds.remove(mLiveGoods.get(i).getGoods_id());
            }
            mAdapter.notifyDataSetChanged();
        }

    }


    //跳转到搜索更多商品
    private void jumpToSearch() {
        // Passes the current goods to the host along with the search request.
        mTransferListener.transferMessage(LiveConstant.MSG_SHOW_SEARCH_GOODS, mLiveGoods);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSelectItemIds != null) {
            mSelectItemIds.clear();
        }
    }

    private void showError() {
        // Does nothing once a non-empty list has been shown, so a failed pull leaves the existing
        // list on screen.
        if (isFirstLoad) {
            if (mUserRole == 1) {
                // The empty view's button reads as refresh for a viewer and as add-goods for an
                // anchor, matching what onClick does with it.
                mBtnAddNow.setText(getString(R.string.lc_add_refresh));
            } else {
                mBtnAddNow.setText(getString(R.string.lc_add_now));
            }
            mLlNogoods.setVisibility(View.VISIBLE);
            mLayoutPtr.setVisibility(View.GONE);
            mTvAction.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }
    }

    private void hideError() {
        // A viewer never sees the edit action; for an anchor it only becomes visible when goods
        // exist and is otherwise left as it was.
        if (mUserRole == 1) {
            mTvAction.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty(mLiveGoods) && mLiveGoods.size() > 0) {
                mTvAction.setVisibility(View.VISIBLE);
            }
        }
        mLlNogoods.setVisibility(View.GONE);
        mLayoutPtr.setVisibility(View.VISIBLE);
        // The bottom bar follows edit mode, so it comes back when the list reappears while
        // editing.
        mLlBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(OgowEvent eventBus) {
        // Each event toggles one id. For example, with 3 goods and 2 ticked, ticking the third
        // makes the size 3, equal to mLiveGoods.size(), so the select-all flag and icon turn on;
        // unticking one brings them back to off.
        switch (eventBus.getEventCode()) {
            case OgowEvent.EVENT_CODE_LIVE_RECOMMEND_SELECT://item 选中
                String id = (String) eventBus.getEventObj();
                if (mSelectItemIds.contains(id)) {
                    mSelectItemIds.remove(id);
                } else {
                    mSelectItemIds.add(id);
                }
                //再次判断id数量
                if (mSelectItemIds.size() == mLiveGoods.size()) {
                    isSelectAll = true;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                } else {
                    isSelectAll = false;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                }
                break;
            case OgowEvent.EVENT_CODE_LIVE_RECOMMEND://局部刷新 推荐
                LiveGoodBean liveGoodBean = (LiveGoodBean) eventBus.getEventObj();
                if (liveGoodBean != null) {
                    // The set is reduced to this one good, which doRequest then sends as the good
                    // to recommend.
                    mSelectItemIds.clear();
                    mSelectItemIds.add(liveGoodBean.getGoods_id());
                    doRequest(RbEntity.TAG.LIVE_GOODSREC);
                }
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden) {
            mLayoutPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutPtr.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    public void doRequest(int rbTag, @Nullable Object... paramsu) {
        // A tag other than the three handled here leaves rbUrl empty and clazz null, so the check
        // below sends no request.
        String rbUrl = "";
        Class clazz = null;
        Map<String, String> params = new HashMap<>();
        boolean isLogin = true;
        switch (rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST://商品列表
                params.put("live_id", mLiveID);
                params.put("user_role", String.valueOf(mUserRole));//1：普通用户 2：主播
                rbUrl = RbEntity.url.GOODSLIST;
                clazz = LiveGoodsListBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSDEL://商品删除
                params.put("live_id", mLiveID);
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    for (String good_id : mSelectItemIds) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // Ids are joined with commas under one key. For example, the ids "7"
                            // then "9" give goods_id[]="7,9"; the order follows the HashSet and is
                            // not fixed.
                            params.put("goods_id[]", params.containsKey("goods_id[]") ? params.get("goods_id[]") + "," + good_id : good_id);
                        }
                    }
                }
                rbUrl = RbEntity.url.LIVE_GOODSDEL;
                clazz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSREC://商品推荐
                params.put("live_id", mLiveID);
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    for (String good_id : mSelectItemIds) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // Each id overwrites the last, so only one id is sent; the event path
                            // puts exactly one id in the set.
                            params.put("goods_id", good_id);
                        }
                    }
                }
                rbUrl = RbEntity.url.LIVE_GOODSREC;
                clazz = LiveGoodsOperateBean.class;
                break;
        }
        if (!StringUtils.isEmpty(rbUrl) && clazz != null) {
            // This fragment is passed both as the request owner and as the IRespondMsg that
            // receives the result, tagged with rbTag.
            MyRequest.request(this, rbTag, rbUrl, params, this, clazz, isLogin);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity result) {
        switch (result.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:

                //列表数据
                LiveGoodsListBean bean = (LiveGoodsListBean) result.data;
                // The response list replaces the field outright, so earlier isSelect flags set on
                // the old beans are dropped.
                mLiveGoods = bean.list;
                if (!CollectionUtils.isEmpty(mLiveGoods) && mLiveGoods.size() > 0) {

                    hideError();
                    isFirstLoad = false;
                    // The adapter is built once on the first non-empty list with page count and
                    // index 1; later loads reset the paging to 1 and pass the new list in.
                    if (mAdapter == null) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_PAGE_COUNT", 1);
                        bundle.putInt("KEY_PAGE_INDEX", 1);
                        bundle.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_LIVE_RECOMMOND);
                        bundle.putString("KEY_STRING_FROM", mUserRole == 2 ? "from_achor" : "from_user");
                        mAdapter = new BaseRecycleViewAdapter(mLiveGoods, bundle);
                        mRecycleview.setAdapter(mAdapter);
                    } else {

                        mAdapter.setPageCount(1);
                        mAdapter.setPageIndex(1);
                        if (refresh) {
                            mAdapter.refresh(mLiveGoods, null);
                        }
                    }
                } else {
                    if (CollectionUtils.isEmpty(mLiveGoods)) {//当前首次加载为空
                        isFirstLoad = true;
                    }
                    if (isEditMode) {//如果列表处于编辑模式下的时候
                        // Leaving edit mode goes through the edit button's click path, so its
                        // label, the adapter and the bottom bar all change together.
                        mTvAction.callOnClick();
                    }
                    showError();
                }
                mLayoutPtr.refreshComplete();
                // Any selection refers to the old list, so it is cleared after each successful
                // load, whether the list is empty or not.
                mSelectItemIds.clear();
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:

                //本地移除 刷新
                List<LiveGoodBean> liveGoods = new ArrayList<>();
                // Beans are gathered first and removed afterwards, because removing while
                // iterating mLiveGoods would break the inner loop.
                for (String id : mSelectItemIds) {
                    for (LiveGoodBean goodBean : mLiveGoods) {
                        if (id.equals(goodBean.getGoods_id())) {
                            liveGoods.add(goodBean);
                        }
                    }
                }
                mLiveGoods.removeAll(liveGoods);

                mSelectItemIds.clear();
                mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                if (mAdapter != null) {
                    mAdapter.refresh(mLiveGoods);
                    mAdapter.setSelectAll(false);
                }
                // When the delete empties the list, isFirstLoad is set again so showError takes
                // effect. onClick(mTvAction) flips edit mode, which turns it off if it was on.
                if (mLiveGoods.size() <= 0) {
                    isFirstLoad = true;
                    showError();
                    onClick(mTvAction);
                }
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                //本地局部刷新

                for (String id : mSelectItemIds) {
                    for (LiveGoodBean goodBean : mLiveGoods) {
                        if (id.equals(goodBean.getGoods_id())) {
                            goodBean.setRecommend(true);
                        } else {
                            goodBean.setRecommend(false);
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.refresh(mLiveGoods);
                }
                mSelectItemIds.clear();
                // After the local update, a recommend message for the chat target in mTargetID is
                // pushed through the live message stream.
                LiveRecieverMessage.getInstance().onNext(LiveSendMessage.getInstance().recommondMsg(mTargetID));
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity result) {
        switch (result.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                // A failed reload keeps an already shown list and still ends the header's refresh
                // state.
                if (isFirstLoad) {//只有列表首次处于空的时候才走此方法
                    showError();
                }
                mLayoutPtr.refreshComplete();
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                //刷新数据
                mLayoutPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutPtr.autoRefresh();
                    }
                }, 200);
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                // The selection is dropped so a later recommend event starts from a single id
                // again.
                mSelectItemIds.clear();
                OgowUtils.toastShort("推荐商品失败");
                break;
        }
    }
}
