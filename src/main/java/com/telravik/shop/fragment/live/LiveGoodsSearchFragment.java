/*
 * Lets the user search goods by keyword and add each result to, or remove it from, a live room,
 * with every row showing its current state. Typing schedules a delayed search through an Rx
 * subscription. In the result list, goods already chosen (from the ids argument or refreshData)
 * start as added. Tapping a row's label sends an add or delete request through doRequest, and both
 * success and failure replies go to handleAddGoods or handleDelGoods. Those handlers update the
 * row's info, the lists of added ids and the visible row through the adapter's updataItem. Hiding
 * the fragment clears the text, the lists and any pending search; showing it again refocuses the
 * input and reopens the keyboard.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.bean.LiveGoodBean;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 直播要加的商品搜索页面
 */
@EFragment(R.layout.activity_search_hot)
public class LiveGoodsSearchFragment extends BaseFragment implements IRespondMsg, TextWatcher, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnItemSelectStateChangedListener {

    /**
     * Values for the search request's type parameter; doRequest sends SEARCH_TYPE_TWO for the
     * goods search.
     */
    public static final String SEARCH_TYPE_ONE = "1";
    public static final String SEARCH_TYPE_TWO = "2";

    /**
     * Fragment arguments: liveid is sent as live_id with add and delete requests, and ids is a
     * JSON array of LiveGoodBean for the goods already chosen, parsed in initViews.
     */
    @FragmentArg
    String uid, liveid, ids;

    @ViewById(R.id.listView_search_tip)
    ListView listView_search_tip;
    @ViewById(R.id.search_et_input_shop)
    EditText search_et_input_shop;
    @ViewById(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewById(R.id.search_btn_shop)
    Button search_btn_shop;
    @ViewById(R.id.search_btn_back_shop)
    Button search_btn_back_shop;

    // 搜索出来的item
    ArrayList<info> list_search = new ArrayList<info>();
    /**
     * Recreated for every non-empty search result and null until the first one, which is why
     * onHiddenChanged checks it before notifying.
     */
    private SearchNewAdapter searchNewAdapter;
    ArrayList<LiveGoodBean> choose_ids = new ArrayList<>();//已选中的商品
    /**
     * Goods ids chosen before this search, from the ids argument or refreshData; search results
     * with these ids start as added. Set to null in onDestroy when it held ids, so handleDelGoods
     * checks it for null.
     */
    private ArrayList<String> mGoodsId = new ArrayList<>();
    /**
     * Ids added in this fragment through successful or already-added replies and removed on
     * delete; getView shows a row as added when its id is here, even if its info says otherwise.
     */
    private ArrayList<String> mAddedGoodsId = new ArrayList<>();

    /**
     * Latest non-empty input text, read when the delayed search runs, so the keyword sent is the
     * text at that moment, not at scheduling time.
     */
    private String mKeyString;
    private Observable<Long> mDelayObservable = LiveTask.createDelayObeservable(10);
    /**
     * The pending delayed search; replaced on each non-empty edit and cancelled on destroy and on
     * hide.
     */
    private Subscription mSubscription;
    /**
     * Built once by delayAction and handed to every delayed subscription.
     */
    private Action1<Long> mDelayAction;

    @AfterViews
    void initViews() {
        // 已选中商品的json
        if (!TextUtils.isEmpty(ids)) {
            // Parses the JSON argument into the chosen goods; with an empty argument the empty
            // list from the field initializer stays.
            Gson gson = new Gson();
            choose_ids = gson.fromJson(ids, new TypeToken<List<LiveGoodBean>>() {
            }.getType());
        }

        search_et_input_shop.setFocusable(true);
        search_et_input_shop.setFocusableInTouchMode(true);
        search_et_input_shop.requestFocus();

        final Timer timer = new Timer();
        // Shows the soft keyboard 500 ms later on the timer's own thread, after the input has
        // taken focus; cancelling the timer inside its task ends that thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_et_input_shop.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_et_input_shop, 0);
                timer.cancel();
            }

        }, 500);

        // Two watchers run on every edit: the fragment itself toggles the delete icon and the
        // search button, and the anonymous one below schedules the search.
        search_et_input_shop.addTextChangedListener(this);
        search_et_input_shop.setOnEditorActionListener(this);
        search_et_input_shop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text schedules nothing and leaves any pending search in place, so clearing
                // the box keeps the current results.
                if (s.length() > 0) {
                    mKeyString = s.toString();
                    // Cancelling the previous subscription first drops a search from an earlier
                    // edit that has not yet run, so at most one scheduled search is pending.
                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                        mSubscription.unsubscribe();
                    }
                    mSubscription = LiveTask.delaySubscribe(mDelayObservable, mDelayAction);
                }
            }
        });

        search_btn_shop.setText("完成");

        //选择好的商品数据
        if ((!CollectionUtils.isEmpty(choose_ids)) && (choose_ids.size() > 0)) {
            // Collects the goods ids of the chosen beans so search results can be matched against
            // them by id.
            for (LiveGoodBean bean : choose_ids) {
                mGoodsId.add(bean.getGoods_id());
            }
        }

        initListeners();
        // Creates mDelayAction, which the text watcher passes to each delayed subscription.
        delayAction();
    }

    private void initListeners() {
        listView_search_tip.setOnItemClickListener(this);
    }

    @Override
    public void onItemSelectStateChanged(boolean select) {

    }

    @Override
    public void onItemAction(Object obj, int paramInt) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Creates the search action only once, so the call from onHiddenChanged keeps the existing
     * instance.
     */
    private void delayAction() {
        if (mDelayAction == null) {
            mDelayAction = new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // 搜索商品
                    doRequest(RbEntity.TAG.SEARCH_BEFORE, mKeyString);
                }
            };
        }
    }

    /**
     * 回退
     */
    @Click({R.id.search_btn_back_shop, 2131756121})
    void search_btn_back_shop() {
        pop();
    }

    /**
     * 删除按钮事件
     */
    @Click
    void search_iv_delete() {
        // Clearing the text fires both watchers: the search button is disabled and no new search
        // is scheduled.
        search_et_input_shop.setText("");
        search_iv_delete.setVisibility(View.GONE);
    }

    // 赋值
    public void setInfo(String field) {
        // Only acts on an empty keyword, by showing a toast; a non-empty keyword returns with no
        // effect, since searches are started by the text watcher.
        if (TextUtils.isEmpty(field)) {
            OgowUtils.toastShort("请输入关键字！");
            return;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            search_iv_delete.setVisibility(View.GONE);
        } else {
            search_iv_delete.setVisibility(View.VISIBLE);
        }
        changeColorButton();
    }

    private void changeColorButton() {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The search button, labelled 完成 in initViews, is disabled and greyed while the input is
        // empty and enabled in orange otherwise.
        if (search_et_input_shop.getText().toString().equals("")) {
            search_btn_shop.setTextColor(getResources().getColor(R.color.textgray));
            search_btn_shop.setEnabled(false);
        } else {
            search_btn_shop.setTextColor(getResources().getColor(R.color.orange));
            search_btn_shop.setEnabled(true);
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action is handled, but true is returned for every action, so
        // each one is reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) search_et_input_shop
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the window token of whatever view currently has focus in
            // the activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            if (search_et_input_shop.getText().toString().equals("")) {
                OgowUtils.toastShort("请输入关键字！");
            } else {
                setInfo(search_et_input_shop.getText().toString());
            }
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Putting the row's name into the box fires the watcher, which schedules a new search for
        // that name.
        String searchKey = list_search.get(position).field;
        search_et_input_shop.setText(searchKey);
        setInfo(searchKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // mGoodsId is set to null only when it held ids; an empty list stays in place.
        if (!CollectionUtils.isEmpty(mGoodsId)) {
            mGoodsId.clear();
            mGoodsId = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding resets the page: the text, every id list and the results are emptied and the
        // adapter redrawn, the keyboard is hidden and any pending search is cancelled.
        if (hidden) {
            search_et_input_shop.setText("");
            if (!CollectionUtils.isEmpty(mGoodsId)) {
                mGoodsId.clear();
            }
            if (!CollectionUtils.isEmpty(mAddedGoodsId)) {
                mAddedGoodsId.clear();
            }
            if (!CollectionUtils.isEmpty(choose_ids)) {
                // choose_ids may be the very list passed to refreshData, so clearing it also
                // empties the caller's list.
                choose_ids.clear();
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
            imm.hideSoftInputFromWindow(search_et_input_shop.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        } else {
            // Showing again refocuses the input and reopens the keyboard after 500 ms, as
            // initViews does.
            search_et_input_shop.setFocusable(true);
            search_et_input_shop.setFocusableInTouchMode(true);
            search_et_input_shop.requestFocus();

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) search_et_input_shop.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(search_et_input_shop, 0);
                    timer.cancel();
                }

            }, 500);
            delayAction();
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and appends its ids to mGoodsId
     * without clearing it, so earlier ids stay and an id already present is added again.
     */
    public void refreshData(ArrayList<LiveGoodBean> selectedGoodsId) {
        choose_ids = selectedGoodsId;
        //选择好的商品数据
        if ((!CollectionUtils.isEmpty(choose_ids)) && (choose_ids.size() > 0)) {
            for (LiveGoodBean bean : choose_ids) {
                mGoodsId.add(bean.getGoods_id());
            }
        }
    }


    @Override
    public void doRequest(int tag, @Nullable Object... params) {
        // Builds the parameter map, url and reply class for the tag; an unknown tag leaves the url
        // empty and the class null, so no request is made.
        Map<String, String> map = new HashMap<>();
        String url = "";
        Class clz = null;
        boolean needLogin = true;
        switch (tag) {
            case RbEntity.TAG.LIVE_GOODSDEL://直播间删除商品
                map.put("live_id", liveid);
                List<String> goods_valid_id = (List) params[0];
                if (!CollectionUtils.isEmpty(goods_valid_id)) {
                    for (String good_id : goods_valid_id) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // A map keeps one value per key, so with several ids only the last
                            // non-empty one is sent; the adapter passes a one-element list.
                            map.put("goods_id[]", good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                clz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSADD://直播间添加商品
                map.put("live_id", liveid);
                List<String> goods_valid_id2 = (List) params[0];
                if (!CollectionUtils.isEmpty(goods_valid_id2)) {
                    for (String good_id : goods_valid_id2) {
                        if (!StringUtils.isEmpty(good_id)) {
                            // Same one-value-per-key rule as the delete case, under the key
                            // goods_id.
                            map.put("goods_id", good_id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSADD;
                clz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.SEARCH_BEFORE://获取直播间商品数据
                map.put("type", SEARCH_TYPE_TWO);
                // params[0] is the keyword; when called from mDelayAction it is mKeyString.
                map.put("key", (String) params[0]);
                url = RbEntity.url.SEARCH_BEFORE;
                clz = SearchBean.class;
                break;
        }

        if (!StringUtils.isEmpty(url) && clz != null) {
            // The fragment passes itself as the reply listener.
            MyRequest.request(this, tag, url, map, this, clz, needLogin);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity response) {
        switch (response.rbTag) {
            case RbEntity.TAG.LIVE_GOODSADD:
                handleAddGoods((LiveGoodsOperateBean) response.data);
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelGoods((LiveGoodsOperateBean) response.data);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                if (listView_search_tip != null) {
                    SearchBean bean = (SearchBean) response.data;
                    // A null or empty result list leaves the previous rows and adapter on screen.
                    if (bean.data != null && bean.data.size() > 0) {
                        // Each result builds a fresh list and adapter, and a row starts as added
                        // when its id is among the preselected ids. The adapter holds this same
                        // list object, so updataItem, which reads list_search, and getView, which
                        // reads mList, see the same rows.
                        list_search = new ArrayList<>();
                        for (SearchBean.SearchItem msearch_item : bean.data) {
                            if ((!CollectionUtils.isEmpty(mGoodsId)) && (mGoodsId.size() > 0) && mGoodsId.contains(msearch_item.goods_id)) {
                                list_search.add(new info(msearch_item.goods_name, msearch_item.goods_id, true));
                            } else {
                                list_search.add(new info(msearch_item.goods_name, msearch_item.goods_id, false));
                            }
                        }
                        searchNewAdapter = new SearchNewAdapter(getContext(), list_search, true);
                        listView_search_tip.setAdapter(searchNewAdapter);
                        searchNewAdapter.setOnItemSelectStateChangedListener(this);
                    }
                }
                break;
        }

    }

    @Override
    public void onRequestFail(RbEntity error) {
        switch (error.rbTag) {
            case RbEntity.TAG.LIVE_GOODSADD:
                // Failed add and delete replies go to the same handlers as successes, which check
                // isSuccess and the message themselves.
                handleAddGoods((LiveGoodsOperateBean) error.data);
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelGoods((LiveGoodsOperateBean) error.data);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                String msg = null;
                if (error != null && error.data != null) {
                    // Uses the server message when there is one, otherwise the fixed network-error
                    // text.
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
     * Finds the row for a returned id, then applies the result: on success the row turns back to
     * 添加 and its id leaves both id lists; when no row matched, nothing is changed.
     */
    private void handleDelGoods(LiveGoodsOperateBean bean) {
        if (bean != null) {
            int pos = -1;
            String delId = null;
            //从返回的删除id中找到对应的位置
            if (bean.goods_ids != null && (!CollectionUtils.isEmpty(bean.goods_ids)) && (bean.goods_ids.size() > 0)) {
                // The break leaves only the inner loop, so when several ids are returned, the last
                // one that matches a row sets pos and delId. Example: ids [a, b] with b at row 3
                // gives pos 3 and delId b.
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
            if (bean.isSuccess()) {// 成功
                if (pos >= 0 && (!CollectionUtils.isEmpty(list_search) && (list_search.size() > pos))) {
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
            } else {// 失败
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search) && (list_search.size() > pos)) {
                    // With no message, no matched id or any message other than the id-missing one,
                    // the row is put back to added and only its spinner is hidden.
                    if (StringUtils.isEmpty(bean.getMsg()) || StringUtils.isEmpty(delId) || !bean.getMsg().contains("删除商品id不存在")) {
                        //删除失败则恢复为已添加状态
                        list_search.get(pos).isAdd = true;
                        searchNewAdapter.updataItem(pos, true, listView_search_tip);
                        return;
                    } else {
                        if (bean.getMsg().contains("删除商品id不存在")) {
                            //商品已不在直播间，按已删除处理
                            list_search.get(pos).isAdd = false;
                            mAddedGoodsId.remove(delId);
                            if (mGoodsId != null) {
                                mGoodsId.remove(delId);
                            }
                            searchNewAdapter.updataItem(pos, false, listView_search_tip);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the row by the reply's single goods_id. Success, and a failure whose message
     * contains 已经添加, both mark the row added and record the id. Any other failure toasts the
     * message if present and puts the row back to 添加, hiding only its spinner.
     */
    private void handleAddGoods(LiveGoodsOperateBean bean) {
        if (bean != null) {
            int pos = -1;
            // If goods_id matches no row, pos stays -1 and no row is touched.
            for (int i = 0; i < list_search.size(); i++) {
                if (list_search.get(i).goods_id.equals(bean.goods_id)) {
                    pos = i;
                    break;
                }
            }
            if (bean.isSuccess()) {// 成功
                // The id is recorded even when no row matched, so a later search still shows that
                // goods as added through getView.
                mAddedGoodsId.add(bean.goods_id);
                if (pos >= 0 && !CollectionUtils.isEmpty(list_search) && (list_search.size() > pos)) {
                    info in = list_search.get(pos);
                    in.isAdd = true;
                    searchNewAdapter.updataItem(pos, false, listView_search_tip);
                }
                return;
            }

            // 失败
            if (pos >= 0 && !CollectionUtils.isEmpty(list_search) && (list_search.size() > pos)) {
                if (!StringUtils.isEmpty(bean.getMsg())) {
                    if (bean.getMsg().contains("已经添加")) {
                        info in = list_search.get(pos);
                        in.isAdd = true;
                        mAddedGoodsId.add(bean.goods_id);
                        searchNewAdapter.updataItem(pos, false, listView_search_tip);
                        return;
                    }
                    OgowUtils.toastShort(bean.getMsg());
                }
                // justHideProgress is true because the label still reads 添加 from before the tap.
                list_search.get(pos).isAdd = false;
                searchNewAdapter.updataItem(pos, true, listView_search_tip);
            }
        }
    }

    /**
     * 搜索处理
     */
    private class SearchNewAdapter extends BaseAdapter {
        private boolean isShowRight = false;
        private OnItemSelectStateChangedListener mItemListener;
        private ArrayList<info> mList = new ArrayList<>();
        private Context mContext;

        public SearchNewAdapter(Context context, ArrayList<info> list, boolean showRight) {
            isShowRight = showRight;
            mContext = context;
            mList = list;
        }

        public void setOnItemSelectStateChangedListener(OnItemSelectStateChangedListener listener) {
            mItemListener = listener;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return CollectionUtils.isEmpty(mList) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not goods ids.
            return position;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            final SearchViewHolder holder;
            // A recycled row view keeps its holder in the tag, so texts and the click listener are
            // set again below on every bind.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.search_hot_tip, null);
                holder = new SearchViewHolder();
                holder.text_left = (TextView) view.findViewById(R.id.text_left);
                holder.text_right = (TextView) view.findViewById(R.id.text_right);
                holder.pb_bar = (ProgressBar) view.findViewById(R.id.pb_bar);
                view.setTag(holder);
            } else {
                holder = (SearchViewHolder) view.getTag();
            }
            holder.text_left.setText(mList.get(pos).field);
            final String goods_id = mList.get(pos).goods_id;
            holder.text_right.setVisibility(View.VISIBLE);
            final ProgressBar bar = holder.pb_bar;
            // A row counts as added if its info says so or its id was added in this fragment; the
            // second case also writes isAdd back, so a tap then sends a delete.
            if (mList.get(pos).isAdd) {
                holder.text_right.setText("移除");
            } else {
                if (mAddedGoodsId.contains(goods_id)) {
                    holder.text_right.setText("移除");
                    mList.get(pos).isAdd = true;
                } else {
                    holder.text_right.setText("添加");
                }
            }
            holder.text_right.setVisibility(View.VISIBLE);
            // Every bind hides the spinner, so a redrawn row shows its label even while a request
            // for it is still waiting.
            bar.setVisibility(View.GONE);
            holder.text_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) v).setVisibility(View.GONE);
                    // The spinner replaces the label until a reply calls updataItem; whether a
                    // delete or an add is sent follows the row's isAdd at tap time.
                    bar.setVisibility(View.VISIBLE);
                    if (mList.get(pos).isAdd) {//移除
                        // A separate single-id list is sent as the payload, so mGoodsId keeps the
                        // preselected ids for later searches.
                        doRequest(RbEntity.TAG.LIVE_GOODSDEL, Collections.singletonList(goods_id));
                    } else {//添加
                        doRequest(RbEntity.TAG.LIVE_GOODSADD, Collections.singletonList(goods_id));
                    }
                }
            });
            return view;
        }

        private class SearchViewHolder {
            public TextView text_left;
            public TextView text_right;
            public ProgressBar pb_bar;
        }

        /**
         * Redraws a row only while it is on screen; its child index is the position minus the
         * first visible position, e.g. position 7 with rows 5 to 9 visible is child 2. Off-screen
         * rows pick up isAdd from getView when shown. With justHideProgress true the label text is
         * left unchanged.
         */
        public void updataItem(int posi, boolean justHideProgress, ListView listView) {
            int visibleFirstPosi = listView.getFirstVisiblePosition();
            int visibleLastPosi = listView.getLastVisiblePosition();
            if (posi >= visibleFirstPosi && posi <= visibleLastPosi) {
                View view = listView.getChildAt(posi - visibleFirstPosi);
                SearchViewHolder holder = (SearchViewHolder) view.getTag();
                if (!justHideProgress) {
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

    /**
     * One search result row: display name, goods id and whether the row shows as added; the
     * one-argument constructor leaves goods_id null.
     */
    class info {
        public String field; // 搜索名字
        public String goods_id;
        public boolean isAdd = false;

        info(String field) {
            this.field = field;
        }

        info(String field, String id, boolean isAdd) {
            this.field = field;
            this.goods_id = id;
            this.isAdd = isAdd;
        }
    }
}
