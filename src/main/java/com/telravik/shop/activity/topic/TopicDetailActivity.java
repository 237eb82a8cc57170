package com.telravik.shop.activity.topic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.ImageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.bean.ShareBean;
import com.telravik.shop.bean.TopicDetailInfo;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the goods of a topic and lets the user share the topic.
 */
public class TopicDetailActivity extends OgowBaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Request parameters, rebuilt on every call: the page request, the share-info request and the
     * points report.
     */
    private List<NameValuePair> topic_detail_list;
    private List<NameValuePair> share_list;
    private List<NameValuePair> list_jfsharezt;

    /**
     * Created in getRes but attached to the list only when page 1 arrives in handler.
     */
    private TopicDetailAdapter mAdapter;

    private Button bt_topic_detail_back;
    private Button bt_topic_detail_share;
    private TextView tv_topic_detail_title;
    private ListView gvsv_topic_detail_goods;
    private PullToRefreshView pullview_topic_detail;

    /**
     * currentPage and pageCount are copied from each non-empty reply. localPage is the page this
     * screen asks for, raised by pull-up and reset to 1 by pull-down.
     */
    private int currentPage;
    private int pageCount;
    private int localPage = 1;

    private AlertDialog mAlertDialog;
    private String image_url;
    private String url_topicDetail = GlobelVariable.App_url + "getSubject";

    /**
     * Shared pair fields that each request overwrites before adding them to its own list.
     */
    private NameValuePair id,page,type,subject,uid,ticket;

    private TopicDetailInfo mTopicDetailInfo;
    /**
     * Goods of all loaded pages in server order, read by the adapter two at a time. Null until the
     * first non-empty page 1 arrives, which is also when the adapter is attached.
     */
    private List<TopicDetailInfo.GoodsBean> goodsItems;

    private String topic_id;
    private String topic_title;
    private String url_share = GlobelVariable.App_url + "g_token_url";
    private String url_jfsharezt = GlobelVariable.App_url + "jfsharezt";

    /**
     * Set by case 1 of mhandler. Case 2 reads its url and title and is only reached after case 1
     * has seen non-null data.
     */
    private ShareBean shareBean;

    private BroadcastReceiver broadcastReceiver = null;
    /**
     * Tag passed with the points report and matched by the JIFEN case of mhandler.
     */
    private final int JIFEN = 3;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must run first: the title set below comes from the extras, and the view fields stay null
        // until getRes has looked them up.
        getExtraData();
        getRes();

        new BackHelper(bt_topic_detail_back, TopicDetailActivity.this);
        tv_topic_detail_title.setText(topic_title);
        pullview_topic_detail.setOnHeaderRefreshListener(this);
        pullview_topic_detail.setOnFooterRefreshListener(this);
        bt_topic_detail_share.setOnClickListener(this);
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);

        // Loads page 1 of the topic.
        networkConnection(localPage);

    }

    /**
     * Reads the topic either from a deep link (ogowkh://TopicDetail?...) or from the intent extras.
     */
    private void getExtraData() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // Turning a null scheme into an empty string lets equals run below without a null check.
        if (scheme == null) scheme = "";
        String host = "";
        try {
            // getData() is null when the intent carries no URI. The catch then leaves host empty,
            // so the extras branch is taken.
            host = intent.getData().getHost();
        }catch (Exception e){}

        if (scheme.equals("ogowkh") && host.equals("TopicDetail")) {
            topic_id = intent.getData().getQueryParameter("topic_id");
            image_url = intent.getData().getQueryParameter("image_url");
            topic_title = intent.getData().getQueryParameter("topic_title");
        } else {
            topic_id = intent.getStringExtra("topic_id");
            image_url = intent.getStringExtra("image_url");
            topic_title = intent.getStringExtra("topic_title");
        }
    }

    private void getRes(){
        bt_topic_detail_back = (Button) findViewById(R.id.bt_topic_detail_back);
        tv_topic_detail_title = (TextView) findViewById(R.id.tv_topic_detail_title);
        gvsv_topic_detail_goods = (ListView) findViewById(R.id.gvsv_topic_detail_goods);
        pullview_topic_detail = (PullToRefreshView) findViewById(R.id.pullview_topic_detail);
        bt_topic_detail_share = (Button) findViewById(R.id.bt_topic_detail_share);
        // The adapter is not attached here, because its getCount reads goodsItems, which is still
        // null.
        mAdapter = new TopicDetailAdapter();
    }

    /**
     * Requests the given page of the topic's goods.
     * @param i page number
     */
    private void networkConnection(int i) {
        // A fresh list on every call, so the page pair of an earlier request is never resent.
        topic_detail_list = new ArrayList<NameValuePair>();
        id = new BasicNameValuePair("id", topic_id);
        page = new BasicNameValuePair("page", i + "");
        topic_detail_list.add(id);
        topic_detail_list.add(page);

        // With no connection nothing is sent and no error is shown.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            new ThreadHelper().interactive(TopicDetailActivity.this, url_topicDetail, topic_detail_list, handler, false, i);
        }
    }
    /**
     * Created on the main thread during construction, so replies are handled there and may touch
     * views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;

            Gson gson = new Gson();
            // Gson returns null for null or empty input, and the null check below covers that
            // case.
            mTopicDetailInfo = gson.fromJson(json, TopicDetailInfo.class);

            if (mTopicDetailInfo != null && mTopicDetailInfo.getCode()==1) {
                // An empty goods array hides the list and returns without touching paging state,
                // goodsItems or the load-more switch.
                if (mTopicDetailInfo.getGoods().size() == 0) {
                    gvsv_topic_detail_goods.setVisibility(View.GONE);
                } else {
                    gvsv_topic_detail_goods.setVisibility(View.VISIBLE);

                    currentPage = mTopicDetailInfo.getCurrentPage();
                    pageCount = mTopicDetailInfo.getPageCount();
                    // Pull-up is turned off once the reply's page equals its page count. For
                    // example, page 3 of 3 disables it, while page 2 of 3 enables it.
                    if (currentPage == pageCount) {
                        pullview_topic_detail.setEnablePullLoadMoreDataStatus(false);
                    }else{
                        pullview_topic_detail.setEnablePullLoadMoreDataStatus(true);
                    }
                    // The branch follows the server's page number, not localPage. Page 1 replaces
                    // the list with the reply's own list and reattaches the adapter. Later pages
                    // append to that list and notify the adapter.
                    if (1 == currentPage) {
                        goodsItems = mTopicDetailInfo.getGoods();
                        gvsv_topic_detail_goods.setAdapter(mAdapter);
                    } else {
                        goodsItems.addAll(mTopicDetailInfo.getGoods());
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

        }
    };

    /**
     * Each row shows two goods; the first row also shows the topic header image.
     */
    private class TopicDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (int) Math.ceil(goodsItems.size() / 2.0);
        }

        /**
         * Rows attach their own click listeners, and getItem and getItemId return constants.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            ViewHolder holder;
            // Rows are recycled through the ViewHolder tag. A recycled row may have been row 0 or
            // may have had its second slot hidden, so every branch below sets visibility
            // explicitly.
            if (view == null) {
                view = View.inflate(TopicDetailActivity.this, R.layout.search_shop_item2, null);
                holder = new ViewHolder();
                holder.llayoutImage = (LinearLayout) view.findViewById(R.id.llayoutImage);
                holder.iv_topic_detail_head = (SimpleDraweeView) view.findViewById(R.id.iv_topic_detail_head);
                holder.search_linar = (LinearLayout) view.findViewById(R.id.search_linar);
                holder.search_shop_image = (SimpleDraweeView) view.findViewById(R.id.search_shop_image);
                holder.search_shop_title = (TextView) view.findViewById(R.id.search_shop_title);
                holder.right_price = (TextView) view.findViewById(R.id.right_price);
                holder.left_price = (TextView) view.findViewById(R.id.left_price);
                holder.search_linar2 = (LinearLayout) view.findViewById(R.id.search_linar2);
                holder.search_shop_image2 = (SimpleDraweeView) view.findViewById(R.id.search_shop_image2);
                holder.search_shop_title2 = (TextView) view.findViewById(R.id.search_shop_title2);
                holder.right_price2 = (TextView) view.findViewById(R.id.right_price2);
                holder.left_price2 = (TextView) view.findViewById(R.id.left_price2);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only row 0 shows the header block with image_url. Other rows use GONE so the block
            // takes no space.
            if(position == 0){
                holder.llayoutImage.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().load(holder.iv_topic_detail_head,image_url);
            }else{
                holder.llayoutImage.setVisibility(View.GONE);
            }

            // Row p shows goods 2p and 2p+1. Goods 2p always exists because getCount rounds up:
            // with 5 goods, row 2 starts at index 4.
            TopicDetailInfo.GoodsBean goodsBeanItem = goodsItems.get(position*2);
            // Captured as final so the listener opens the goods bound in this pass. Rebinding a
            // recycled row replaces the listener.
            final String goods_id = goodsBeanItem.getGoods_id();
            holder.search_shop_title.setText(goodsBeanItem.getGoods_name());
            holder.left_price.setText(goodsBeanItem.getPrice());
            holder.right_price.setText(goodsBeanItem.getScPrice());
            ImageUtils.getInstance().load(holder.search_shop_image,goodsBeanItem.getDefault_image());

            holder.search_linar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetail(goods_id);
                }
            });

            int size = goodsItems.size();
            // The second slot is filled only when 2p+1 < size. With 5 goods, row 2 checks 5 < 5,
            // so that slot becomes INVISIBLE, which keeps its space and leaves the lone item in
            // the left column.
            if ((position*2+1) < size) {
                goodsBeanItem = goodsItems.get(position*2+1);
                final String goods_id2 = goodsBeanItem.getGoods_id();
                holder.search_linar2.setVisibility(View.VISIBLE);
                holder.search_shop_title2.setText(goodsBeanItem.getGoods_name());
                holder.left_price2.setText(goodsBeanItem.getPrice());
                holder.right_price2.setText(goodsBeanItem.getScPrice());
                ImageUtils.getInstance().load(holder.search_shop_image2,goodsBeanItem.getDefault_image());
                holder.search_linar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDetail(goods_id2);
                    }
                });
            }else {
                holder.search_linar2.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    /**
     * Caches the child views of one row layout so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        LinearLayout llayoutImage;
        LinearLayout search_linar;
        LinearLayout search_linar2;
        SimpleDraweeView search_shop_image;
        SimpleDraweeView search_shop_image2;
        TextView search_shop_title;
        TextView search_shop_title2;
        TextView left_price;
        TextView left_price2;
        TextView right_price;
        TextView right_price2;
        SimpleDraweeView iv_topic_detail_head;
    }

    // Listens for the share-success broadcast to award points; one receiver for the latest share
    private void iniBbroad() {
        // Dropping the previous receiver keeps at most one registered. Otherwise every earlier
        // share would also call integral on each success broadcast.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.share.sucess")) {
                integral();
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.share.sucess");
        // On Android 13 and later, RECEIVER_NOT_EXPORTED stops broadcasts from other apps from
        // reaching this receiver. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    // Reports the share to earn points
    private void integral() {
        // Sends the current user's id and ticket from PersonInfoHelper, tagged JIFEN for mhandler.
        list_jfsharezt = new ArrayList<NameValuePair>();
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket",PersonInfoHelper.getTicket());
        list_jfsharezt.add(uid);
        list_jfsharezt.add(ticket);
        new ThreadHelper().interactive(TopicDetailActivity.this, url_jfsharezt, list_jfsharezt, mhandler, false, JIFEN);
    }

    // Opens the goods detail page
    public void jumpDetail(String id) {
        Bundle bundle = new Bundle();
        // The detail screen gets the goods id twice: as an int under "id", and appended to the
        // page address under "url". Both go in a bundle stored under the extra "b".
        bundle.putInt("id", MsStringUtils.str2int(id));
        bundle.putString("url","http://www.store.example/appactivitynew/goodsDetail?id="+id);
        Intent intent = new Intent(TopicDetailActivity.this,PreSaleDetailJsActivity_.class);
        intent.putExtra("b", bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the share button has this activity set as its click listener.
        switch (view.getId()){
            case R.id.bt_topic_detail_share:
                share_list = new ArrayList<NameValuePair>();
                uid = new BasicNameValuePair("uid",PersonInfoHelper.getId());
                // The share request sends the user id, the topic id as subject and the fixed type
                // "2".
                subject = new BasicNameValuePair("subject", topic_id);
                type = new BasicNameValuePair("type","2");
                share_list.add(uid);
                share_list.add(subject);
                share_list.add(type);
                // Tagged 1, the value that case 1 of mhandler handles.
                new ThreadHelper().interactive(TopicDetailActivity.this, url_share, share_list, mhandler, true, 1);
                break;
        }
    }


    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on msg.arg1: 1 is the share-info reply, 2 is posted by interactive2 after
            // the cover download, and JIFEN is the points reply.
            switch (msg.arg1) {
                case 1:
                    String json = (String) msg.obj;

                    Gson gson = new Gson();
                    try {
                        shareBean = gson.fromJson(json, ShareBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // Checking data here also covers case 2, which reads shareBean.getData()
                    // without a check and is reached only through this call.
                    if (shareBean != null && shareBean.getCode() == 1
                            && shareBean.getData() != null) {
                        interactive2(shareBean.getData().getSubject_info().getCover());
                    }
                    break;
                case 2:
                    // The thumbnail is the image_url given at launch, and the topic title serves
                    // as both the title and the description.
                    UMImage image = new UMImage(TopicDetailActivity.this, image_url);
                    UMWeb web = new UMWeb(shareBean.getData().getUrl());
                    web.setTitle(shareBean.getData().getSubject_info().getTitle());
                    web.setThumb(image);
                    web.setDescription(shareBean.getData().getSubject_info().getTitle());

                    // Opens the share panel with three targets.
                    new ShareAction(TopicDetailActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .open();
                    // The receiver is registered after the panel opens, so the success broadcast
                    // for this share reaches integral.
                    iniBbroad();
                    break;
                case JIFEN:
                    json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        // On a parse error jsonObject stays null and the reply is ignored.
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // optString converts a numeric code to text, so both 1 and "1" match. The
                    // isFinishing check skips the JudgeHelper call while the activity is closing.
                    if (jsonObject != null && jsonObject.optString("code").equals("1") && !isFinishing()) {
                        // Passes the success title string and the server's score followed by a
                        // fixed suffix.
                        JudgeHelper.getInstance().integral(TopicDetailActivity.this, mAlertDialog, "\u5206\u4eab\u6210\u529f", jsonObject.optString("score") + "积分奉上");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * post4Bitmap runs on a new thread because Android rejects network work on the main thread.
     * The result goes back through mhandler with arg1 2, so case 2 builds the share UI on the main
     * thread.
     */
    private void interactive2(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                Bitmap bit = server.post4Bitmap(path);
                Message msg = new Message();
                msg.obj = bit;
                msg.arg1 = 2;
                mhandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The request waits one second. The header indicator is completed as soon as the request
        // is sent, not when the reply arrives.
        pullview_topic_detail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 means the next pull-up asks for page 2.
                localPage = 1;
                networkConnection(localPage);
                pullview_topic_detail.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullview_topic_detail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request: after pages 1 and 2 have loaded, localPage goes from
                // 2 to 3 and page 3 is requested.
                localPage = localPage + 1;
                networkConnection(localPage);
                pullview_topic_detail.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregisterReceiver throws IllegalArgumentException for a receiver that
        // was never registered, which is the case when no share was opened.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share library so it can finish shares that went
        // through other apps.
        UMShareAPI.get(TopicDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
