/*
 * Shows the goods attached to one live session and lets the user reload them, delete a selection
 * or recommend one of them. A pull-to-refresh (first fired 200 ms after the views are built) calls
 * onRefreshBegin, which sends the list request. The response comes back to onRequestSuccess or
 * onRequestFail, which switch on the request tag. Selection lives in mLiveGoods and
 * mSelectItemIds. Clicks and EventBus events, received only between onStart and onStop, change
 * that selection. The delete and recommend requests read the selection, and it is cleared once a
 * response has been handled.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.base.BaseRecycleViewAdapter;
import com.telravik.shop.bean.LiveGoodBean;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.activity_live_recommond)
public class LiveGoodsListFragment extends BaseFragment implements IRespondMsg, OgowPtrHandler {

    /**
     * liveid is sent as live_id with every request; uid is only passed on to the search screen.
     */
    @FragmentArg
    String uid, liveid;

    /**
     * Defaults to 1. In that role the edit action stays hidden and the empty-state button reloads
     * the list instead of opening search. The value is also sent with the list request, and a
     * value of 2 picks the "from_achor" adapter mode.
     */
    @FragmentArg
    int user_role = 1;

    @ViewById(R.id.tv_title)
    TextView mTvTitle;

    @ViewById(R.id.btn_bar_back)
    Button mBtnBack;

    @ViewById(R.id.layout_ptr)
    OgowPtrFrameLayout mLayoutPtr;

    @ViewById(R.id.recyleview)
    SwipeMenuRecyclerView mRecycleview;

    @ViewById(R.id.tv_action)
    TextView mTvAction;

    @ViewById(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @ViewById(R.id.tv_choose_all)
    DrawableCenterTextView mTvChooseAll;

    @ViewById(R.id.tv_del)
    TextView mTvDel;

    @ViewById(R.id.tv_add)
    TextView mTvAdd;

    @ViewById(R.id.ll_nogoods)
    LinearLayout mLlNogoods;

    @ViewById(R.id.btn_add_now)
    Button mBtnAddNow;

    private BaseRecycleViewAdapter mAdapter;

    /**
     * Ids of the selected goods. They are filled by item-select events, by select-all or by the
     * recommend event. The recommend and delete requests read them, and a successful list load
     * clears them.
     */
    private HashSet<String> mSelectItemIds = new HashSet<>();

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Replaced wholesale by each list response, so any local flags such as isSelect are lost on
     * reload.
     */
    private ArrayList<LiveGoodBean> mLiveGoods = new ArrayList<>();

    /**
     * Nothing here reassigns it, so an existing adapter is always handed the new list.
     */
    private boolean refresh = true;

    private boolean isEditMode = false;

    private boolean isSelectAll = false;

    /**
     * Stays true until a non-empty list arrives. showError acts only while it is true, so a failed
     * refresh after data has loaded keeps the old list on screen.
     */
    private boolean isFirstLoad = true;


    @AfterViews
    void initViews() {
        OgowHeaderView header = new OgowHeaderView(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        // The header is wired to the layout both as its header view and as a UI handler, so it can
        // follow the pull and refresh states.
        header.setUp(mLayoutPtr);
        mLayoutPtr.setHeaderView(header);
        mLayoutPtr.addPtrUIHandler(header);
        mLayoutPtr.setPtrHandler(this);
        mLayoutPtr.setPullToRefresh(true);
        // Keeps the header visible while the request is in flight; refreshComplete in the response
        // handlers hides it.
        mLayoutPtr.setKeepHeaderWhenRefresh(true);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(mLinearLayoutManager);

        mTvTitle.setText(getString(R.string.lc_title_achor));
        // The 200 ms delay lets layout finish before autoRefresh, which calls onRefreshBegin. The
        // null check covers views that are gone by the time the delay runs.
        mLayoutPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutPtr != null) {
                    mLayoutPtr.autoRefresh();
                }
            }
        }, 200);
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means select and recommend events are
        // ignored while the fragment is stopped.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the default handler finds the content can be pulled
        // down.
        return OgowPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(OgowPtrFrameLayout frame) {
        // Shows the list area again before reloading, so an earlier empty state does not hide the
        // refresh header.
        hideError();
        doRequest(RbEntity.TAG.LIVE_GOODLIST);
    }

    @Click({R.id.btn_bar_back, R.id.tv_action, R.id.btn_add_now, R.id.tv_choose_all, R.id.tv_del, R.id.tv_add})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_back:
                pop();
                break;
            case R.id.tv_action:
                // Toggles between edit mode and normal mode, and the label shows the action that
                // will come next.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    mTvAction.setText(getActivity().getString(R.string.lc_complite));
                } else {
                    mTvAction.setText(getActivity().getString(R.string.lc_edit));
                }

                if (mAdapter != null) {
                    // Leaving or entering edit mode with items selected clears select-all on the
                    // adapter and resets its icon, but the ids stay in mSelectItemIds. With no
                    // adapter, meaning nothing has loaded yet, the bottom bar is left alone.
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
                // In role 1 the empty-state button retries the list load; other roles go to search
                // to add goods.
                if (user_role == 1) {
                    mLayoutPtr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutPtr.autoRefresh();
                        }
                    }, 200);
                } else {
                    jumpToSearch();
                }
                break;
            case R.id.tv_choose_all:
                isSelectAll = !isSelectAll;
                selectAll();
                // The icon only changes when there are goods; with an empty list the toggle flips
                // the flag but the icon keeps its state.
                if (!CollectionUtils.isEmpty(mLiveGoods))
                    if (isSelectAll) {
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                    } else {
                        mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                    }
                break;
            case R.id.tv_add:
                jumpToSearch();
                break;
            case R.id.tv_del:
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    // Under select-all, the ids are rebuilt from the full list so every current
                    // good is deleted. For example, with goods g1, g2 and g3 the request carries
                    // all three even if the set held fewer.
                    if (isSelectAll && !CollectionUtils.isEmpty(mLiveGoods)) {
                        mSelectItemIds.clear();
                        for (LiveGoodBean bean : mLiveGoods) {
                            mSelectItemIds.add(bean.getGoods_id());
                        }
                    }
                    doRequest(RbEntity.TAG.LIVE_GOODSDEL);
                }
                break;
        }
    }

    /**
     * Sets or clears isSelect on every good and adds or removes its id, then redraws the whole
     * adapter. Ids that are not in the current list are left untouched.
     */
    private void selectAll() {
        if (isSelectAll) {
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

    private void jumpToSearch() {
        // Hands the search screen the current goods as a Gson JSON array under ids, along with uid
        // and liveid.
        start(LiveGoodsSearchFragment_
                .builder()
                .uid(uid)
                .liveid(liveid)
                .ids(new Gson().toJson(mLiveGoods))
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSelectItemIds != null) {
            mSelectItemIds.clear();
        }
    }

    private void showError() {
        // Only before any data has loaded: swaps the list for the empty layout and hides the
        // action and the bottom bar. The button text depends on the role.
        if (isFirstLoad) {
            if (user_role == 1) {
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
        // Role 1 never sees the edit action. For other roles it is shown only when goods exist,
        // and otherwise its visibility is left as it was.
        if (user_role == 1) {
            mTvAction.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty(mLiveGoods) && mLiveGoods.size() > 0) {
                mTvAction.setVisibility(View.VISIBLE);
            }
        }
        mLlNogoods.setVisibility(View.GONE);
        mLayoutPtr.setVisibility(View.VISIBLE);
        // The bottom bar follows edit mode, so a refresh made during editing keeps the delete and
        // add controls.
        mLlBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(OgowEvent event) {

        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_LIVE_RECOMMEND_SELECT:
                // Toggles the id in the selection, then compares the counts. For example, with 3
                // goods, selecting the third id makes the size 3 == 3 and select-all turns on;
                // deselecting one gives 2 ≠ 3 and it turns off.
                String id = (String) event.getEventObj();
                if (mSelectItemIds.contains(id)) {
                    mSelectItemIds.remove(id);
                } else {
                    mSelectItemIds.add(id);
                }

                if (mSelectItemIds.size() == mLiveGoods.size()) {
                    isSelectAll = true;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_choosen));
                } else {
                    isSelectAll = false;
                    mTvChooseAll.setDrawableLeft(getResources().getDrawable(R.drawable.ic_lc_unchoosen));
                }
                break;
            case OgowEvent.EVENT_CODE_LIVE_RECOMMEND:

                // Replaces the whole selection with this one good before the recommend request, so
                // that request carries exactly its id.
                LiveGoodBean liveGoodBean = (LiveGoodBean) event.getEventObj();
                if (liveGoodBean != null) {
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
        // Reloads 200 ms after the fragment becomes visible again, so changes made in search show
        // up.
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
    public void doRequest(int tag, @Nullable Object... objs) {
        // Each tag sets the params, url and response class. An unknown tag leaves url empty and
        // the guard below returns without sending anything.
        Map<String, String> params = new HashMap<>();
        String url = "";
        Class<?> beanClass = null;
        boolean needLogin = true;

        switch (tag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                needLogin = true;
                params.put("live_id", liveid);
                params.put("user_role", String.valueOf(user_role));
                url = RbEntity.url.GOODSLIST;
                beanClass = LiveGoodsListBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                needLogin = true;
                params.put("live_id", liveid);
                // Every id is put under the same key, so only the last non-empty id in HashSet
                // order survives. With the single id set by the recommend event, that id is the
                // one sent.
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    for (String good_id : mSelectItemIds) {
                        if (!StringUtils.isEmpty(good_id)) {
                            params.put("goods_id", good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSREC;
                beanClass = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                needLogin = true;
                params.put("live_id", liveid);
                if (!CollectionUtils.isEmpty(mSelectItemIds)) {
                    for (String good_id : mSelectItemIds) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // Joins the ids into one comma-separated goods_id[] value. For
                            // example, ids a and b give "a,b", or "b,a", because the order follows
                            // HashSet iteration. Empty ids are skipped.
                            params.put("goods_id[]", params.containsKey("goods_id[]") ? params.get("goods_id[]") + "," + good_id : good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                beanClass = LiveGoodsOperateBean.class;
                break;

        }

        if (StringUtils.isEmpty(url) || beanClass == null) {
            return;
        }

        // The fragment is passed as the callback, so results arrive in onRequestSuccess or
        // onRequestFail with the same tag.
        MyRequest.request(LiveGoodsListFragment.this,
                tag, url, params, this, beanClass, needLogin);
    }

    @Override
    public void onRequestSuccess(RbEntity response) {
        switch (response.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                LiveGoodsListBean bean = (LiveGoodsListBean) response.data;
                mLiveGoods = bean.list;
                // A null or empty list takes the else branch.
                if (!CollectionUtils.isEmpty(mLiveGoods) && mLiveGoods.size() > 0) {
                    hideError();
                    isFirstLoad = false;
                    // Page count and index are both fixed at 1, so the adapter treats the list as
                    // a single page.
                    int page_count = 1;
                    int page_index = 1;
                    if (mAdapter == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_PAGE_COUNT", page_count);
                        bundle.putInt("KEY_PAGE_INDEX", page_index);
                        bundle.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_LIVE_RECOMMOND);
                        bundle.putString("KEY_STRING_FROM", user_role == 2 ? "from_achor" : "from_user");
                        // The adapter is created once, on the first non-empty load; later loads
                        // reuse it through refresh.
                        mAdapter = new BaseRecycleViewAdapter(mLiveGoods, bundle);
                        mRecycleview.setAdapter(mAdapter);
                    } else {
                        mAdapter.setPageCount(page_count);
                        mAdapter.setPageIndex(page_index);
                        if (refresh) {
                            mAdapter.refresh(mLiveGoods, null);
                        }
                    }
                } else {
                    // An empty result re-arms isFirstLoad so showError will act. Clicking the
                    // action while in edit mode toggles edit mode off before the empty layout is
                    // shown.
                    if (CollectionUtils.isEmpty(mLiveGoods)) {
                        isFirstLoad = true;
                    }
                    if (isEditMode) {
                        mTvAction.callOnClick();
                    }
                    showError();
                }
                mLayoutPtr.refreshComplete();
                // The list was just replaced, so stale ids from the previous list are dropped.
                mSelectItemIds.clear();
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                // Each id pass marks its matching good and clears every other good, so with
                // several ids only the last one stays recommended. For example, with ids {g2} and
                // goods g1, g2, g3, only g2 ends up true.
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
                // Cleared before the chat-room message is pushed. That message uses only liveid,
                // as "chatroom" + liveid.
                mSelectItemIds.clear();
                // Notify the live chat room about the recommended good
                LiveRecieverMessage.getInstance().onNext(
                        LiveSendMessage.getInstance()
                                .recommondMsg("chatroom" + liveid));
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                // Goods are collected first and removed afterwards, so the loop never changes
                // mLiveGoods while iterating it.
                List<LiveGoodBean> liveGoods = new ArrayList<>();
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
                // When the last good is deleted the empty state is shown. The action click toggles
                // edit mode, which was on because the delete button is only shown in edit mode.
                if (mLiveGoods.size() <= 0) {
                    isFirstLoad = true;
                    showError();
                    onViewClick(mTvAction);
                }
                break;
        }

    }

    @Override
    public void onRequestFail(RbEntity error) {
        switch (error.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                // After data has loaded, a failed reload keeps the old list. The refresh header is
                // closed either way.
                if (isFirstLoad) {
                    showError();
                }
                mLayoutPtr.refreshComplete();
                break;
            case RbEntity.TAG.LIVE_GOODSREC:
                // The selection is dropped so the next recommend event starts from a single id,
                // and a short toast is shown.
                mSelectItemIds.clear();
                OgowUtils.toastShort("推荐商品失败");
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                // After a failed delete the list is reloaded to resync. The selection is cleared
                // only if that reload succeeds.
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
