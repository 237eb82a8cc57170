/*
 * Shows a goods list screen with two horizontal category rows, a sort bar and a paged grid that
 * fills from a remote list endpoint. Start-up takes the category tree from the launching Intent,
 * or fetches it first and then takes the same path through initData. Category taps, sort taps and
 * pull gestures all post codes to mHandler, which resets or advances the page counter, records the
 * current query mode in the case flags and calls NetworkConnection. NetworkConnection builds the
 * request parameters and interactive posts them on a worker thread. The reply replaces or extends
 * the shared jsonarray that ZeroShopAdapter renders.
 */
package com.telravik.shop.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.adapter.ZeroFirstTopAdapter;
import com.telravik.shop.adapter.ZeroSecTopAdapter;
import com.telravik.shop.bean.Type;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.CarNum;
import com.telravik.shop.utility.JumpUtils;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the sort texts (onClick) and for both pull directions of the
 * refresh view, so all three callbacks share the activity's paging and mode fields.
 */
public class DetailGoodsMainActivity extends OgowBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    /**
     * Same object as this; set in initViews so that anonymous listeners and handlers can use it as
     * a Context.
     */
    DetailGoodsMainActivity mContext;

    /**
     * Single endpoint for every grid request; only the pid, id, page and order parameters change
     * between category, sort and paging queries.
     */
    private String url_shop_zero = GlobelVariable.App_url + "zerogoodlist";

    private GridView shop_zero_grideview;

    /**
     * Left empty and posted as-is when the category tree has to be fetched because the Intent
     * carried none.
     */
    private List<NameValuePair> list_cate;

    /**
     * Rebuilt on every NetworkConnection call, so parameters never carry over from one request to
     * the next.
     */
    private List<NameValuePair> zero_list;

    /**
     * Page count reported by the last first-page reply; later pages compare against it to decide
     * whether loading more stays enabled.
     */
    private int totalpage_one;
    /**
     * Accumulated product rows: a first-page reply replaces it and later pages append to it.
     * ZeroShopAdapter reads it directly for its count and rows.
     */
    private JSONArray jsonarray;
    /**
     * Reused between requests; for sort queries order keeps its previous value when none of the
     * three sort flags is set.
     */
    private NameValuePair pid;
    private NameValuePair id;
    private NameValuePair page;
    private NameValuePair order;
    private ZeroShopAdapter zeroShopAdapter;
    /**
     * Page count from the latest reply to a page after the first.
     */
    private int totalpage_onther;

    private RelativeLayout rl_search;

    private TextView general_text_ling, hot_text_ling, sales_text_ling;
    private LinearLayout lin_view_ling, lin_view_good;

    /**
     * Current category query: getCategory_parentID becomes the pid parameter and getId the id
     * parameter for every non-sort request.
     */
    private Type mTypeBean;

    private RecyclerView mFirstHorizontalRecyclerView;
    private RecyclerView mSecondHorizontalRecyclerView;

    /**
     * Category tree the two rows are built from; index p in the first row maps to allList.get(p -
     * 1) because position 0 means no category.
     */
    private ArrayList<Type> allList = new ArrayList<Type>();
    /**
     * Holds the tree parsed from the fetched category reply; handed to initData only when it is
     * non-empty.
     */
    private ArrayList<Type> typeList = new ArrayList<Type>();

    /**
     * Selected positions in the first and second rows; both stay -1 until initData resets them to
     * 0.
     */
    private int f_index = -1;
    private int s_index = -1;

    /**
     * Page number of the next grid request; reset to 1 by every new query and by a header pull,
     * and incremented by each footer pull.
     */
    private int i = 1;

    private String getMessage = "";
    private String state = "";

    /**
     * 返回按钮
     */
    private ImageButton mBackButton;

    /**
     * Records which query mode the last new query used so that pull-to-refresh repeats it; case44,
     * case45 and case48 are kept mutually exclusive by mHandler.
     */
    private boolean case45 = false;
    private boolean case44 = false;
    private boolean case46 = false;
    private boolean case47 = false;
    private boolean case48 = false;
    private Dialog myAlertDialog;
    TextView btnCar;// 小车文本框显示购物车中商品数量
    private PullToRefreshView zero_pull_refresh_view;

    /**
     * Sort choice for the sort query; onClick sets exactly one of them, and NetworkConnection
     * checks them in general, hot, sales order.
     */
    private boolean general_text = false;
    private boolean hot_text = false;
    private boolean sales_text = false;
    RelativeLayout rlayoutCarNum;


    @Override
    protected int getLayoutId() {
        return R.layout.detail_goods_no_zero_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        // Records an analytics event each time the screen is built.
        MobclickAgent.onEvent(this, "um_free");
        initset();
    }

    /**
     * Picks the start-up path: an Intent that carries a non-empty "alldata" list goes straight to
     * initData. Otherwise the tree is fetched and handler calls initData once the reply parses
     * into at least one category.
     */
    private void initset() {
        list_cate = new ArrayList<NameValuePair>();
        Intent intent = getIntent();
        mTypeBean = new Type();
        ArrayList<Type> alldata = intent.getParcelableArrayListExtra("alldata");
        allList.clear();
        if (alldata.size() > 0) {
            initData(alldata);
        } else {
            new ThreadHelper().interactive(this, GlobelVariable.App_url + "zerocategory", list_cate, handler, false, 1);
        }
    }

    /**
     * Must run before any request is made, because initView reads allList.get(f_index) and
     * mHandler uses the views it binds. The first query starts 200 ms later through code 45, which
     * asks for pid "0" and id "0" (no category).
     */
    private void initData(ArrayList<Type> typeList) {
        allList.addAll(typeList);
        f_index = 0;
        s_index = 0;
        mTypeBean.setId("0");
        mTypeBean.setCategory_parentID("0");
        initView();
        zero_pull_refresh_view = (PullToRefreshView) findViewById(R.id.zero_pull_refresh_view);
        zero_pull_refresh_view.setOnHeaderRefreshListener(this);
        zero_pull_refresh_view.setOnFooterRefreshListener(this);
        zeroShopAdapter = new ZeroShopAdapter();
        mHandler.sendEmptyMessageDelayed(45, 200);
    }

    /**
     * Binds every view and builds both category rows; it relies on f_index already being 0 and
     * allList being non-empty, because the second row starts with the children of allList.get(0).
     */
    private void initView() {
        rlayoutCarNum = (RelativeLayout) findViewById(R.id.rlayoutCarNum);
        rlayoutCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpHomeCare(DetailGoodsMainActivity.this);
            }
        });
        btnCar = (TextView) findViewById(R.id.btnCar);
        general_text_ling = (TextView) findViewById(R.id.general_text_ling);
        hot_text_ling = (TextView) findViewById(R.id.hot_text_ling);
        sales_text_ling = (TextView) findViewById(R.id.sales_text_ling);
        lin_view_ling = (LinearLayout) findViewById(R.id.lin_view_ling);
        lin_view_good = (LinearLayout) findViewById(R.id.lin_view_good);
        lin_view_good.setVisibility(View.GONE);
        lin_view_ling.setVisibility(View.VISIBLE);
        // The general sort text starts highlighted to match the unfiltered first query.
        general_text_ling.setTextColor(getResources().getColor(R.color.orange));

        general_text_ling.setOnClickListener(this);
        hot_text_ling.setOnClickListener(this);
        sales_text_ling.setOnClickListener(this);

        shop_zero_grideview = (GridView) findViewById(R.id.shop_zero_grideview);

        mFirstHorizontalRecyclerView = (RecyclerView) findViewById(R.id.top_horizontallist);
        mSecondHorizontalRecyclerView = (RecyclerView) findViewById(R.id.sec_horizontallist);
        mFirstHorizontalRecyclerView.setVisibility(View.VISIBLE);
        mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
        mFirstHorizontalRecyclerView.setBackgroundResource(R.drawable.selector_imageview_background);

        mBackButton = (ImageButton) findViewById(R.id.btnBack);
        mBackButton.setOnClickListener(mClickListener);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailGoodsMainActivity.this, SearchActivity.class));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFirstHorizontalRecyclerView.setLayoutManager(linearLayoutManager);
        // The first row receives the whole tree; its click handler treats position 0 as an entry
        // before the first category, which is why category lookups subtract one.
        final ZeroFirstTopAdapter mFirstAdapter = new ZeroFirstTopAdapter(this, allList,
                1);
        final ZeroSecTopAdapter mZeroSecTopAdapter = new ZeroSecTopAdapter(mContext, allList
                .get(f_index).getChild());
        mFirstAdapter.setSelectIndex(f_index);
        mFirstAdapter.SetOnItemClickLitener(new ZeroFirstTopAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                f_index = position;
                s_index = 0;
                // Redraws the old selection before the index moves, so the previously chosen item
                // repaints as unselected; the second notify then repaints the new one.
                mFirstAdapter.notifyItemChanged(mFirstAdapter.getSelectIndex());
                // Scrolls one step beyond the tapped item in the direction of travel so that a
                // neighbour stays visible, e.g. moving from 5 to 2 scrolls to 1, moving from 2 to
                // 5 scrolls to 6.
                if (mFirstAdapter.getSelectIndex() > position) {
                    mFirstHorizontalRecyclerView.scrollToPosition(position - 1);
                } else {
                    mFirstHorizontalRecyclerView.scrollToPosition(position + 1);
                }

                mFirstAdapter.setSelectIndex(position);
                mFirstAdapter.notifyItemChanged(mFirstAdapter.getSelectIndex());
                // Position 0 clears the filter (pid "0", id "0"), hides the second row and shows
                // the sort bar, then starts a new query through code 45.
                if (position == 0) {
                    mTypeBean.setCategory_parentID("0");
                    mTypeBean.setId("0");
                    mSecondHorizontalRecyclerView.setVisibility(View.GONE);
                    lin_view_ling.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(45);
                } else {
                    mTypeBean.setCategory_parentID("0");
                    mTypeBean.setId(allList.get(f_index - 1).getId());
                    mZeroSecTopAdapter.setData(allList.get(f_index - 1).getChild());
                    mZeroSecTopAdapter.setSelectIndex(s_index);
                    mZeroSecTopAdapter.notifyDataSetChanged();
                    mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
                    lin_view_ling.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(44);
                }
            }
        });
        mFirstHorizontalRecyclerView.setAdapter(mFirstAdapter);

        mZeroSecTopAdapter.setSelectIndex(s_index);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSecondHorizontalRecyclerView.setLayoutManager(linearLayoutManagers);
        mZeroSecTopAdapter.SetOnItemClickLitener(new ZeroSecTopAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same deselect, scroll and reselect steps as the first row, applied to the child
                // row.
                s_index = position;
                mZeroSecTopAdapter.notifyItemChanged(mZeroSecTopAdapter.getSelectIndex());
                if (mZeroSecTopAdapter.getSelectIndex() > position) {
                    mSecondHorizontalRecyclerView.scrollToPosition(position - 1);
                } else {
                    mSecondHorizontalRecyclerView.scrollToPosition(position + 1);
                }

                mZeroSecTopAdapter.setSelectIndex(s_index);
                mZeroSecTopAdapter.notifyItemChanged(mZeroSecTopAdapter.getSelectIndex());
                // When the first row is still on position 0, f_index - 1 is -1 and the list lookup
                // throws; the catch leaves the query unchanged in that case.
                try {
                    // Child positions are offset by one as well: position p picks child p - 1 with
                    // the first-level category as pid, and code 47 starts the query.
                    if (position != 0) {

                        String pid = allList.get(f_index - 1).getChild().get(s_index - 1).getId();

                        mTypeBean.setCategory_parentID(allList.get(f_index - 1).getId());
                        mTypeBean.setId(pid);
                        mHandler.sendEmptyMessage(47);

                    } else {
                        mTypeBean.setCategory_parentID("0");
                        mTypeBean.setId(allList.get(f_index - 1).getId());
                        mHandler.sendEmptyMessage(46);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mSecondHorizontalRecyclerView.setAdapter(mZeroSecTopAdapter);
    }

    /**
     * Exposes the current category query object itself, not a copy, so changes by a caller affect
     * the next request.
     */
    public Type getTypeBean() {
        return mTypeBean;
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
            }
        }
    };

    /**
     * Central dispatcher for query codes. Each of 44 to 48 resets the page to 1 and requests page
     * 1. NetworkConnection only tells 48 apart from the others, so 44 and 45 send the same
     * parameters and differ in the flags and second-row visibility they set.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 45:
                    i = 1;
                    NetworkConnection(1, 45);
                    case45 = true;
                    case44 = false;
                    case48 = false;
                    mSecondHorizontalRecyclerView.setVisibility(View.GONE);
                    break;
                case 44:
                    i = 1;
                    NetworkConnection(1, 44);
                    case44 = true;
                    case45 = false;
                    case48 = false;
                    mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Sends the request as mode 45 while keeping the child row visible, so later pulls
                // repeat it through the case45 branch.
                case 46:
                    i = 1;
                    NetworkConnection(1, 45);
                    case44 = false;
                    case45 = true;
                    case48 = false;
                    mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Sends the request as mode 44 while keeping the child row visible.
                case 47:
                    i = 1;
                    NetworkConnection(1, 44);
                    case45 = false;
                    case44 = true;
                    case48 = false;
                    mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Sort query: always unfiltered, and it shows the sort bar again while hiding the
                // child row.
                case 48:
                    i = 1;
                    NetworkConnection(1, 48);
                    case45 = false;
                    case44 = false;
                    case48 = true;
                    mSecondHorizontalRecyclerView.setVisibility(View.GONE);
                    lin_view_ling.setVisibility(View.VISIBLE);
                    break;
                case 102:
                    OgowUtils.toastShort(R.string.no_net);
                    break;
                case 103:
                    OgowUtils.toastShort(R.string.service_err);
                    break;
                // Opens a page described by a Bundle: id -1 forwards the whole Bundle to
                // PublicJsActivity. Id -2 reads goods_id from the JSON text in "param" and opens
                // the goods detail page for it; malformed JSON only prints the stack trace.
                case 57:
                    Bundle b = msg.getData();
                    int id = b.getInt("id");
                    if (id == -1) {
                        Intent intent = new Intent(mContext, PublicJsActivity.class);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if (id == -2) {
                        String param = b.getString("param");
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(param);
                            String goods_id = jsonObject.getString("goods_id");
                            Intent intent = new Intent(mContext, PreSaleDetailJsActivity_.class);
                            Bundle b1 = new Bundle();
                            b1.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + goods_id);
                            b1.putInt("id", MsStringUtils.str2int(goods_id));
                            intent.putExtra("b", b1);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }

    };

    /**
     * Builds the four request parameters for page num and starts the request; with no network
     * connection it shows a toast and sends nothing. Example: a hot sort query for page 2 sends
     * pid=0, id=0, page=2, order=view, while any category query sends the mTypeBean ids with an
     * empty order.
     */
    private void NetworkConnection(int num, int id) {
        zero_list = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            if (id == 48) {
                if (general_text) {
                    order = new BasicNameValuePair("order", "category_sort");
                } else if (hot_text) {
                    order = new BasicNameValuePair("order", "view");
                } else if (sales_text) {
                    order = new BasicNameValuePair("order", "sale");
                }
                pid = new BasicNameValuePair("pid", "0");
                this.id = new BasicNameValuePair("id", "0");
                page = new BasicNameValuePair("page", num + "");
            } else {
                pid = new BasicNameValuePair("pid", mTypeBean.getCategory_parentID());
                this.id = new BasicNameValuePair("id", mTypeBean.getId());
                page = new BasicNameValuePair("page", num + "");
                order = new BasicNameValuePair("order", "");
            }
            zero_list.add(pid);
            zero_list.add(this.id);
            zero_list.add(page);
            zero_list.add(order);
            // The page number is also passed as count, which interactive uses to choose between
            // replacing the list and appending to it.
            interactive(url_shop_zero, zero_list, num);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Posts list to url on a new thread while a loading dialog is shown, then returns the response
     * text to a Handler created here, on the calling thread. A reply of "1" is shown as a network
     * error; any other text is parsed as JSON with msg, code, pageCount and list.
     */
    private void interactive(final String url, final List<NameValuePair> list, final int count) {

        final Dialog loadingDialog = new Dialog(DetailGoodsMainActivity.this, R.style.dialog);
        myAlertDialog = loadingDialog;
        new JudgeHelper().networkloading(DetailGoodsMainActivity.this, loadingDialog, true);
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                // Assumes a non-null result; the background thread puts whatever doPost returned
                // into msg.obj unchanged.
                if (str.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastLong(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");
                        // First page: replaces jsonarray and sets the adapter again, which rebinds
                        // the grid from position 0. The refresh view is hidden when the list is
                        // empty, and loading more is enabled only if pageCount exceeds 1; for
                        // example pageCount 3 enables it, pageCount 1 disables it.
                        if (count == 1) {
                            totalpage_one = mJsonObject.getInt("pageCount");
                            jsonarray = null;
                            jsonarray = mJsonObject.getJSONArray("list");
                            int num = jsonarray.length();
                            if (totalpage_one == count) {
                                if (num == 0) {
                                    zero_pull_refresh_view.setVisibility(View.GONE);
                                } else {
                                    zero_pull_refresh_view.setVisibility(View.VISIBLE);
                                }
                                zero_pull_refresh_view.setEnablePullLoadMoreDataStatus(false);
                            } else if (count < totalpage_one) {
                                if (num == 0) {
                                    zero_pull_refresh_view.setVisibility(View.GONE);
                                } else {
                                    zero_pull_refresh_view.setVisibility(View.VISIBLE);
                                }
                                zero_pull_refresh_view.setEnablePullLoadMoreDataStatus(true);
                            }
                            shop_zero_grideview.setAdapter(zeroShopAdapter);
                        } else {
                            totalpage_onther = mJsonObject.getInt("pageCount");
                            for (int j = 0; j < mJsonObject.getJSONArray("list").length(); j++) {
                                jsonarray.put(mJsonObject.getJSONArray("list").get(j));
                            }

                            if (totalpage_onther == count) {
                                zero_pull_refresh_view.setEnablePullLoadMoreDataStatus(false);
                            } else if (count < totalpage_one) {
                                zero_pull_refresh_view.setEnablePullLoadMoreDataStatus(true);
                            } else {
                                zero_pull_refresh_view.setEnablePullLoadMoreDataStatus(false);
                                return;
                            }
                            zeroShopAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        getMessage = "网络出错";
                        zero_pull_refresh_view.setVisibility(View.GONE);
                    }
                }
            }
        };

        // The blocking post runs off the main thread; the dialog is dismissed only while the
        // activity is not finishing and the dialog is still showing.
        new Thread(new Runnable() {
            @Override
            public void run() {


                LandServer server = new LandServer();
                String result = server.doPost(url, list, DetailGoodsMainActivity.this);

                if (loadingDialog != null && !DetailGoodsMainActivity.this.isFinishing() && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                android.os.Message msg = new android.os.Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * After a one-second delay, advances the page and repeats the last query mode; with none of
     * the three mode flags set, no request is made but the footer still completes.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        zero_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                i++;
                if (case44) {
                    NetworkConnection(i, 44);
                } else if (case45) {
                    NetworkConnection(i, 45);
                } else if (case48) {
                    NetworkConnection(i, 48);
                }
                zero_pull_refresh_view.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Reloads page 1 of the last query mode after one second, which replaces the grid content
     * through the first-page branch of interactive.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        zero_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                i = 1;
                if (case44) {
                    NetworkConnection(i, 44);
                } else if (case45) {
                    NetworkConnection(i, 45);
                } else if (case48) {
                    NetworkConnection(i, 48);
                }
                zero_pull_refresh_view.onHeaderRefreshComplete();
            }
        }, 1000);

    }


    /**
     * Renders jsonarray rows in the grid; getItem and getItemId return fixed values, so rows are
     * identified only by position.
     */
    private class ZeroShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsonarray.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its holder when available, so findViewById runs once per
            // inflated row.
            View view = convertView;
            ZeroShopViewHolder holder = null;
            if (view == null) {
                view = View.inflate(DetailGoodsMainActivity.this, R.layout.search_shop_item, null);
                holder = new ZeroShopViewHolder();
                holder.zero_linar = (LinearLayout) view.findViewById(R.id.search_linar);
                holder.zero_shop_image = (SimpleDraweeView) view.findViewById(R.id.search_shop_image);
                holder.zero_shop_title = (TextView) view.findViewById(R.id.search_shop_title);
                holder.right_price = (TextView) view.findViewById(R.id.right_price);
                holder.left_price = (TextView) view.findViewById(R.id.left_price);
                view.setTag(holder);
            } else {
                holder = (ZeroShopViewHolder) view.getTag();
            }
            JSONObject json = null;

            try {
                // Each row is parsed again from its string form on every bind.
                json = new JSONObject(jsonarray.getString(position));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // goods_id is captured per bind so that the click listener set on a recycled row
            // always opens the goods now shown in it, as an int id plus a detail URL.
            final String s = json.optString("goods_id");
            holder.zero_linar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("id", MsStringUtils.str2int(s));
                    b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + s);
                    Intent intent = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
                    intent.putExtra("b", b);
                    startActivity(intent);
                }


            });
            // Missing keys show as empty text because optString falls back to an empty string.
            ImageUtils.getInstance().load(holder.zero_shop_image, json.optString("default_image"));
            holder.zero_shop_title.setText(json.optString("goods_name"));
            holder.left_price.setText(json.optString("Price"));
            holder.right_price.setText(json.optString("scPrice"));
            return view;
        }

        class ZeroShopViewHolder {
            LinearLayout zero_linar;
            SimpleDraweeView zero_shop_image;
            TextView zero_shop_title;
            TextView left_price;
            TextView right_price;
        }
    }

    /**
     * Handles the three sort texts: each sets its own flag, clears the other two, highlights only
     * itself and starts a sort query from page 1 through code 48.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.general_text_ling:
                general_text = true;
                hot_text = false;
                sales_text = false;

                general_text_ling.setTextColor(getResources().getColor(R.color.orange));
                hot_text_ling.setTextColor(getResources().getColor(R.color.black2));
                sales_text_ling.setTextColor(getResources().getColor(R.color.black2));

                mHandler.sendEmptyMessage(48);
                break;
            case R.id.hot_text_ling:
                general_text = false;
                hot_text = true;
                sales_text = false;

                general_text_ling.setTextColor(getResources().getColor(R.color.black2));
                hot_text_ling.setTextColor(getResources().getColor(R.color.orange));
                sales_text_ling.setTextColor(getResources().getColor(R.color.black2));

                mHandler.sendEmptyMessage(48);
                break;
            case R.id.sales_text_ling:
                general_text = false;
                hot_text = false;
                sales_text = true;

                general_text_ling.setTextColor(getResources().getColor(R.color.black2));
                hot_text_ling.setTextColor(getResources().getColor(R.color.black2));
                sales_text_ling.setTextColor(getResources().getColor(R.color.orange));
                mHandler.sendEmptyMessage(48);
                break;
            default:
                break;

        }
    }


    /**
     * Receives the category tree reply from ThreadHelper, converts each TypeBean with the Type
     * constructor and stores the result. initData runs only when at least one category came back,
     * so an empty or null list leaves the screen without rows.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String str = (String) msg.obj;
            NetworkBean.TypeMsg typeMsg = new Gson().fromJson(str, NetworkBean.TypeMsg.class);
            List<Type> listType = new ArrayList<>();
            if (typeMsg.list != null && typeMsg.list.length > 0) {
                for (NetworkBean.TypeBean type : typeMsg.list) {
                    Type t = new Type(type);
                    listType.add(t);
                }
            }
            setTypeList((ArrayList<Type>) listType);
            if (!typeList.isEmpty()) {
                initData(typeList);
            }
        }
    };


    /**
     * Replaces the contents of typeList in place rather than swapping the reference; synchronized
     * so that concurrent callers cannot interleave the clear and addAll.
     */
    public synchronized void setTypeList(ArrayList<Type> typeList) {
        this.typeList.clear();
        this.typeList.addAll(typeList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // CarNum receives the btnCar cart-count text view on every resume, so its work repeats
        // each time the screen returns to the foreground.
        new CarNum(DetailGoodsMainActivity.this, btnCar);
    }

}
