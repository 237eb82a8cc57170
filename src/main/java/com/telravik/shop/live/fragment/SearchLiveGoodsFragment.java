/*
 * Fragment that lets the user type a keyword, searches live goods after a short delay, and lists
 * the hits with a per-row add or remove button for the live session in mLiveID. Each non-empty
 * edit restarts a delayed subscription whose action calls doRequest with SEARCH_BEFORE. The
 * response rebuilds list_search and a new SearchNewAdapter, marking rows whose ids are in
 * mGoodsId, which is seeded from the chosen goods given in the bundle or through refreshData.
 * Tapping a row's button shows a spinner and sends LIVE_GOODSADD or LIVE_GOODSDEL; handleAddGoods
 * and handleDelGoods then update the row's isAdd flag, mAddedGoodsId and mGoodsId, and redraw only
 * that row through updataItem. Hiding the fragment clears these lists and cancels the pending
 * search; showing it again refocuses the input.
 */
package com.telravik.shop.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.LiveGoodsOperateBean;
import com.telravik.shop.request.entity.SearchBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as its own request callback, text watcher, editor action listener, list item click listener
 * and row state listener, so all these events land on one instance that owns the shared lists.
 */
public class SearchLiveGoodsFragment extends BaseFragment implements
        IRespondMsg, TextWatcher, TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, OnItemSelectStateChangedListener {

    private static final String TAG = "SLRActivity";

    @Bind(R.id.search_btn_back_shop)
    Button search_btn_back_shop;
    @Bind(R.id.search_et_input_shop)
    EditText search_et_input_shop;
    @Bind(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @Bind(R.id.search_btn_shop)
    Button search_btn_shop;
    @Bind(R.id.listView_search_tip)
    ListView listView_search_tip;

    /**
     * Rows currently shown; replaced by a new list on each search result, and read by position in
     * onItemClick, the result handlers and updataItem.
     */
    ArrayList<info> list_search = new ArrayList<>();
    /**
     * Goods ids already chosen for the live; a search result row whose id is here starts as added,
     * and removing a goods drops its id from here too.
     */
    private ArrayList<String> mGoodsId = new ArrayList<>();
    /**
     * Chosen goods from the bundle key choose_ids or from refreshData; only their ids are used,
     * copied into mGoodsId.
     */
    private ArrayList<LiveGoodBean> mSelectedGoodsId = new ArrayList<>();
    /**
     * Ids added during this showing; getView labels a row as added when its id is here even if the
     * row's own flag is false.
     */
    private ArrayList<String> mAddedGoodsId = new ArrayList<>();
    public String mLiveID;
    public String mUid;

    private SearchNewAdapter searchNewAdapter;
    /**
     * Latest non-empty input, read when the delayed action fires, so the request uses the text
     * current at firing time rather than when it was scheduled.
     */
    private String mKeyString;
    public static final String SEARCH_TYPE_ONE = "1";
    public static final String SEARCH_TYPE_TWO = "2";
    /**
     * Pending delayed search; cancelled before each replacement and on hide and destroy, so at
     * most one search waits at a time.
     */
    private Subscription mSubscription;
    /**
     * Built once with argument 10 and reused: each edit subscribes to this same observable again.
     */
    private Observable<Long> mDelayObservable = LiveTask
            .createDelayObeservable(10);
    private Action1<Long> mDelayAction;

    public SearchLiveGoodsFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hot;
    }

    /**
     * Reads uid, liveid and choose_ids when present, sets the done label, seeds mGoodsId from the
     * chosen goods, then wires the list click and prepares the delayed action. It writes to bound
     * views, so the views must already be bound when it runs.
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                mUid = bundle.getString("uid");
            }
            if (bundle.containsKey("liveid")) {
                mLiveID = bundle.getString("liveid");
            }
            if (bundle.containsKey("choose_ids")) {
                mSelectedGoodsId = bundle.getParcelableArrayList("choose_ids");
            }
        }
        search_btn_shop.setText("完成");
        if (!CollectionUtils.isEmpty(mSelectedGoodsId)
                && mSelectedGoodsId.size() > 0) {
            for (LiveGoodBean bean : mSelectedGoodsId) {
                mGoodsId.add(bean.getGoods_id());
            }
        }
        initListeners();
        // Must have run before the first edit, because afterTextChanged passes mDelayAction to the
        // delayed subscription.
        delayAction();
    }

    private void initListeners() {
        listView_search_tip.setOnItemClickListener(this);
    }

    @Override
    public void onItemSelectStateChanged(boolean select) {
    }

    @Override
    public void onItemAction(Object obj, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);

        // Focuses the input and asks for the keyboard after a 500 ms delay; the request runs on
        // the Timer's own background thread.
        search_et_input_shop.setFocusable(true);
        search_et_input_shop.setFocusableInTouchMode(true);
        search_et_input_shop.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_et_input_shop
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_et_input_shop, 0);
            }
        }, 500);
        // Two watchers are registered: this fragment toggles the delete icon and the done button,
        // and the anonymous one below schedules the search.
        search_et_input_shop.addTextChangedListener(this);
        search_et_input_shop.setOnEditorActionListener(this);
        search_et_input_shop.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // restart the delayed search for the latest input
                if (s.length() > 0) {
                    mKeyString = s.toString();
                    // Cancelling first means typing "ab" quickly sends one SEARCH_BEFORE, for
                    // "ab", once the delay passes with no further edit.
                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                        mSubscription.unsubscribe();
                    }
                    mSubscription = LiveTask.delaySubscribe(mDelayObservable,
                            mDelayAction);
                }
            }
        });

    }

    /**
     * Creates the action once; later calls, such as each time the fragment is shown again, keep
     * the existing instance.
     */
    private void delayAction() {
        if (mDelayAction == null) {
            mDelayAction = new Action1<Long>() {

                @Override
                public void call(Long aLong) {
                    doRequest(RbEntity.TAG.SEARCH_BEFORE, mKeyString);
                }
            };
        }
    }

    /**
     * Back and done both send MSG_HIDE_SEARCH_GOODS to the host through mTransferListener; the
     * delete icon empties the input, which through the watchers also disables done.
     */
    @OnClick({R.id.search_btn_back_shop, R.id.search_iv_delete,
            R.id.search_btn_shop
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn_back_shop:
                mTransferListener.transferMessage(LiveConstant.MSG_HIDE_SEARCH_GOODS, null);
                break;
            case R.id.search_iv_delete:
                search_et_input_shop.setText("");
                search_iv_delete.setVisibility(View.GONE);
                break;
            case R.id.search_btn_shop:
                mTransferListener.transferMessage(LiveConstant.MSG_HIDE_SEARCH_GOODS, null);
                break;
        }
    }

    /**
     * Only checks for empty input and toasts a prompt; with text it returns without sending
     * anything, since searching is driven by the delayed watcher.
     */
    public void setInfo(String s) {
        if (TextUtils.isEmpty(s)) {
            OgowUtils.toastShort("请输入关键字！");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
            int i2) {

    }

    /**
     * Shows the delete icon only while the input has text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if (TextUtils.isEmpty(charSequence)) {
            search_iv_delete.setVisibility(View.GONE);
        } else {
            search_iv_delete.setVisibility(View.VISIBLE);
        }
        changeColorButton();
    }

    private void changeColorButton() {

    }

    /**
     * Done is orange and enabled only while the input is non-empty; empty text turns it grey and
     * disables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (search_et_input_shop.getText().toString().equals("")) {
            search_btn_shop.setTextColor(getResources().getColor(
                    R.color.textgray));
            search_btn_shop.setEnabled(false);
        } else {
            search_btn_shop.setTextColor(getResources().getColor(
                    R.color.orange));
            search_btn_shop.setEnabled(true);
        }
    }

    /**
     * Handles only the IME search action: hides the keyboard, then toasts on empty input or passes
     * the text to setInfo. Returning true for every action marks them all as consumed.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) search_et_input_shop
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (search_et_input_shop.getText().toString().equals("")) {
                OgowUtils.toastShort("请输入关键字！");
            } else
                setInfo(search_et_input_shop.getText().toString());
        }
        return true;
    }

    /**
     * Puts the tapped row's name into the input; that setText fires the watchers, so a new delayed
     * search for the name is scheduled as well.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
            long l) {
        String searchKey = list_search.get(i).field;
        search_et_input_shop.setText(searchKey);
        setInfo(searchKey);
    }

    /**
     * Cancels the pending search so its action does not call doRequest after destruction; mGoodsId
     * becomes null only when it held ids, which is why the result handlers check it for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!CollectionUtils.isEmpty(mGoodsId)) {
            mGoodsId.clear();
            mGoodsId = null;
        }
    }

    /**
     * Hiding resets to an empty search: the text is cleared first, which hides the delete icon and
     * disables done, then every id list and the rows are emptied and the adapter is notified.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            search_et_input_shop.setText("");
            if (!CollectionUtils.isEmpty(mGoodsId)) {
                mGoodsId.clear();
            }
            if (!CollectionUtils.isEmpty(mAddedGoodsId)) {
                mAddedGoodsId.clear();
            }
            if (!CollectionUtils.isEmpty(mSelectedGoodsId)) {
                mSelectedGoodsId.clear();
            }
            if (!CollectionUtils.isEmpty(list_search)) {
                list_search.clear();
            }
            if (searchNewAdapter != null) {
                searchNewAdapter.notifyDataSetChanged();
            }

            InputMethodManager imm = (InputMethodManager) search_et_input_shop
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_et_input_shop
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Cancelled after the text reset; empty text schedules nothing, so no search runs
            // while hidden.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        } else {
            // Shown again: refocus, bring the keyboard up after 500 ms as in initViews, and make
            // sure the delayed action exists.
            search_et_input_shop.setFocusable(true);
            search_et_input_shop.setFocusableInTouchMode(true);
            search_et_input_shop.requestFocus();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) search_et_input_shop
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(search_et_input_shop, 0);
                }
            }, 500);
            delayAction();
        }
    }

    /**
     * Replaces the chosen goods and appends their ids to mGoodsId without clearing it, so ids from
     * an earlier call remain unless a hide emptied the list in between. Rows already shown keep
     * their flags until the next result.
     */
    public void refreshData(ArrayList<LiveGoodBean> selectedGoodsId) {
        mSelectedGoodsId = selectedGoodsId;
        if (!CollectionUtils.isEmpty(mSelectedGoodsId)
                && mSelectedGoodsId.size() > 0) {
            for (LiveGoodBean bean : mSelectedGoodsId) {
                mGoodsId.add(bean.getGoods_id());
            }
        }
    }

    /**
     * Builds form parameters for one of three tags and sends them through MyRequest with login
     * required; the reply comes back to onRequestSuccess or onRequestFail carrying the same tag.
     * Any other tag leaves url empty and clz null, so nothing is sent.
     */
    @Override
    public void doRequest(int tag, @Nullable Object... objs) {
        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        Class<?> clz = null;
        boolean needLogin = true;
        switch (tag) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                params.put("live_id", mLiveID);
                // objs[0] must be a List of String ids here; empty ids are skipped.
                List<String> ids = (List<String>) objs[0];
                if (!CollectionUtils.isEmpty(ids)) {
                    for (String good_id : ids) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // HashMap keys are unique, so of several ids only the last one put is
                            // sent; the row buttons pass a one-element list.
                            params.put("goods_id[]", good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                clz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                params.put("live_id", mLiveID);
                List<String> addIds = (List<String>) objs[0];
                if (!CollectionUtils.isEmpty(addIds)) {
                    for (String good_id : addIds) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // Same as deletion but under the plain goods_id key: for ids a and b,
                            // goods_id ends up as b.
                            params.put("goods_id", good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSADD;
                clz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                // Keyword search sends SEARCH_TYPE_TWO as type, with the key passed from the
                // delayed action.
                params.put("type", SEARCH_TYPE_TWO);
                params.put("key", (String) objs[0]);
                url = RbEntity.url.SEARCH_BEFORE;
                clz = SearchBean.class;
                break;
        }
        if (!StringUtils.isEmpty(url) && clz != null) {
            MyRequest.request(this, tag, url, params, this, clz, needLogin);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity response) {
        switch (response.rbTag) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelGoods((LiveGoodsOperateBean) response.data);
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                handleAddGoods((LiveGoodsOperateBean) response.data);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                SearchBean bean = (SearchBean) response.data;
                // An empty or missing result leaves the previous rows and adapter in place.
                if (bean.data != null && bean.data.size() > 0) {
                    // Each row starts as added when its id is in mGoodsId: with mGoodsId holding 7
                    // and results 7 and 9, row 7 shows "移除" and row 9 "添加".
                    list_search = new ArrayList<>();
                    for (SearchBean.SearchItem msearch_item : bean.data) {
                        if (!CollectionUtils.isEmpty(mGoodsId)
                                && mGoodsId.size() > 0
                                && mGoodsId.contains(msearch_item.goods_id)) {
                            list_search.add(new info(msearch_item.goods_name,
                                    msearch_item.goods_id, true));
                        } else {
                            list_search.add(new info(msearch_item.goods_name,
                                    msearch_item.goods_id, false));
                        }
                    }
                    // A fresh adapter is created for every result, so all row views are rebuilt
                    // from the new list_search.
                    searchNewAdapter = new SearchNewAdapter(mActivity,
                            list_search, true);
                    listView_search_tip.setAdapter(searchNewAdapter);
                    searchNewAdapter.setOnItemSelectStateChangedListener(this);
                }

                break;
        }
    }

    /**
     * Failed add and delete replies go to the same handlers as successes, which branch on
     * isSuccess and the message; a failed search only toasts the server message or the fallback
     * text.
     */
    @Override
    public void onRequestFail(RbEntity error) {
        switch (error.rbTag) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelGoods((LiveGoodsOperateBean) error.data);
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                handleAddGoods((LiveGoodsOperateBean) error.data);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                String msg = null;
                if (error != null && error.data != null) {
                    msg = ((RbBean) error.data).getMsg();
                }
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络出错";
                }
                OgowUtils.toastShort(msg);
                break;
        }
    }

    /**
     * Finds the shown row for the returned ids; on success it marks the row not added, drops the
     * id from mAddedGoodsId and mGoodsId, and relabels the row.
     */
    private void handleDelGoods(LiveGoodsOperateBean bean) {
        if (bean != null) {
            int pos = -1;
            String delId = null;
            if (bean.goods_ids != null
                    && !CollectionUtils.isEmpty(bean.goods_ids)
                    && bean.goods_ids.size() > 0) {
                // When several returned ids are in the list, the last match sets pos and delId.
                // With no match, pos stays -1 and delId stays null.
                for (String id : bean.goods_ids) {
                    for (int i = 0; i < list_search.size(); i++) {
                        info in = list_search.get(i);
                        if (in.goods_id.equals(id)) {
                            pos = i;
                            delId = id;
                            break;
                        }
                    }
                }
            }
            if (bean.isSuccess()) {
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search)
                        && list_search.size() > pos) {
                    info in = list_search.get(pos);
                    in.isAdd = false;
                    if (!StringUtils.isEmpty(delId)) {
                        mAddedGoodsId.remove(delId);
                        if (mGoodsId != null) {
                            mGoodsId.remove(delId);
                        }
                    }
                    searchNewAdapter.updataItem(pos, false, listView_search_tip);
                }
            } else {
                Log.d(TAG, "delGoods failed "
                        + (((bean == null)
                                || StringUtils.isEmpty(bean.getMsg())) ? "删除商品失败"
                                : bean.getMsg()));
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search)
                        && list_search.size() > pos) {
                    // With no message, the row goes back to "added" and only the
                    // spinner is hidden. A message saying the id does not exist counts as already
                    // removed. Any other message leaves the row as it is.
                    if (!((!StringUtils.isEmpty(bean.getMsg())) && !StringUtils
                            .isEmpty(delId))) {
                        list_search.get(pos).isAdd = true;
                        searchNewAdapter.updataItem(pos, true,
                                listView_search_tip);
                    } else {
                        if (bean.getMsg().contains("删除商品id不存在")) {
                            list_search.get(pos).isAdd = false;
                            mAddedGoodsId.remove(delId);
                            if (mGoodsId != null) {
                                mGoodsId.remove(delId);
                            }
                            searchNewAdapter.updataItem(pos, false,
                                    listView_search_tip);
                        }
                    }
                }
            }
        }
    }

    /**
     * On success the id joins mAddedGoodsId even when no shown row matches, so a later result row
     * with that id is labelled as added by getView.
     */
    private void handleAddGoods(LiveGoodsOperateBean bean) {
        if (bean != null) {
            int pos = -1;
            // Matches by the single goods_id of the response. With no match, pos stays -1.
            for (int i = 0; i < list_search.size(); i++) {
                if (list_search.get(i).goods_id.equals(bean.goods_id)) {
                    pos = i;
                    break;
                }
            }
            if (bean.isSuccess()) {
                mAddedGoodsId.add(bean.goods_id);
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search)
                        && list_search.size() > pos) {
                    info in = list_search.get(pos);
                    in.isAdd = true;
                    searchNewAdapter.updataItem(pos, false, listView_search_tip);
                }
            } else {
                Log.d(TAG,
                        "addGoods failed "
                                + (((bean == null)
                                        || StringUtils.isEmpty(bean.getMsg())) ? "添加商品失败"
                                        : bean.getMsg()));
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search)
                        && list_search.size() > pos) {
                    // A message containing "已经添加" is treated as an add that already happened, so
                    // the row turns to added.
                    if (!StringUtils.isEmpty(bean.getMsg())) {
                        if (bean.getMsg().contains("已经添加")) {
                            info in = list_search.get(pos);
                            in.isAdd = true;
                            mAddedGoodsId.add(bean.goods_id);
                            searchNewAdapter.updataItem(pos, false,
                                    listView_search_tip);
                        }
                    } else {
                        // With no message the row stays not added and only the spinner is hidden,
                        // keeping the "添加" label. Any other message leaves the row untouched,
                        // spinner still showing, until getView binds it again.
                        list_search.get(pos).isAdd = false;
                        searchNewAdapter.updataItem(pos, true,
                                listView_search_tip);
                    }
                }
            }
        }
    }

    /**
     * Row model: field is the shown name and the text a row click puts into the input; isAdd picks
     * the button label and whether a tap adds or removes.
     */
    class info {
        public String field;
        public String goods_id;
        public boolean isAdd = false;

        info(String field) {
            this.field = field;
        }

        info(String field, String goods_id, boolean isAdd) {
            this.field = field;
            this.goods_id = goods_id;
            this.isAdd = isAdd;
        }
    }

    /**
     * Holds the same list_search instance it is given, so flags changed by the handlers are seen
     * by getView and updataItem alike.
     */
    private class SearchNewAdapter extends BaseAdapter {
        private boolean isShowRight = false;
        private ArrayList<info> mList = new ArrayList<info>();
        private Context mContext;
        private OnItemSelectStateChangedListener mItemListener;

        private class SearchViewHolder {
            private TextView text_left;
            private TextView text_right;
            private ProgressBar pb_bar;
        }

        public SearchNewAdapter(Context context, ArrayList<info> list,
                boolean showRight) {
            isShowRight = showRight;
            mContext = context;
            mList = list;
        }

        public void setOnItemSelectStateChangedListener(
                OnItemSelectStateChangedListener listener) {
            mItemListener = listener;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            return (CollectionUtils.isEmpty(mList)) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return (CollectionUtils.isEmpty(mList)) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the tagged holder when a recycled view is passed in, so each bind must reset the
         * label, its visibility and the spinner, as done below.
         */
        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            final SearchViewHolder holder;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.search_hot_tip, null);
                holder = new SearchViewHolder();
                holder.text_left = (TextView) view.findViewById(R.id.text_left);
                holder.text_right = (TextView) view
                        .findViewById(R.id.text_right);
                holder.pb_bar = (ProgressBar) view.findViewById(R.id.pb_bar);
                view.setTag(holder);
            } else {
                holder = (SearchViewHolder) view.getTag();
            }
            holder.text_left.setText(mList.get(pos).field);
            final String goods_id = mList.get(pos).goods_id;
            holder.text_right.setVisibility(View.VISIBLE);
            final ProgressBar bar = holder.pb_bar;
            // A row not flagged but whose id was added during this showing is shown as added and
            // its flag set, so its next tap sends a delete.
            if (mList.get(pos).isAdd) {
                holder.text_right.setText("移除");
            } else if (mAddedGoodsId.contains(goods_id)) {
                holder.text_right.setText("移除");
                mList.get(pos).isAdd = true;
            } else {
                holder.text_right.setText("添加");
            }
            holder.text_right.setVisibility(View.VISIBLE);
            // Every bind hides the spinner, so a row scrolled away mid-request comes back showing
            // its label.
            bar.setVisibility(View.GONE);
            // A new listener per bind captures this position and id; the flag is read at tap time
            // to choose between delete and add.
            holder.text_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((TextView) v).setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    if (mList.get(pos).isAdd) {
                        // A one-element id list is built for the add or remove request, so
                        // mGoodsId keeps the ids seeded from the chosen goods.
                        doRequest(RbEntity.TAG.LIVE_GOODSDEL, Collections.singletonList(goods_id));
                    } else {
                        doRequest(RbEntity.TAG.LIVE_GOODSADD, Collections.singletonList(goods_id));
                    }
                }
            });

            return view;
        }

        /**
         * Redraws one row in place without notifyDataSetChanged. justHideProgress true keeps the
         * label text and only swaps the spinner back for the label; false also relabels from the
         * row's flag.
         */
        public void updataItem(int posi, boolean justHideProgress,
                ListView listView) {
            // 得到第一个可显示控件的位置，
            int visibleFirstPosi = listView.getFirstVisiblePosition();
            // 得到最后一个可显示控件的位置，
            int visibleLastPosi = listView.getLastVisiblePosition();
            // 判断需要更新item的position是否在可显示的位置，
            if (posi >= visibleFirstPosi && posi <= visibleLastPosi) {
                // 获取指定位置view对象
                View view = listView.getChildAt(posi - visibleFirstPosi);
                // The child index is posi minus the first visible position: with rows 10 to 15 on
                // screen, posi 12 is child 2, whose holder getView tagged on it.
                SearchViewHolder holder = (SearchViewHolder) view.getTag();
                if (!justHideProgress) {
                    // Reads list_search, the same list this adapter holds as mList.
                    if (list_search.get(posi).isAdd) {
                        holder.text_right.setText("移除");
                    } else {
                        holder.text_right.setText("添加");
                    }
                }
                holder.text_right.setVisibility(View.VISIBLE);
                holder.pb_bar.setVisibility(View.GONE);
            }
        }
    }

}
