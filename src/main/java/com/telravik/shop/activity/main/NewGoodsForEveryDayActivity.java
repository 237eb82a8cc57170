/*
 * Shows a paged grid of goods from a listing endpoint, with a banner image and a title, sortable
 * by three columns that each toggle between "desc" and "asc". initViews reads title and type from
 * the intent extras, and initParams wires the listeners and requests page 1. NetworkConnection
 * builds the type, sort_name, sort_type and page pairs from flag and the three column booleans,
 * then hands them to ThreadHelper together with mHandler. The handler parses the JSON reply and
 * treats msg.arg1 as the page number: page 1 replaces the shared jsonarray and re-sets the
 * adapter, while later pages append to it and notify. ProfessorAdapter reads every cell straight
 * from jsonarray, so the grid only gets the adapter after a page-1 reply has filled it.
 */
package com.telravik.shop.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.TagBean;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.MyGridView;
import com.telravik.shop.view.MyScrollView1;
import com.telravik.shop.view.PullToRefreshViewNew;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsForEveryDayActivity extends OgowBaseActivity implements PullToRefreshViewNew.OnHeaderRefreshListener, PullToRefreshViewNew.OnFooterRefreshListener,
        View.OnClickListener {
    private PullToRefreshViewNew mAll_pull;
    /**
     * Rows of the current listing, shared by mHandler (writer) and ProfessorAdapter (reader); a
     * page-1 reply replaces it, later pages append to it.
     */
    private JSONArray jsonarray;
    private MyGridView new_goods_gridview;
    /**
     * Request parameters; NetworkConnection rebuilds this list for every request, so no earlier
     * pairs carry over.
     */
    private List<NameValuePair> list_cate;
    /**
     * Grid position last tapped, returned by item_postion; stays 0 until the first tap.
     */
    private int item_pos;
    private String bannerImg;
    private NameValuePair action;
    private NameValuePair sort_name;
    private NameValuePair sort_type;
    private NameValuePair page;
    private String title;
    private String type;
    private String getMessage = "";
    private String state = "";
    /**
     * Current page. NetworkConnection overwrites it with the page it asks for, header refresh
     * resets it to 1 and footer refresh adds 1 before asking.
     */
    private int j = 1;
    /**
     * pageCount from the latest page-1 reply; footer refresh stops asking once j passes it.
     */
    private int totalpage_one = 0;
    private ProfessorAdapter adapter;
    /**
     * pageCount from the latest reply for a page after 1.
     */
    private int totalpage_onther;
    private ImageButton be_back_jiandingshi;
    private LinearLayout zonghe_jiandingshi;
    private LinearLayout jiage_jiadingshi;
    private LinearLayout xiaoliang_jiandingshi;
    private ImageView zonghe_up_black;
    private ImageView zonghe_down_black;
    private ImageView zonghe_up_yellow;
    private ImageView zonghe_down_yellow;
    private ImageView jiage_up_black;
    private ImageView jiage_down_black;
    private ImageView jiage_up_yellow;
    private ImageView jiage_down_yellow;
    private ImageView xiaoliang_up_black;
    private ImageView xiaoliang_down_black;
    private ImageView xiaoliang_up_yellow;
    private ImageView xiaoliang_down_yellow;
    private LinearLayout all_layout;
    private LinearLayout sale_layout;
    private LinearLayout price_layout;
    /**
     * Selects the sort column used by NetworkConnection: 0 after a tap on zonghe, 1 on xiaoliang,
     * 2 on jiage.
     */
    private int flag = 0;
    /**
     * For the column picked by flag, true sends "desc" and false sends "asc". zonghe starts true,
     * so the first load asks for sort_name "zh" with "desc".
     */
    private boolean zonghe = true;
    private boolean xiaoliang = false;
    private boolean jiage = false;
    private MyScrollView1 professor_scrollview;
    /**
     * Screen height in pixels, compared with the scroll view's measured height to choose the
     * footer visibility argument.
     */
    private int mScreenHeight;
    /**
     * Argument for setFooterViewInvisibility: false when the scroll view is shorter than the
     * screen, true otherwise.
     */
    private boolean flag1;
    private int scrollViewHeight;
    private ImageView new_goods_img;
    private TextView new_goods_title;
    /**
     * Created on the main thread with the no-argument Handler constructor, so replies are handled
     * on the UI thread where views can be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be the reply body as a JSON string; a parse error or any missing key
            // ("msg", "code", "bannerImg", "currentRows", "pageCount", "list") falls into the
            // catch below.
            String str = (String) msg.obj;
            try {
                JSONObject mJsonObject = new JSONObject(str);
                getMessage = mJsonObject.getString("msg");

                state = mJsonObject.getString("code");

                // The banner is cached in memory and on disk and reloaded on every reply, later
                // pages included.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).build();
                ImageLoader.getInstance().displayImage(mJsonObject.getString("bannerImg"), new_goods_img, options);
                new_goods_title.setText(title);
                Log.v("CategoryDetail", str);
                // currentRows of 0 skips both branches and only calls
                // setFooterViewInvisibility(false).
                if (mJsonObject.getInt("currentRows") != 0) {
                    // Page 1 starts a new listing: the old array is dropped and the grid gets the
                    // adapter again.
                    if (msg.arg1 == 1) {

                        totalpage_one = mJsonObject.getInt("pageCount");
                        jsonarray = null;
                        jsonarray = mJsonObject.getJSONArray("list");
                        int num = jsonarray.length();

                        // Single-page case, since msg.arg1 is 1 here: an empty list hides the pull
                        // view, and the footer argument is chosen by height, e.g. a 1500 px scroll
                        // view on a 1920 px screen gives false.
                        if (totalpage_one == msg.arg1) {
                            if (num == 0) {
                                mAll_pull.setVisibility(View.GONE);
                            } else {
                                mAll_pull.setVisibility(View.VISIBLE);
                            }
                            mAll_pull.setEnablePullLoadMoreDataStatus(true);
                            scrollViewHeight = professor_scrollview.getMeasuredHeight();
                            if (scrollViewHeight < mScreenHeight) { // 当前显示的加载更多的按钮在屏幕内
                                flag1 = false;
                            } else {
                                flag1 = true;
                            }
                            mAll_pull.setFooterViewInvisibility(flag1);
                        } else if (msg.arg1 < totalpage_one) {
                            if (num == 0) {
                                mAll_pull.setVisibility(View.GONE);
                            } else {
                                mAll_pull.setVisibility(View.VISIBLE);
                            }
                            mAll_pull.setEnablePullLoadMoreDataStatus(true);
                        }
                        // Setting the adapter again makes the grid rebuild from the new jsonarray;
                        // 200 ms later the runnable scrolls back to the top.
                        new_goods_gridview.setAdapter(adapter);
                        mHandler.postDelayed(runnable, 200);
                    } else {
                        // Appends every item of the reply's "list" to the existing array, e.g. 20
                        // rows plus a 10-item page gives 30. This branch needs a page-1 reply
                        // first, since jsonarray is only created there.
                        totalpage_onther = mJsonObject.getInt("pageCount");
                        for (int j = 0; j < mJsonObject.getJSONArray("list").length(); j++) {
                            jsonarray.put(mJsonObject.getJSONArray("list").get(j));
                        }
                        // When msg.arg1 matches neither pageCount test, the method returns before
                        // notifyDataSetChanged, so the grid is not told about the appended rows.
                        if (totalpage_onther == msg.arg1) {
                            mAll_pull.setEnablePullLoadMoreDataStatus(true);
                        } else if (msg.arg1 < totalpage_one) {
                            mAll_pull.setEnablePullLoadMoreDataStatus(true);
                        } else {
                            mAll_pull.setEnablePullLoadMoreDataStatus(true);
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    mAll_pull.setFooterViewInvisibility(false);
                }
            } catch (Exception e) {
                // Any failure while reading the reply stores an error text in getMessage and hides
                // the pull view; the null check covers replies that arrive before initview has
                // bound it.
                getMessage = "网络出错";
                if (mAll_pull != null) {
                    mAll_pull.setVisibility(View.GONE);
                }

            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.new_goods;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        type = bundle.getString("type");
        list_cate = new ArrayList<NameValuePair>();
        adapter = new ProfessorAdapter();
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        initview();
    }

    /**
     * 初始化View
     */
    private void initview() {
        mAll_pull = (PullToRefreshViewNew) findViewById(R.id.all_pull);
        new_goods_gridview = (MyGridView) findViewById(R.id.new_goods_gridview);
        new_goods_img = (ImageView) findViewById(R.id.new_goods_img);
        new_goods_title = (TextView) findViewById(R.id.new_goods_title);
        be_back_jiandingshi = (ImageButton) findViewById(R.id.be_back_jiandingshi);
        zonghe_jiandingshi = (LinearLayout) findViewById(R.id.zonghe);
        jiage_jiadingshi = (LinearLayout) findViewById(R.id.jiage);
        xiaoliang_jiandingshi = (LinearLayout) findViewById(R.id.xiaoliang);

        zonghe_down_black = (ImageView) findViewById(R.id.zonghe_down_black);
        zonghe_up_black = (ImageView) findViewById(R.id.zonghe_up_black);
        zonghe_down_yellow = (ImageView) findViewById(R.id.zonghe_down_yellow);
        zonghe_up_yellow = (ImageView) findViewById(R.id.zonghe_up_yellow);

        xiaoliang_down_black = (ImageView) findViewById(R.id.xiaoliang_down_black);
        xiaoliang_up_black = (ImageView) findViewById(R.id.xiaoliang_up_black);
        xiaoliang_down_yellow = (ImageView) findViewById(R.id.xiaoliang_down_yellow);
        xiaoliang_up_yellow = (ImageView) findViewById(R.id.xiaoliang_up_yellow);

        jiage_down_black = (ImageView) findViewById(R.id.jiage_down_black);
        jiage_up_black = (ImageView) findViewById(R.id.jiage_up_black);
        jiage_down_yellow = (ImageView) findViewById(R.id.jiage_down_yellow);
        jiage_up_yellow = (ImageView) findViewById(R.id.jiage_up_yellow);

        professor_scrollview = (MyScrollView1) findViewById(R.id.professor_scrollview);
        new_goods_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position; opening the goods detail is handled by each cell's
                // own layout click listener in getView.
                item_pos = position;
            }
        });
        scrollViewHeight = professor_scrollview.getMeasuredHeight();
        be_back_jiandingshi.setOnClickListener(this);
        zonghe_jiandingshi.setOnClickListener(this);
        xiaoliang_jiandingshi.setOnClickListener(this);
        jiage_jiadingshi.setOnClickListener(this);
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        new BackHelper(be_back_jiandingshi, this);
        mAll_pull.setOnHeaderRefreshListener(this);
        mAll_pull.setOnFooterRefreshListener(this);
        NetworkConnection(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewNew view) {
        mAll_pull.postDelayed(new Runnable() {
            @Override
            public void run() {
                j++;
                if (j >= totalpage_one && j != totalpage_one) {
                    OgowUtils.toastShort("亲，已经到最底端了");
                    mAll_pull.setFooterViewInvisibility(false);
                } else {
                    NetworkConnection(j);
                }
                mAll_pull.onFooterRefreshComplete();
                // Footer visibility is set again from the scroll view's height, using the same
                // rule as the single-page reply.
                scrollViewHeight = professor_scrollview.getMeasuredHeight();
                if (scrollViewHeight < mScreenHeight) { // 当前显示的加载更多的按钮在屏幕内
                    flag1 = false;
                } else {
                    flag1 = true;
                }
                mAll_pull.setFooterViewInvisibility(flag1);
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewNew view) {
        mAll_pull.postDelayed(new Runnable() {
            @Override
            public void run() {
                j = 1;
                NetworkConnection(j);
                if (mAll_pull != null) {
                    mAll_pull.onHeaderRefreshComplete();
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonghe:
                flag = 0;
                if (zonghe) {
                    xiaoliang_down_yellow.setVisibility(View.GONE);
                    xiaoliang_up_black.setVisibility(View.GONE);
                    xiaoliang_down_black.setVisibility(View.GONE);
                    xiaoliang_up_yellow.setVisibility(View.GONE);

                    jiage_down_yellow.setVisibility(View.GONE);
                    jiage_up_black.setVisibility(View.GONE);
                    jiage_down_black.setVisibility(View.GONE);
                    jiage_up_yellow.setVisibility(View.GONE);

                    zonghe_down_yellow.setVisibility(View.GONE);
                    zonghe_up_black.setVisibility(View.GONE);
                    zonghe_down_black.setVisibility(View.VISIBLE);
                    zonghe_up_yellow.setVisibility(View.VISIBLE);
                    zonghe = false;
                    xiaoliang = false;
                    jiage = false;
                } else {

                    xiaoliang_down_yellow.setVisibility(View.GONE);
                    xiaoliang_up_black.setVisibility(View.GONE);
                    xiaoliang_down_black.setVisibility(View.GONE);
                    xiaoliang_up_yellow.setVisibility(View.GONE);

                    jiage_down_yellow.setVisibility(View.GONE);
                    jiage_up_black.setVisibility(View.GONE);
                    jiage_down_black.setVisibility(View.GONE);
                    jiage_up_yellow.setVisibility(View.GONE);

                    zonghe_down_yellow.setVisibility(View.VISIBLE);
                    zonghe_up_black.setVisibility(View.VISIBLE);
                    zonghe_down_black.setVisibility(View.GONE);
                    zonghe_up_yellow.setVisibility(View.GONE);
                    zonghe = true;
                    xiaoliang = false;
                    jiage = false;
                }
                NetworkConnection(1);

                break;
            case R.id.xiaoliang:
                // A first tap on xiaoliang finds it false and sets it true, so a new column starts
                // with "desc"; a second tap gives "asc".
                flag = 1;
                if (xiaoliang) {
                    xiaoliang_down_yellow.setVisibility(View.GONE);
                    xiaoliang_up_black.setVisibility(View.GONE);
                    xiaoliang_down_black.setVisibility(View.VISIBLE);
                    xiaoliang_up_yellow.setVisibility(View.VISIBLE);
                    jiage_down_yellow.setVisibility(View.GONE);
                    jiage_up_black.setVisibility(View.GONE);
                    jiage_down_black.setVisibility(View.GONE);
                    jiage_up_yellow.setVisibility(View.GONE);

                    zonghe_down_yellow.setVisibility(View.GONE);
                    zonghe_up_black.setVisibility(View.GONE);
                    zonghe_down_black.setVisibility(View.GONE);
                    zonghe_up_yellow.setVisibility(View.GONE);
                    zonghe = false;
                    xiaoliang = false;
                    jiage = false;
                } else {

                    xiaoliang_down_yellow.setVisibility(View.VISIBLE);
                    xiaoliang_up_black.setVisibility(View.VISIBLE);
                    xiaoliang_down_black.setVisibility(View.GONE);
                    xiaoliang_up_yellow.setVisibility(View.GONE);

                    jiage_down_yellow.setVisibility(View.GONE);
                    jiage_up_black.setVisibility(View.GONE);
                    jiage_down_black.setVisibility(View.GONE);
                    jiage_up_yellow.setVisibility(View.GONE);

                    zonghe_down_yellow.setVisibility(View.GONE);
                    zonghe_up_black.setVisibility(View.GONE);
                    zonghe_down_black.setVisibility(View.GONE);
                    zonghe_up_yellow.setVisibility(View.GONE);
                    zonghe = false;
                    xiaoliang = true;
                    jiage = false;
                }
                NetworkConnection(1);

                break;
            case R.id.jiage:
                flag = 2;
                if (jiage) {
                    xiaoliang_down_yellow.setVisibility(View.GONE);
                    xiaoliang_up_black.setVisibility(View.GONE);
                    xiaoliang_down_black.setVisibility(View.GONE);
                    xiaoliang_up_yellow.setVisibility(View.GONE);

                    jiage_down_yellow.setVisibility(View.GONE);
                    jiage_up_black.setVisibility(View.GONE);
                    jiage_down_black.setVisibility(View.VISIBLE);
                    jiage_up_yellow.setVisibility(View.VISIBLE);

                    zonghe_down_yellow.setVisibility(View.GONE);
                    zonghe_up_black.setVisibility(View.GONE);
                    zonghe_down_black.setVisibility(View.GONE);
                    zonghe_up_yellow.setVisibility(View.GONE);

                    zonghe = false;
                    xiaoliang = false;
                    jiage = false;
                } else {

                    xiaoliang_down_yellow.setVisibility(View.GONE);
                    xiaoliang_up_black.setVisibility(View.GONE);
                    xiaoliang_down_black.setVisibility(View.GONE);
                    xiaoliang_up_yellow.setVisibility(View.GONE);

                    jiage_down_yellow.setVisibility(View.VISIBLE);
                    jiage_up_black.setVisibility(View.VISIBLE);
                    jiage_down_black.setVisibility(View.GONE);
                    jiage_up_yellow.setVisibility(View.GONE);

                    zonghe_down_yellow.setVisibility(View.GONE);
                    zonghe_up_black.setVisibility(View.GONE);
                    zonghe_down_black.setVisibility(View.GONE);
                    zonghe_up_yellow.setVisibility(View.GONE);
                    zonghe = false;
                    xiaoliang = false;
                    jiage = true;
                }
                NetworkConnection(1);

                break;
            default:
                break;
        }
    }

    /**
     * 处理网络请求的方法
     *
     * @param j 请求的页码
     */
    private void NetworkConnection(int j) {
        this.j = j;
        list_cate = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            if (flag == 0) {
                if (zonghe) {
                    sort_name = new BasicNameValuePair("sort_name", "zh");
                    sort_type = new BasicNameValuePair("sort_type", "desc");
                    page = new BasicNameValuePair("page", j + "");
                } else if (!zonghe) {
                    sort_name = new BasicNameValuePair("sort_name", "zh");
                    sort_type = new BasicNameValuePair("sort_type", "asc");
                    page = new BasicNameValuePair("page", j + "");
                }
            } else if (flag == 1) {
                if (xiaoliang) {
                    sort_name = new BasicNameValuePair("sort_name", "xl");
                    sort_type = new BasicNameValuePair("sort_type", "desc");
                    page = new BasicNameValuePair("page", j + "");
                } else if (!xiaoliang) {
                    sort_name = new BasicNameValuePair("sort_name", "xl");
                    sort_type = new BasicNameValuePair("sort_type", "asc");
                    page = new BasicNameValuePair("page", j + "");
                }
            } else if (flag == 2) {
                if (jiage) {
                    sort_name = new BasicNameValuePair("sort_name", "jg");
                    sort_type = new BasicNameValuePair("sort_type", "desc");
                    page = new BasicNameValuePair("page", j + "");
                } else if (!jiage) {
                    sort_name = new BasicNameValuePair("sort_name", "jg");
                    sort_type = new BasicNameValuePair("sort_type", "asc");
                    page = new BasicNameValuePair("page", j + "");
                }
            }
            // The four pairs go in a fixed order: type, sort_name, sort_type, page. If flag were
            // outside 0 to 2, the previous sort pairs would be reused.
            action = new BasicNameValuePair("type", type);
            list_cate.add(action);
            list_cate.add(sort_name);
            list_cate.add(sort_type);
            list_cate.add(page);
            Log.v("CategoryDetail", list_cate.toString());
            ThreadHelper mThreadHelper = new ThreadHelper();
            // The page number goes to ThreadHelper with mHandler; the handler compares msg.arg1
            // against page numbers to decide whether to replace or append.
            mThreadHelper.interactive(this, "https://api.shop.example/interface?action=classify", list_cate, mHandler, false, j);
        } else {
            // Without a connection no request is made and only a toast is shown; the grid keeps
            // its current rows.
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Posted 200 ms after a page-1 reload so the grid has been laid out with the new rows before
     * the scroll view returns to the top.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            professor_scrollview.scrollTo(0, 0);

        }
    };

    /**
     * View holder kept in each cell's tag, so recycled cells skip the findViewById calls.
     */
    class ProfessorHolder {
        SimpleDraweeView new_goods_item_img;
        TextView new_goods_item_name;
        TextView new_goods_item_des;
        TextView new_goods_item_preprice;
        TextView new_goods_item_srcprice;
        LinearLayout new_goods_item_layout;
    }

    /**
     * Reads jsonarray directly, so its contents always match whatever the handler last wrote.
     * getCount needs jsonarray to be non-null, which holds because the adapter is only set after a
     * page-1 reply. getItem returns the position itself and every item id is 0.
     */
    private class ProfessorAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<TagBean> list;

        @Override
        public int getCount() {
            return jsonarray.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProfessorHolder holder;
            if (convertView == null) {
                convertView = View.inflate(NewGoodsForEveryDayActivity.this, R.layout.new_goods_item, null);
                holder = new ProfessorHolder();
                holder.new_goods_item_img = (SimpleDraweeView) convertView.findViewById(R.id.new_goods_item_img);
                holder.new_goods_item_name = (TextView) convertView.findViewById(R.id.new_goods_item_name);
                holder.new_goods_item_des = (TextView) convertView.findViewById(R.id.new_goods_item_des);
                holder.new_goods_item_preprice = (TextView) convertView.findViewById(R.id.new_goods_item_preprice);
                holder.new_goods_item_srcprice = (TextView) convertView.findViewById(R.id.new_goods_item_scprice);
                holder.new_goods_item_layout = (LinearLayout) convertView.findViewById(R.id.new_goods_item_layout);
                convertView.setTag(holder);
            } else {
                holder = (ProfessorHolder) convertView.getTag();
            }
            int m = position;
            String id = null;
            try {
                id = new JSONObject(jsonarray.getString(m)).getString("goods_id");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // s is null if goods_id could not be read; the click listener captures it for this
            // position and is replaced each time the cell is rebound.
            final String s = id;
            holder.new_goods_item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The detail screen gets a Bundle under "b" holding the id converted by
                    // MsStringUtils.str2int and a detail URL built from the same id string.
                    b.putInt("id", MsStringUtils.str2int(s));
                    b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + s);
                    Intent intent = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
                    intent.putExtra("b", b);
                    startActivity(intent);
                }
            });

            try {
                // Each field parses the element again. The first missing key throws and stops the
                // remaining setText calls, so a recycled cell keeps its earlier values for those
                // fields.
                ImageUtils.getInstance().load(holder.new_goods_item_img, new JSONObject(jsonarray.getString(position)).getString("default_image"));

                holder.new_goods_item_name.setText(new JSONObject(jsonarray.getString(position)).getString("goods_name"));
                holder.new_goods_item_des.setText(new JSONObject(jsonarray.getString(position)).getString("goods_des"));
                holder.new_goods_item_preprice.setText(new JSONObject(jsonarray.getString(position)).getString("scPrice"));
                holder.new_goods_item_srcprice.setText(new JSONObject(jsonarray.getString(position)).getString("Price"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Returns the last tapped grid position, or 0 if nothing has been tapped.
     */
    public int item_postion() {
        return item_pos;
    }


}
