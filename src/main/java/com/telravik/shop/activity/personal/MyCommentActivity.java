/*
 * Shows the product reviews of the user whose id PersonInfoHelper holds, as a paged list with
 * pull-to-refresh and load-more under a profile header. getObj, run from initViews, wires the
 * views and asks for page 1; onRefresh, onLoadMore and onResume call interactive again.
 * interactive posts uid and page on a worker thread and passes the raw reply to a UI-thread
 * Handler, which replaces or extends the shared jsonarray. MyAdapter draws each row from jsonarray
 * and makes per-row GridAdapter and GridAdapter2 instances, which capture whatever jsonarray_img
 * and jsonarray_img2 hold at that moment. putMessage, onclick and imgclick attach the row clicks
 * that open the follow-up review form, the product page or a full-size image viewer.
 */
package com.telravik.shop.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.orders.WriteCommentActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.DrawableHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评价
 */
public class MyCommentActivity extends OgowBaseActivity implements XListView.IXListViewListener{
    XListView Mycoment_list;
    Button back;
    Bundle b;
    List<NameValuePair> mycoment_lst; // 请求参数
    NameValuePair uid;
    NameValuePair page;
    NameValuePair pageSize;
    /**
     * The page size is fixed at 10 in the query string; interactive adds only uid and page to the
     * POST body.
     */
    private String url_mycommentt = GlobelVariable.App_url + "userComments&pageSize=10";
    private String getMessage = "";
    private String state = "";
    private ProgressBar mycomment_press;
    Dialog mAlertDialog;
    /**
     * The head image is the only view filled through the binder; every other view below is looked
     * up with findViewById in getObj.
     */
    @Bind(R.id.mycomment_head_img)
    SimpleDraweeView mycomment_head_img;
    TextView mycomment_username_txt; // 用户名
    TextView mycomment_id_txt;       // 用户ID
    ImageView mycomment_rank_img;    // 等级
    JSONObject json_reply;           //最新回复数据
    /**
     * Holds every row loaded so far: it is replaced on page 1 and appended to on later pages.
     * MyAdapter reads it directly, so it must be set before the adapter is attached.
     */
    JSONArray jsonarray;            // 列表数据
    /**
     * Created in getObj on the UI thread; onRefresh and onLoadMore post their delayed work through
     * it.
     */
    private Handler mHandler; // 刷新
    int count = 0;
    JSONArray jsonarray_img;        //列表图数据
    JSONArray jsonarray_img2;        //最新回复列表图
    JSONArray jsonarray_replys;     // 最新回复
    Intent i;
    View main_gridview; // 列表图布局
    View main_gridview2; // 最新回复列表图布局
    TextView person_rank; // 等级
    String strss = "";
    /**
     * Last page merged into jsonarray; Refresh sets it to 1, and only the success path of
     * interactive moves it past 1.
     */
    int page_num = 1;
    MyAdapter mMyAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycomment;
    }
    @Override
    protected void initViews() {
        super.initViews();
        // getObj both wires the views and sends the first page request, so the list starts loading
        // as soon as the views exist.
        getObj(); // 实例化对象
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 only when the static flag in WriteCommentActivity reads "yes". The flag
        // is cleared only when a connection is found, so an offline resume leaves it set for the
        // next resume.
        if(WriteCommentActivity.on_WriteCommentActivity.equals("yes")){
            if (NetworkUtils.checkNetworkConnection(getApplicationContext())){
                WriteCommentActivity.on_WriteCommentActivity="";
                page_num = 1;
                interactive(url_mycommentt, page_num);
            } else {
                OgowUtils.toastShort("请打开网络连接");
            }
        }
    }
    /**
     * 实例化对象
     */
    public void getObj() {
        person_rank = (TextView) findViewById(R.id.person_rank);
        person_rank.setText(getIntent().getStringExtra("level"));
        mMyAdapter = new MyAdapter();
        mHandler = new Handler();
        mycomment_username_txt = (TextView) findViewById(R.id.mycomment_username_txt);
        mycomment_id_txt = (TextView) findViewById(R.id.mycomment_id_txt);
        back = (Button) findViewById(R.id.My_comment_back);
        Mycoment_list = (XListView) findViewById(R.id.Mycoment_query_listview);
        // Load-more starts enabled; the first reply turns it off when currentPage already equals
        // pageCount.
        Mycoment_list.setPullLoadEnable(true);
        Mycoment_list.setXListViewListener(this);
        mycomment_rank_img = (ImageView) findViewById(R.id.mycomment_rank_img);
        mycomment_press = (ProgressBar) findViewById(R.id.mycomment_press);
        // The spinner stays visible until a reply with code "1" arrives; any other reply leaves it
        // showing.
        mycomment_press.setVisibility(View.VISIBLE);
        new BackHelper(back, this);
        // The header is filled only when a connection is detected; otherwise the views keep their
        // layout defaults.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            // 头像
            ImageUtils.getInstance().load(mycomment_head_img, PersonInfoHelper.getImg_s());
            // 用户名称
            mycomment_username_txt.setText(PersonInfoHelper.getNickname());
            // 用户ID
            mycomment_id_txt.setText(PersonInfoHelper.getIdName());
            // 图片
            mycomment_rank_img.setImageBitmap(DrawableHelper.getBitmmap(
                    JudgeHelper.getrank(PersonInfoHelper.getLevel()), this,
                    0.18f));
        }
        // The connection is checked again for the list: offline, the first request is skipped with
        // a toast, and nothing asks again until a refresh, a load-more or a resume with the flag
        // set.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())){
            page_num = 1;
            interactive(url_mycommentt, page_num);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }

    }
    /**
     * Binds the row's click targets. The follow-up button and the product layout both go through
     * onclick, which tells them apart by view id, and the image strip opens the viewer. The row at
     * item is parsed again from jsonarray to get its imgs array; if that fails, the strip gets no
     * new listener on this bind.
     */
    private void putMessage(View v, int item, String goods) {
        final Button add = (Button) v.findViewById(R.id.list_coment_add_btn);
        final LinearLayout lin =(LinearLayout) v.findViewById(R.id.layout_mycomment_send);
        final LinearLayout comment_grid_lin1 =(LinearLayout) v.findViewById(R.id.comment_grid_lin1);
        onclick(add, item, goods, add.getText().toString());
        onclick(lin, item, goods, add.getText().toString());
        try {
            imgclick(comment_grid_lin1, new JSONObject(jsonarray.getString(item)).getJSONArray("imgs"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /** 点击事件 */
    private void onclick(final View v, final int item, final String goods_id, final String title) {
        i = new Intent();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both views; the switch on the clicked view's id picks the
                // action, and a view with any other id does nothing.
                switch (view.getId()) {
                    case R.id.list_coment_add_btn:
                        try {
                            JSONObject mJsonObject = new JSONObject(jsonarray.getString(item));
                            // The image address and goods name are encoded twice, while order_sn,
                            // p_id (sent as replycomment_id), comment_id and g_id go in as they
                            // are. A missing key throws JSONException, and nothing opens.
                            ContainerActivity_.intent(MyCommentActivity.this).url("ylmg://write_comment?title=追加评价&img_url="
                                    + Uri.encode(Uri.encode(mJsonObject.getString("img")))
                                    + "&name=" + Uri.encode(Uri.encode(mJsonObject.getString("goods_name")))
                                    + "&order_sn=" + mJsonObject.getString("order_sn")
                                    + "&replycomment_id=" + mJsonObject.getString("p_id")
                                    + "&comment_id=" + mJsonObject.getString("comment_id")
                                    +"&g_id=" + mJsonObject.getString("g_id")
                                    +"&activityType=1").start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 商品图片或名字,评论时间,前往商品详细
                    case R.id.layout_mycomment_send:
                        // Three layers of encoding: the detail page address is encoded into
                        // urlParam, the literal %26 stands for an encoded '&' before goods_id, and
                        // the whole hybrid route is encoded again as the container's url
                        // parameter.
                        Routers.open(MyCommentActivity.this,
                                "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id="+goods_id) + "%26goods_id=" + goods_id));
                        break;
                }
            }
        });
    }
    /**
     * 访问网络,加载数据到控件
     *
     * @param url ,url地址
     */
    private void interactive(String url, final int page_num) {
        // 将发送的数据放入到集合队列中
        mycoment_lst = new ArrayList<NameValuePair>();
        // page comes from the method argument, not the field, so onLoad can ask for page_num + 1
        // without moving page_num.
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        page = new BasicNameValuePair("page", page_num + "");
        mycoment_lst.add(uid);
        mycoment_lst.add(page);
        // 在UI线程中处理子线程返回的数据
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("str///" + str);
                // The result of doPost is read as a status first: "2" and "1" only set getMessage,
                // and any other text is parsed as JSON. A parse failure is only printed.
                if (str.equals("2")) { // 服务器异常
                    getMessage = "服务器页面异常";
                } else if (str.equals("1")) {
                    getMessage = "网络加载异常";
                } else {
                    JSONObject mJsonObject;
                    try {
                        // 将获取的数据转换成json格式
                        mJsonObject = new JSONObject(str);
                        // 取出msg和code对应的值
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");

                        if (state.equals("1")) {
                            mycomment_press.setVisibility(View.GONE);
                            // Both page values go through str2double and are compared as numbers.
                            // For example, currentPage 2 of pageCount 3 keeps load-more on and 3
                            // of 3 turns it off; currentPage above pageCount leaves the setting as
                            // it was.
                            double currentPage = MsStringUtils.str2double(mJsonObject.getString("currentPage"));
                            double pageCount = MsStringUtils.str2double(mJsonObject.getString("pageCount"));
                            if (page_num == 1){
                                // Page 1 replaces the whole list, so a refresh drops the rows of
                                // earlier pages.
                                jsonarray = null;
                                jsonarray = mJsonObject.getJSONArray("result");
                                int mess_detail = jsonarray.length();
                                if (currentPage == pageCount) {
                                    if (mess_detail == 0) {
                                        Mycoment_list.setPullLoadEnable(false);
                                    } else {
                                        Mycoment_list.setPullLoadEnable(false);
                                    }
                                } else if (currentPage < pageCount) {
                                    Mycoment_list.setPullLoadEnable(true);
                                }
                                // Setting the adapter again, rather than notifying it, redraws
                                // from the first row. This is also the first point at which
                                // MyAdapter.getCount can run, because jsonarray is set just above.
                                Mycoment_list.setAdapter(mMyAdapter);
                            }else {
                                int mess_detail = mJsonObject.getJSONArray("result").length();
                                if (currentPage == pageCount) {
                                    Mycoment_list.setPullLoadEnable(false);
                                } else if (currentPage < pageCount) {
                                    Mycoment_list.setPullLoadEnable(true);
                                }
                                // Each item of the new page is appended to jsonarray in order; for
                                // example, 10 rows plus a page of 10 gives 20. The list keeps its
                                // scroll position because only notifyDataSetChanged is called.
                                for (int i=0;i<mJsonObject.getJSONArray("result").length();i++){
                                jsonarray.put(mJsonObject.getJSONArray("result").get(i));
                                }
                                mMyAdapter.notifyDataSetChanged();
                                // Writes the activity field, which the page_num parameter hides
                                // inside this method.
                                MyCommentActivity.this.page_num = page_num;
                            }
                        } else if (state.equals("40006")) {
                            PersonInfoHelper.clean();
                            JudgeHelper mJudgeHelper = new JudgeHelper();
                            mJudgeHelper.showMsg(MyCommentActivity.this,
                                    mAlertDialog);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The POST runs off the UI thread. Its String result, including the "1" and "2" markers,
        // goes back to handler as msg.obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer mLandServer = new LandServer();
                String str = mLandServer.doPost(url, mycoment_lst,
                        getApplicationContext());
                Message msg = new Message();
                msg.obj = str;
                handler.sendMessage(msg);
            }
        }).start();
    }
    // 适配器
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads jsonarray live, so appending in the response handler and then calling
            // notifyDataSetChanged grows the list without a new adapter.
            return jsonarray.length();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            SubViewHolder holder;
            View view = convertView;

            // Rows are inflated once and then recycled, with the SubViewHolder kept in the tag.
            // Every view set below has to be set on each bind; otherwise a recycled row keeps the
            // previous row's value.
            if (view == null) {
                view = View.inflate(MyCommentActivity.this, R.layout.list_comment, null);
                holder = new SubViewHolder();
                // 商品图片
                holder.list_coment_im_goods = (SimpleDraweeView) view.findViewById(R.id.list_coment_im_goods);
                // 商品评分
                holder.list_comment_ratingbar = (XLHRatingBar) view.findViewById(R.id.list_comment_ratingbar);
                // 追加评价按键
                holder.list_coment_add_btn = (Button) view.findViewById(R.id.list_coment_add_btn);
                // 追加评价评分
                holder.list_comment_ratingbar_add = (XLHRatingBar) view.findViewById(R.id.list_comment_ratingbar_add);
                // 商品标题
                holder.list_coment_txt_title = (TextView) view.findViewById(R.id.list_coment_txt_title);
                // 订单号
                holder.list_coment_txt_order = (TextView) view.findViewById(R.id.list_coment_txt_order);
                // 评论时间
                holder.list_coment_txt_addtime = (TextView) view.findViewById(R.id.list_coment_txt_addtime);
                // 评论内容
                holder.list_coment_txt_body = (TextView) view.findViewById(R.id.list_coment_txt_body);
                // 最新评论内容
                holder.list_coment_txt_body2 = (TextView) view.findViewById(R.id.list_coment_txt_body2);
                // 评价图片列表
                holder.list_coment_gridview = (GridView) view.findViewById(R.id.list_coment_gridview);
                // 最新评论图片列表
                holder.list_coment_gridview2 = (GridView) view.findViewById(R.id.list_coment_gridview2);
                // 最新评论内容布局
                holder.list_coment_lin_replay = (LinearLayout) view.findViewById(R.id.list_coment_lin_replay);
                holder.layout_mycomment_send = (LinearLayout) view.findViewById(R.id.layout_mycomment_send);
                holder.comment_grid_lin1 = (LinearLayout) view.findViewById(R.id.comment_grid_lin1);
                holder.comment_grid_lin2 = (LinearLayout) view.findViewById(R.id.comment_grid_lin2);
                // 图片列表的边距
                holder.list_coment_fram1 = (FrameLayout) view.findViewById(R.id.list_coment_fram1);
                holder.list_coment_fram2 = (FrameLayout) view.findViewById(R.id.list_coment_fram2);
                view.setTag(holder);
            } else {
                holder = (SubViewHolder) view.getTag();
            }
            try {

                // Each row is parsed again from its string form in jsonarray. A JSONException ends
                // the bind early with a toast, and the fields not yet set keep their earlier
                // values, but putMessage still runs.
                JSONObject json_goods = new JSONObject(jsonarray.getString(position));
                // 商品ID
                holder.order = json_goods.optString("g_id");

                // 商品标题
                holder.list_coment_txt_title.setText(json_goods.optString("goods_name"));
                // 商品图片
                ImageUtils.getInstance().load(holder.list_coment_im_goods, json_goods.optString("img"));

                // Only the strings "1" through "5" set a count; any other star value leaves the
                // bar as it was.
                if (json_goods.optString("star").equals("1")) {
                    holder.list_comment_ratingbar.setCountSelected(1);
                }
                if (json_goods.optString("star").equals("2")) {
                    holder.list_comment_ratingbar.setCountSelected(2);
                }
                if (json_goods.optString("star").equals("3")) {
                    holder.list_comment_ratingbar.setCountSelected(3);
                }
                if (json_goods.optString("star").equals("4")) {
                    holder.list_comment_ratingbar.setCountSelected(4);
                }
                if (json_goods.optString("star").equals("5")) {
                    holder.list_comment_ratingbar.setCountSelected(5);
                }
                // 订单号
                holder.list_coment_txt_order.setText("订单号：" + json_goods.optString("order_sn"));

                // addtime needs at least ten characters; for example, a 19-character timestamp
                // shows only its first ten.
                String addDate = json_goods.optString("addtime").substring(0,10);
                // 评论时间
                holder.list_coment_txt_addtime.setText(addDate);
                // 评论内容
                holder.list_coment_txt_body.setText(json_goods.optString("body"));
                // GridAdapter keeps the array this field holds when the grid is set up below, so
                // each row's grid shows its own images. Each row needs an "imgs" array, because
                // optJSONArray returns null without one.
                jsonarray_img = json_goods.optJSONArray("imgs");
                // Hides the frame of the image strip for rows without images; a GridAdapter is
                // attached either way, with zero items when the array is empty.
                if (jsonarray_img.length() > 0) {
                    holder.list_coment_fram1.setVisibility(View.VISIBLE);
                } else {
                    holder.list_coment_fram1.setVisibility(View.GONE);
                }
                // 图片列表
                holder.list_coment_gridview.setAdapter(new GridAdapter());

                // 最新回复
                jsonarray_replys = json_goods.getJSONArray("replys");
                if (jsonarray_replys.length() > 0) {
                    // Every reply is visited, and each one overwrites the visibility of the button
                    // and the reply layout, so the last reply decides. For example, types "0" then
                    // "1" end with the follow-up button shown and the reply layout hidden.
                    for (int i = 0; i < jsonarray_replys.length(); i++) {
                        json_reply = new JSONObject(jsonarray_replys.optString(i));
                        if (json_reply.optString("reply_type").equals("0")) {
                            holder.list_coment_add_btn.setVisibility(View.GONE);
                            holder.list_coment_lin_replay.setVisibility(View.VISIBLE);
                            if (json_reply.optString("star").equals("1")) {
                                holder.list_comment_ratingbar_add
                                        .setCountSelected(1);
                            }
                            if (json_reply.optString("star").equals("2")) {
                                holder.list_comment_ratingbar_add
                                        .setCountSelected(2);
                            }
                            if (json_reply.optString("star").equals("3")) {
                                holder.list_comment_ratingbar_add
                                        .setCountSelected(3);
                            }
                            if (json_reply.optString("star").equals("4")) {
                                holder.list_comment_ratingbar_add
                                        .setCountSelected(4);
                            }
                            if (json_reply.optString("star").equals("5")) {
                                holder.list_comment_ratingbar_add
                                        .setCountSelected(5);
                            }
                            // 最新评价内容
                            holder.list_coment_txt_body2.setText(json_reply.getString("body"));
                            // Set before GridAdapter2 is made, so the new adapter captures this
                            // reply's images; the tap-to-view listener is added only when there
                            // are some.
                            jsonarray_img2 = json_reply.getJSONArray("imgs");
                            if (jsonarray_img2.length() > 0) {
                                holder.list_coment_fram2.setVisibility(View.VISIBLE);
                                imgclick(holder.comment_grid_lin2,jsonarray_img2);
                            } else {
                                holder.list_coment_fram2.setVisibility(View.GONE);
                            }
                            // 图片列表
                            holder.list_coment_gridview2.setAdapter(new GridAdapter2());
                        } else {
                            holder.list_coment_add_btn.setVisibility(View.VISIBLE);
                            holder.list_coment_lin_replay
                                    .setVisibility(View.GONE);
                        }
                    }
                } else{
                    // With no replies at all, the follow-up button shows and the reply layout
                    // hides.
                    holder.list_coment_add_btn.setVisibility(View.VISIBLE);
                    holder.list_coment_lin_replay.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                OgowUtils.toastShort("数据解析出错" + count);
            }
            // 对每个子条目编写单独的布局样式,编写监听事件
            putMessage(view, position, holder.order);
            return view;
        }
        /**
         * Cache of a row's views, plus order, the goods id of the row last bound into this view.
         */
        class SubViewHolder {
            SimpleDraweeView list_coment_im_goods; // 商品图片
            XLHRatingBar list_comment_ratingbar; // 商品评分
            Button list_coment_add_btn; // 追加评价
            XLHRatingBar list_comment_ratingbar_add;// 追加评价评分
            TextView list_coment_txt_title; // 商品标题
            TextView list_coment_txt_order; // 订单号
            TextView list_coment_txt_addtime; // 评价时间
            TextView list_coment_txt_body; // 评价内容
            TextView list_coment_txt_body2; // 最新评价内容
            GridView list_coment_gridview; // 图片列表
            GridView list_coment_gridview2; // 最新评价图片列表
            LinearLayout list_coment_lin_replay; // 最新评价布局
            LinearLayout layout_mycomment_send; // 商品布局,前往商品详细
            LinearLayout comment_grid_lin1; // 评价图片布局
            LinearLayout comment_grid_lin2; // 最新评价图片布局
            FrameLayout list_coment_fram1; // 评价图片列表的边距
            FrameLayout list_coment_fram2; // 最新评价图片列表的边距
            String order="";
        }
    }
    @Override
    public void onRefresh() {
        // Waits 2000 ms on the UI thread, then stops the header and footer indicators and reloads
        // page 1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Refresh();
            }
        }, 2000);
    }
    @Override
    public void onLoadMore() {
        // Waits 2000 ms on the UI thread, then stops the indicators and asks for the page after
        // page_num.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }
    private void onLoad() {

        Mycoment_list.stopRefresh();
        Mycoment_list.stopLoadMore();
        // Asks for the next page; page_num moves on to it only when that page has come in, so a
        // failed request asks for the same page again.
        interactive(url_mycommentt, page_num + 1);
    }
    /**
     * Resets to page 1; the response handler then replaces jsonarray and sets the adapter again.
     */
    private void Refresh() {
        Mycoment_list.stopRefresh();
        Mycoment_list.stopLoadMore();
        page_num=1;
        interactive(url_mycommentt, page_num); // 获取接口
    }
    /**
     * 列表图
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Overwritten on each getView; it only points at the image view just inflated.
         */
        SimpleDraweeView grid_comment_img;
        JSONArray jsonarray_img = MyCommentActivity.this.jsonarray_img; // 本行的列表图数据
        @Override
        public int getCount() {
            return jsonarray_img.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.v("grid", position + "     " + jsonarray_img.length());
            // A new view is inflated for every position and convertView is never reused;
            // main_gridview in the activity is overwritten each time.
            main_gridview = View.inflate(MyCommentActivity.this,
                    R.layout.grid_comment, null);
            grid_comment_img = (SimpleDraweeView) main_gridview
                    .findViewById(R.id.grid_comment_img);
            try {
                // thumbnail_s is read with optString, so a missing key loads an empty address
                // instead of throwing; an entry that is not a JSON object throws and shows the
                // toast.
                if (jsonarray_img.length() > 0) {
                    // 请求加载网络图片
                    ImageUtils.getInstance().load(grid_comment_img, new JSONObject(jsonarray_img.getString(position)).optString("thumbnail_s"));
                }
            } catch (JSONException e) {
                OgowUtils.toastShort("图片数据解析出错" + count);
                e.printStackTrace();
            }
            return main_gridview;
        }
    }
    /**
     * Wrapper whose single field Gson writes out as {"imgs":[...]}, the form sent to the viewer.
     */
    class ImgList {
        ArrayList<String> imgs;
    }
    /**
     * 最新列表图
     */
    public class GridAdapter2 extends BaseAdapter {
        SimpleDraweeView grid_comment_reply_img; //最新回复列表图img
        List<String> list2 = new ArrayList<String>(); //最新回复列表图数据
        JSONArray jsonarray_img2 = MyCommentActivity.this.jsonarray_img2; // 本行最新回复的列表图

        @Override
        public int getCount() {
            // Like GridAdapter, this reads the images the shared field held when the adapter was
            // made, those of this row's type-"0" reply.
            return jsonarray_img2.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            main_gridview2 = View.inflate(MyCommentActivity.this,
                    R.layout.grid_comment_reply, null);
            grid_comment_reply_img = (SimpleDraweeView) main_gridview2
                    .findViewById(R.id.grid_comment_reply_img);
            try {
                // Unlike GridAdapter, thumbnail_s is read with getString here, so a missing key
                // throws and shows the toast instead of loading an empty address.
                if (jsonarray_img2.length() > 0) {
                    // 请求加载网络图片
                    ImageUtils.getInstance().load(grid_comment_reply_img, new JSONObject(jsonarray_img2.getString(position)).getString("thumbnail_s"));
                }
            } catch (JSONException e) {
                OgowUtils.toastShort("图片数据解析出错");
                e.printStackTrace();
            }
            return main_gridview2;
        }
    }
    /**
     * Builds the list of thumbnail_b addresses only when clicked, from the array captured at bind
     * time. A JSONException stops collecting, but the viewer still opens with the addresses
     * gathered so far, possibly none.
     */
    private void imgclick(View v, final JSONArray jsonarray) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ArrayList<String> jsonlist = new ArrayList<>();
                    try {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            jsonlist.add(new JSONObject(jsonarray.getString(i)).getString("thumbnail_b"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ImgList imgList = new ImgList();
                    imgList.imgs = jsonlist;
                    // Serialises the list, so an image array of two entries becomes
                    // {"imgs":["…","…"]}.
                    String json = new Gson().toJson(imgList);

                    Log.v("icon_home_user_comment","1    "+json);
                    // The viewer gets the JSON text under the extra key "param".
                    Intent intent = new Intent(MyCommentActivity.this,ShowImageActiviy.class);
                    intent.putExtra("param",json);
                    startActivity(intent);
                }
        });
    }
}
