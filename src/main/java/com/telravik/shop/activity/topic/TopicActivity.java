/*
 * Shows a paged list of topics fetched from the subject endpoint, with pull-to-refresh and
 * load-more on an XListView. networkConnection sends the page number through ThreadHelper, and the
 * reply reaches handler as a string, with the page number read back from msg.arg1. handler parses
 * the reply with Gson, turns load-more on or off, and either replaces or appends to topicItems,
 * which MyAdapter renders. The list callbacks reach refresh and loadMore after a two-second delay,
 * and localPage changes only when a page is accepted.
 */
package com.telravik.shop.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.TopicInfo;
import com.telravik.shop.bean.TopicItem;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.ThreadHelper;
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
 * 专题活动
 */
@Deprecated
public class TopicActivity extends OgowBaseActivity implements XListView.IXListViewListener{

	private XListView xlv_topic;
	private String url_topic = GlobelVariable.App_url + "subject";
	private JSONObject mJsonObject;
	private TopicInfo mTopicInfo;

	private JSONArray jsonarray;

	private String getMessage = "";
	private String state = "";
	private MyAdapter mAdapter;
	private Handler mHandler;
	//分页
	private int currentPage;//当前页
	private int pageCount;//总页数
	private NameValuePair page;
	private List<NameValuePair> topic_list;
	private ArrayList<TopicItem> topicItems;
	/**
	 * Last page accepted from the server. It starts at 1 and changes only on a successful reply,
	 * so loadMore asks for localPage + 1; a failed load leaves it where it was.
	 */
	private int localPage = 1;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic;
	}

	@Override
	protected void initViews() {
		super.initViews();
		MobclickAgent.onEvent(this, "um_topic");
		mAdapter = new MyAdapter();
		mHandler = new Handler();
		xlv_topic = (XListView) findViewById(R.id.xlv_topic);
		xlv_topic.setXListViewListener(this);
	}

	@Override
	protected void initParams(Bundle bundle) {
		super.initParams(bundle);
		// Requests the first page on start; the adapter is attached to the list only when that
		// page arrives.
		networkConnection(localPage);
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			// A reply of exactly "1" is treated as a network failure, and the list and page state
			// are left untouched.
			if (str.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {
				try {
					mJsonObject = new JSONObject(str);
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// Only code "1" counts as success; any other code changes nothing, and a
					// missing code or msg key ends in the JSONException branch.
					if (state.equals("1")) {
						// The page that was requested becomes the accepted page, e.g. loadMore
						// from page 2 asks for 3 and a successful reply sets localPage to 3.
						localPage = msg.arg1;
						Gson mGson = new Gson();
						mTopicInfo = mGson.fromJson(str, TopicInfo.class);
						if(null != mTopicInfo){
							pageCount = Integer.parseInt(mTopicInfo.pageCount);
							currentPage = Integer.parseInt(mTopicInfo.currentPage);
							
							// On the last page load-more is switched off and before it switched
							// on: page 3 of 3 disables it, page 2 of 3 enables it. If currentPage
							// exceeds pageCount, the previous setting is kept.
							if (currentPage == pageCount) {
								xlv_topic.setPullLoadEnable(false);
							}else if (currentPage<pageCount) {
								xlv_topic.setPullLoadEnable(true);
							}
							
							if(null != mTopicInfo.list){
								// Page 1 replaces the whole list and attaches the adapter again,
								// which is also how refresh resets it; later pages append, e.g. 10
								// items plus a second page of 10 makes getCount return 20.
								if(1 == msg.arg1){
									topicItems = mTopicInfo.list;
									xlv_topic.setAdapter(mAdapter);
								}else{
									topicItems.addAll(mTopicInfo.list);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
						jsonarray = mJsonObject.getJSONArray("list");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	};
	
	/**
	 * 
	 * @Description 网络连接
	 * @param loadPage 页数
	 */
	private void networkConnection(int loadPage) {
		// A new parameter list is built for every request and carries only the page parameter;
		// loadPage is also handed to ThreadHelper separately.
		topic_list = new ArrayList<NameValuePair>();
		page = new BasicNameValuePair("page",""+loadPage);
		topic_list.add(page);
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			new ThreadHelper().interactive(this, url_topic, topic_list, handler, false,loadPage);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// topicItems is assigned before the adapter is first set on the list, so it is
			// non-null whenever the list asks for the count.
			return topicItems.size();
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
		public View getView(int position, View convertView,
				ViewGroup viewGroup) {
			final TopicItem mTopicItem = topicItems.get(position);
			// Each row is inflated anew, and a click opens TopicDetailActivity with the item's id,
			// title and banner URL.
			View mView = View.inflate(TopicActivity.this, R.layout.topic_item, null);
			LinearLayout ll_topic_father = (LinearLayout) mView.findViewById(R.id.ll_topic_father);
			TextView tv_topic_title = (TextView) mView.findViewById(R.id.tv_topic_title);
			SimpleDraweeView iv_topic_pic = (SimpleDraweeView) mView.findViewById(R.id.iv_topic_pic);
			tv_topic_title.setText(mTopicItem.title);
			ImageUtils.getInstance().load(iv_topic_pic, mTopicItem.banner);
			ll_topic_father.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(TopicActivity.this, TopicDetailActivity.class);
					mIntent.putExtra("topic_id", mTopicItem.id);
					mIntent.putExtra("topic_title", mTopicItem.title);
					mIntent.putExtra("image_url", mTopicItem.banner);
					startActivity(mIntent);
				}
			});
			return mView;
		}
		
	}
	
	private class mHolder{
		
	}

	@Override
	public void onRefresh() {
		// The reload starts two seconds after the pull gesture.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadMore();
			}
		}, 2000);
	}

	private void refresh(){
		// Both indicators stop before the request goes out, so the list does not wait for the
		// reply.
		xlv_topic.stopRefresh();
		xlv_topic.stopLoadMore();
		// Resetting to 1 makes the reply replace the list instead of appending to it.
		localPage = 1;
		networkConnection(localPage);
	}
	
	private void loadMore(){
		xlv_topic.stopRefresh();
		xlv_topic.stopLoadMore();
		networkConnection(localPage + 1);
	}
	
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press shows the hint and stamps the time; a
			// second press within 2000 ms sends the user home and ends the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				OgowUtils.toastShort("再按一次返回键退出示例商城");
				exitTime = System.currentTimeMillis();
			} else {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
