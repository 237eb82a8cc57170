/*
 * A RecyclerView adapter that wraps each non-null element of a caller's list in an Item tagged
 * with one view type, then inflates and binds the matching view holder for each row. The
 * constructor reads paging, selection, edit-mode and source settings from an optional Bundle
 * before building the first rows. The int source value mFrom decides, on every build, the single
 * view type that all rows receive. The refresh methods replace the rows and the add methods append
 * to them, and both then redraw the whole list, while removeItem drops one row. Holders get their
 * position and Item on bind, plus per-type extras such as the edit flag, the string source or the
 * select-state listener.
 */
package com.telravik.shop.adapter.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixririx.libs.utils.CollectionUtils;
import com.telravik.shop.R;
import com.telravik.shop.adapter.itemview.BaseViewHolder;
import com.telravik.shop.adapter.itemview.ChargePayViewHolder;
import com.telravik.shop.adapter.itemview.ChargeViewHolder;
import com.telravik.shop.adapter.itemview.FooterMoreViewHolder;
import com.telravik.shop.adapter.itemview.Item;
import com.telravik.shop.adapter.itemview.LingQuanRecordsViewHolder;
import com.telravik.shop.adapter.itemview.LiveGoodViewHolder;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.utility.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView带多类型Item的Adapter类
 */
public class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * <p>选择状态改变时回调事件监听</p>
     */
    private OnItemSelectStateChangedListener onItemSelectStateChangedListener;

    /**
     * <p>列表数据项</p>
     */
    private List<Item> mItems = new ArrayList<Item>();

    /**
     * <p>Item ViewType和数据项区域代码映射关系</p>
     */
    private List<Integer> mAreaCodeToViewType = new ArrayList<Integer>();

    /**
     * <p>Item的显示内容类型 脚布局</p>
     */
    public static final int ITEM_FOOTER_MORE = 1;

    /**
     * <p>Item的显示内容类型 空布局</p>
     */
    public static final int ITEM_EMPTY = 2;

    /**
     * <p>从直播推荐页进</p>
     */
    public static final int FROM_LIVE_RECOMMOND = 0;

    /**
     * <p>从直播充值记录进</p>
     */
    public static final int FROM_RECHARGE_RECOMMOND = 1;

    /**
     * <p>从直播充值订单支付</p>
     */
    public static final int FROM_RECHARGE_PAY = 2;

    /**
     * <p>从记录页进</p>
     */
    public static final int FROM_LINGQUAN_RECORDS = 3;

    /**
     * <p>从兑换记录页进</p>
     */
    public static final int FROM_LINGQUAN_EXCHANGE_RECORDS = 4;

    /**
     * <p>主播</p>
     */
    public static final String FROM_LIVE_ANCHOR = "from_achor";

    /**
     * <p>普通用戶</p>
     */
    public static final String FROM_LIVE_USER = "from_user";

    /**
     * <p>直播Adapter的Item的显示内容类型 直播推荐项</p>
     */
    public static final int ITEM_LIVE_RECOMMOND = 3;

    /**
     * <p>直播Adapter的Item的显示内容类型 充值列表项</p>
     */
    public static final int ITEM_RECHARGE_RECOMMOND = 4;

    /**
     * <p>直播Adapter的Item的显示内容类型 充值支付项</p>
     */
    public static final int ITEM_RECHARGE_PAY = 5;

    /**
     * <p>记录项</p>
     */
    public static final int ITEM_LINGQUAN_RECORDS = 6;

    /**
     * <p>兑换记录项</p>
     */
    public static final int ITEM_LINGQUAN_EXCHANGE_RECORDS = 7;

    /**
     * <p>刷新回调接口</p>
     */
    private OnRefreshListener onRefreshListener;

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_PAGE_COUNT = "KEY_PAGE_COUNT";

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_PAGE_NUM = "KEY_PAGE_NUM";

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_ARRAYLIST_SELECTITEMIDS = "KEY_ARRAYLIST_SELECTITEMIDS";

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_ARRAYSTRING_EXTRA = "KEY_ARRAYSTRING_EXTRA";

    /**
     * <p>Bundle参数键 控制是否可以加载更多</p>
     */
    public static final String KEY_BOOLEAN_APPENDMOREALL = "KEY_BOOLEAN_APPENDMOREALL";

    /**
     * <p>Bundle参数键 控制管理模式</p>
     */
    public static final String KEY_BOOLEAN_ISEDITMODE = "KEY_BOOLEAN_ISEDITMODE";

    /**
     * <p>Bundle参数键 控制全选</p>
     */
    public static final String KEY_BOOLEAN_ISSELECTALL = "KEY_BOOLEAN_ISSELECTALL";

    /**
     * <p>Bundle参数键</p>
     */
    public static final String KEY_STRING_FROM = "KEY_STRING_FROM";

    /***
     * <p>Bundle参数键</p>
     */
    public static final String KEY_INT_FROM = "KEY_INT_FROM";

    /**
     * These fields keep only the constructor arguments; later refresh and add calls pass their own
     * data straight to buildItems and never update them.
     */
    private List<T> mListParamOne;
    private T mObject;

    /**
     * <p>选中项ID列表</p>
     */
    private List<String> mSelectItemIds;

    /**
     * <p>额外字符串参数</p>
     */
    private String[] mArrayStr;

    /**
     * <p>页数</p>
     */
    private int pageCount = 1;

    /**
     * <p>页码</p>
     */
    private int pageIndex = 1;

    /**
     * <p>每页数量</p>
     */
    private int itemNums = 1;

    /**
     * <p>是否加载更多</p>
     */
    private boolean isAppendMoreAll = false;

    /**
     * <p>是否管理模式</p>
     */
    private boolean isEditMode = false;

    /**
     * <p>是否全选</p>
     */
    private boolean isSelectAll = false;

    /**
     * Every holder gets this string in onCreateViewHolder, and live-recommend holders get it again
     * on each bind, so a later setFrom reaches existing holders of only that type.
     */
    private String strfrom;

    /**
     * Chooses the view type of every row in buildItems and can be set only through the Bundle; it
     * defaults to 0, which equals FROM_LIVE_RECOMMOND, so without KEY_INT_FROM all rows render as
     * live recommendations.
     */
    private int mFrom;

    /**
     * <p>构造函数初始化</p>
     *
     * @param objects
     * @param object
     */
    public BaseRecycleViewAdapter(List<T> objects, T object,
                                  Bundle bundle) {
        this.mListParamOne = objects;
        this.mObject = object;

        // With a null Bundle every default is kept, and each key overrides its field only when
        // present, so pageCount, pageIndex and itemNums stay 1 unless supplied.
        if (null != bundle) {
            if (bundle.containsKey(KEY_PAGE_COUNT)) {
                this.pageCount = bundle.getInt(KEY_PAGE_COUNT);
            }

            if (bundle.containsKey(KEY_PAGE_INDEX)) {
                this.pageIndex = bundle.getInt(KEY_PAGE_INDEX);
            }

            if (bundle.containsKey(KEY_PAGE_NUM)) {
                this.itemNums = bundle.getInt(KEY_PAGE_NUM);
            }

            if (bundle.containsKey(KEY_ARRAYLIST_SELECTITEMIDS)) {
                this.mSelectItemIds = bundle
                        .getStringArrayList(KEY_ARRAYLIST_SELECTITEMIDS);
            }

            if (bundle.containsKey(KEY_ARRAYSTRING_EXTRA)) {
                this.mArrayStr = bundle.getStringArray(KEY_ARRAYSTRING_EXTRA);
            }

            if (bundle.containsKey(KEY_BOOLEAN_APPENDMOREALL)) {
                this.isAppendMoreAll = bundle
                        .getBoolean(KEY_BOOLEAN_APPENDMOREALL);
            }

            if (bundle.containsKey(KEY_BOOLEAN_ISEDITMODE)) {
                this.isEditMode = bundle.getBoolean(KEY_BOOLEAN_ISEDITMODE);
            }

            if (bundle.containsKey(KEY_BOOLEAN_ISSELECTALL)) {
                this.isSelectAll = bundle.getBoolean(KEY_BOOLEAN_ISSELECTALL);
            }

            if (bundle.containsKey(KEY_STRING_FROM)) {
                this.strfrom = bundle.getString(KEY_STRING_FROM);
            }


            if (bundle.containsKey(KEY_INT_FROM)) {
                this.mFrom = bundle.getInt(KEY_INT_FROM);
            }
        }

        // The rows must be built after the Bundle is read, because buildItems picks the view type
        // from mFrom; building earlier would always use the default 0.
        initViewType();
        buildItems(mListParamOne, mObject, true);
    }

    /**
     * Appends the seven view-type codes in ascending order, so index i holds code i + 1, for
     * example index 0 holds ITEM_FOOTER_MORE (1) and index 6 holds ITEM_LINGQUAN_EXCHANGE_RECORDS
     * (7); it is called once, from the main constructor.
     */
    private void initViewType() {
        mAreaCodeToViewType.add(ITEM_FOOTER_MORE);
        mAreaCodeToViewType.add(ITEM_EMPTY);
        mAreaCodeToViewType.add(ITEM_LIVE_RECOMMOND);
        mAreaCodeToViewType.add(ITEM_RECHARGE_RECOMMOND);

        mAreaCodeToViewType.add(ITEM_RECHARGE_PAY);


        mAreaCodeToViewType.add(ITEM_LINGQUAN_RECORDS);
        mAreaCodeToViewType.add(ITEM_LINGQUAN_EXCHANGE_RECORDS);
    }

    /**
     * <p>构造函数初始化</p>
     */
    public BaseRecycleViewAdapter(List<T> objects, Bundle bundle) {
        // The object argument becomes null here, which does not change the rows, because
        // buildItems builds them from the list alone.
        this(objects, null, bundle);
    }

    /**
     * <p>构造函数初始化</p>
     */
    public BaseRecycleViewAdapter(T object, Bundle bundle) {
        // The list is null here, and buildItems never turns the object itself into a row, so this
        // form yields no data rows from the object.
        this(null, object, bundle);
    }


    /**
     * <p>功能描述：设置刷新回调接口</p>
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The listener reaches recharge-pay holders only when they are bound, so rows already on
     * screen pick it up at their next bind.
     */
    public void setOnItemSelectStateChangedListener(OnItemSelectStateChangedListener listener) {
        this.onItemSelectStateChangedListener = listener;
    }

    /**
     * <p>功能描述：设置页面管理模式</p>
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The full redraw rebinds every row, but only live-recommend holders are given the edit
        // flag in onBindViewHolder.
        this.notifyDataSetChanged();
    }

    /**
     * <p>功能描述：设置页面全选</p>
     */
    public void setSelectAll(boolean isSelectAll) {
        // Stores the flag and redraws all rows.
        this.isSelectAll = isSelectAll;
        this.notifyDataSetChanged();
    }


    /**
     * 获取 pageCount
     *
     * @return the pageCount
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * 设置 pageCount
     *
     * @param pageCount the pageCount to set
     */
    public void setPageCount(int pageCount) {
        // The paging setters only store values for callers to read back; they neither rebuild the
        // rows nor redraw the list.
        this.pageCount = pageCount;
    }

    /**
     * 获取 pageIndex
     *
     * @return the pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 设置 pageIndex
     *
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取 itemNums
     *
     * @return the itemNums
     */
    public int getItemNums() {
        return itemNums;
    }

    /**
     * 设置 itemNums
     *
     * @param itemNums the itemNums to set
     */
    public void setItemNums(int itemNums) {
        this.itemNums = itemNums;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so a row's id changes when a row before it is removed, for
        // example the row at 5 becomes id 4 after removeItem(2).
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The 0 result for an empty list matches no case in onCreateViewHolder; since getItemCount
        // is then 0, this branch is reached only by direct calls.
        return ListUtils.isEmpty(mItems) ? 0 : mItems
                .get(position).getViewType();
    }

    public String getFrom() {
        return strfrom;
    }

    public void setFrom(String from) {
        this.strfrom = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each view type maps to one holder class; ITEM_EMPTY (2) and any unknown code fall to
        // default and leave the holder null.
        switch (viewType) {
            case ITEM_FOOTER_MORE:
                // 底部加载更多View
                View itemViewFooter = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_listview_footer_loading_layout,
                                null);
                holder = new FooterMoreViewHolder(itemViewFooter);
                break;
            case ITEM_LIVE_RECOMMOND:
                // 直播推薦项目
                View itemViewOne = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_live_recommond, parent, false);
                holder = new LiveGoodViewHolder(itemViewOne);
                break;
            case ITEM_RECHARGE_RECOMMOND:
                // 直播推薦充值项目
                View itemViewTwo = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_live_recharge, parent, false);
                holder = new ChargeViewHolder(itemViewTwo);
                break;
            case ITEM_RECHARGE_PAY:
                // 直播推薦充值订单项目
                View itemViewThree = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_pay_recharge, parent, false);
                holder = new ChargePayViewHolder(itemViewThree);
                break;
            // Both record types inflate the same layout into the same holder class, and only
            // setUIType in onBindViewHolder tells them apart.
            case ITEM_LINGQUAN_RECORDS:
                View itemViewFour = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lingquan_records, parent, false);
                holder = new LingQuanRecordsViewHolder(itemViewFour);
                break;
            case ITEM_LINGQUAN_EXCHANGE_RECORDS:
                View itemViewFive = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lingquan_records, parent, false);
                holder = new LingQuanRecordsViewHolder(itemViewFive);
                break;
            default:
                break;
        }

        // The cast assumes that every holder built above extends BaseViewHolder, which takes the
        // string source once at creation.
        if (null != holder)
            ((BaseViewHolder) holder).setFrom(this.getFrom());

        return holder;
    }

    /**
     * <p>功能描述：界面绑定实体显示</p>
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The Item is read by position before the type switch, so each case binds the same row
        // that getItemViewType classified; the footer case only casts and binds nothing.
        Item item = mItems.get(position);
        switch (getItemViewType(position)) {
            case ITEM_FOOTER_MORE:
                FooterMoreViewHolder footerMoreViewHolder = (FooterMoreViewHolder) holder;
                break;

            case ITEM_LIVE_RECOMMOND:

                LiveGoodViewHolder liveGoodViewHolder = (LiveGoodViewHolder) holder;

                // The edit flag, source and position are handed to the holder before the Item
                // itself.
                liveGoodViewHolder.setEditMode(this.isEditMode);
                liveGoodViewHolder.setFrom(this.strfrom);
                liveGoodViewHolder.setPosition(position);
                liveGoodViewHolder.setItem(item);
                break;
            case ITEM_RECHARGE_RECOMMOND:
                ChargeViewHolder chargeViewHolder = (ChargeViewHolder) holder;
                chargeViewHolder.setPosition(position);
                chargeViewHolder.setItem(item);
                break;
            case ITEM_RECHARGE_PAY:
                ChargePayViewHolder chargePayViewHolder = (ChargePayViewHolder) holder;
                chargePayViewHolder.setPosition(position);
                // Passed again on every bind, so this holder always carries the adapter's current
                // listener.
                chargePayViewHolder.setListener(this.onItemSelectStateChangedListener);
                chargePayViewHolder.setItem(item);
                break;
            case ITEM_LINGQUAN_RECORDS:
                LingQuanRecordsViewHolder lingQuanRecordsViewHolder = (LingQuanRecordsViewHolder) holder;
                lingQuanRecordsViewHolder.setPosition(position);
                // UI type 0 marks a plain record row and 1, set in the next case, marks an
                // exchange record row, because both share one holder class and layout.
                lingQuanRecordsViewHolder.setUIType(0);
                lingQuanRecordsViewHolder.setItem(item);
                break;
            case ITEM_LINGQUAN_EXCHANGE_RECORDS:
                LingQuanRecordsViewHolder lingQuanExchangeRecordsViewHolder = (LingQuanRecordsViewHolder) holder;
                lingQuanExchangeRecordsViewHolder.setPosition(position);
                lingQuanExchangeRecordsViewHolder.setUIType(1);
                lingQuanExchangeRecordsViewHolder.setItem(item);
                break;
            default:
                break;
        }
    }

    /**
     * <p>功能描述：初始化页面数据</p>
     */
    private void buildItems(List<T> listObject, T object,
                            boolean isDeleteOldData) {
        // refresh passes true to replace the rows and add passes false to append, for example 10
        // existing rows plus a list of 5 gives 15.
        if (isDeleteOldData) {
            // 清除旧数据
            mItems.clear();
        }

        // The object parameter is not used here, and an mFrom outside 0 to 4 adds no rows, so a
        // refresh with such a source leaves the list empty.
        switch (this.mFrom) {
            case FROM_LIVE_RECOMMOND:
                build(listObject, ITEM_LIVE_RECOMMOND);
                break;
            case FROM_RECHARGE_RECOMMOND:
                build(listObject, ITEM_RECHARGE_RECOMMOND);
                break;
            case FROM_RECHARGE_PAY:
                build(listObject, ITEM_RECHARGE_PAY);
                break;
            case FROM_LINGQUAN_RECORDS:
                build(listObject, ITEM_LINGQUAN_RECORDS);
                break;
            case FROM_LINGQUAN_EXCHANGE_RECORDS:
                build(listObject, ITEM_LINGQUAN_EXCHANGE_RECORDS);
                break;
            default:
                break;
        }
    }

    /**
     * <p>功能描述：初始化页面数据</p>
     */
    private boolean build(List<T> objects, int viewType) {
        // 无数据
        boolean noData = true;
        // Null elements are skipped, so a list of three with one null yields two rows; buildItems
        // ignores the returned noData flag.
        if (!CollectionUtils.isEmpty(objects)) {
            // 有数据
            noData = false;
            for (T object : objects) {
                if (null != object) {
                    buildItem(object, viewType);
                }
            }
        }
        return noData;
    }

    /**
     * <p>功能描述：初始化页面数据</p>
     */
    private void buildItem(T t, int viewTypeItem) {
        // A null t yields a row that carries only its view type and no data object.
        if (null != t) {
            Item item = new Item();
            // 其它业务数据对象
            item.setObj(t);
            item.setViewType(viewTypeItem);
            mItems.add(item);
        } else {

            // 底部，或者需要显示的UI
            Item item = new Item();
            item.setViewType(viewTypeItem);
            mItems.add(item);
        }
    }

    /**
     * <p>功能描述：项目刷新，初始化项目数据</p>
     */
    public void refresh(List<T> objects, T object) {
        // With a null list the old rows are cleared and none are added, leaving the list empty.
        buildItems(objects, object, true);
        this.notifyDataSetChanged();
    }

    /**
     * <p>功能描述：项目刷新，初始化项目数据</p>
     */
    public void refresh(List<T> objects) {
        refresh(objects, null);
    }

    /**
     * <p>功能描述：项目刷新，初始化项目数据</p>
     */
    public void refresh(T object) {
        // Wraps the object in a one-element list, so exactly one row replaces the old ones; if the
        // object is null, build skips it and the list ends up empty.
        refresh(Collections.singletonList(object), object);
    }

    /**
     * <p>功能描述：项目更多，底部加载更多</p>
     */
    public void add(List<T> objects, T object) {
        buildItems(objects, object, false);
        this.notifyDataSetChanged();
    }

    /**
     * <p>功能描述：项目更多，底部加载更多</p>
     */
    public void add(List<T> objects) {
        add(objects, null);
    }

    /**
     * <p>功能描述：项目更多，底部加载更多</p>
     */
    public void add(T object) {
        // Appends exactly one row for a non-null object and none for null, then redraws the whole
        // list.
        add(Collections.singletonList(object), object);
    }

    public void removeItem(int position) {
        // Rows after the removed one move up by one position, and notifyItemRemoved tells the
        // RecyclerView which row went; a position outside the list makes ArrayList throw
        // IndexOutOfBoundsException.
        mItems.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * <p>功能描述：刷新回调接口</p>
     */
    public interface OnRefreshListener {

        void onRefresh();
    }
}
