/*
 * Shows a grid of products from the server under a fixed title, with four tabs that reload the
 * grid in a chosen sort order. On startup it takes categories from the "alldata" intent extra, or
 * fetches them from the "tab" endpoint when that extra is missing or empty. Either way initData
 * sets a default category and posts message 45 to mHandler after 200 ms, which builds the product
 * request in NetworkConnection. interactive posts on a worker thread and returns the response
 * string to a main-thread Handler, which fills jsonarray and binds or refreshes SelfShopAdapter.
 * The adapter reads jsonarray directly, so it is attached only after a page-1 response has set it.
 */
package com.telravik.shop.activity.self_marketing;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.main.SearchActivity;
import com.telravik.shop.bean.Type;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.http.NetworkBean;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the four sort tabs only; the back button uses mClickListener
 * instead.
 */
public class Self_marketingActivity extends OgowBaseActivity implements View.OnClickListener {

	// 查询框
	private RelativeLayout rl_search;
	// 返回
	private ImageButton btnBack;

	// 标题
	private TextView t_service;

	// 四条标题
	private TextView general_text_self, hot_text_self, sales_text_self,
			price_text_self;

	// 展示的GridView
	private GridView self_marketing_grideview;
	// 自定义的GridView适配器
	private SelfShopAdapter selfShopAdapter;

	/**
	 * A loading dialog created anew for each request and dismissed by the worker thread once
	 * doPost returns.
	 */
	private Dialog myAlertDialog;

	// 二级界面的总填充布局view
	private View self_shop_view;

	/**
	 * Set from each response's "msg" and "code" fields; getMessage is also overwritten with the
	 * error text that gets toasted.
	 */
	private String getMessage = "";
	private String state = "";
	private ArrayList<NameValuePair> list_cate;
	private List<NameValuePair> self_list;
	/**
	 * Request parameters rebuilt by NetworkConnection before every product request.
	 */
	private NameValuePair id, page, order, pid;
	private int currentPage = 1;
	/**
	 * Product objects of the current list: replaced on a page-1 response, appended to on later
	 * pages, read by SelfShopAdapter.
	 */
	private JSONArray jsonarray;
	/**
	 * pageCount from the page-1 response and from later-page responses respectively.
	 */
	private int totalpage_one, totalpage_onther;

	// 二级界面的布局对象
	private SimpleDraweeView zero_shop_image;
	/**
	 * These point at the views of the grid cell most recently inflated in getView, not at any
	 * fixed cell.
	 */
	private TextView zero_shop_title;
	private TextView right_price;
	private TextView left_price;

	// 默认的标题的状态
	private boolean general_text = false;
	
	// 列表的状态
	private boolean hot_text = false;
	/**
	 * After any tab click exactly one of the four flags is true; all start false, and only message
	 * 48 reads them.
	 */
	private boolean sales_text = false;
	private boolean price_text = false;

	/**
	 * Default category with id and parent id "0", set in initData; it supplies pid and id for the
	 * message-45 request.
	 */
	private Type mTypeBean;
	/**
	 * allList gathers the categories passed to initData; typeList holds the categories parsed from
	 * the server response.
	 */
	private ArrayList<Type> allList = new ArrayList<Type>();

	private ArrayList<Type> typeList = new ArrayList<Type>();

	private String url_shop_zero = GlobelVariable.App_url + "tab";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_self_marketing;
	}

	/**
	 * mContext is set before initset because mHandler later builds Intents from it.
	 */
	protected void initViews() {
		super.initViews();
		mContext = this;

		initset();
	}
	
	private void initset() {
		list_cate = new ArrayList<NameValuePair>();
		Intent intent = getIntent();
		mTypeBean = new Type();
		ArrayList<Type> s = intent
				.getParcelableArrayListExtra("alldata");
		allList.clear();
		// A missing or empty extra triggers the category request, whose response arrives on
		// handler below and then calls initData.
		if (s != null && s.size() > 0) {
			initData(s);
		} else {
			new ThreadHelper().interactive(this, GlobelVariable.App_url + "tab",
					list_cate, handler, false, 1);
		}
	}
	
	// 以下是handler的使用，主要是用于异步通讯

	Handler handler = new Handler() {
		// Parses the category response with Gson; a null or empty list still reaches initData, so
		// the product grid loads either way.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			Gson gson = new Gson();
			NetworkBean.TypeMsg result = gson.fromJson(str,
					NetworkBean.TypeMsg.class);

			List<Type> list = new ArrayList<Type>();
			if (result.list != null && result.list.length > 0) {
				for (NetworkBean.TypeBean bean : result.list) {
					Type type = new Type(bean);
					list.add(type);
				}
			}

			// The cast holds because list was built as an ArrayList.
			setTypeList((ArrayList<Type>) list);

			// initData receives typeList itself; allList.addAll copies its elements.
			initData(typeList);

		};
	};

	/**
	 * Example: startup reaches message 45, then NetworkConnection(1, 45), which sends pid=0, id=0,
	 * page=1 and order empty.
	 */
	private void initData(ArrayList<Type> list) {
		allList.addAll(list);
		mTypeBean.setId("0");
		mTypeBean.setCategory_parentID("0");

		initView();

		// The adapter is created before the 45 request so the response handler has something to
		// attach to the grid.
		selfShopAdapter = new SelfShopAdapter();

		mHandler.sendEmptyMessageDelayed(45, 200);
	}

	/**
	 * The general tab is coloured as selected, but general_text stays false, so the first load
	 * sends an empty order rather than "sort".
	 */
	private void initView() {
		// 绑定Id
		t_service = (TextView) findViewById(R.id.t_service);

		// 四条标题
		general_text_self = (TextView) findViewById(R.id.general_text_self);
		hot_text_self = (TextView) findViewById(R.id.hot_text_self);
		sales_text_self = (TextView) findViewById(R.id.sales_text_self);
		price_text_self = (TextView) findViewById(R.id.price_text_self);

		// 绑定展示的GridView
		self_marketing_grideview = (GridView) findViewById(R.id.self_marketing_grideview);

		// 返回键
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		// 跳转到搜索页面的搜索框
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);

		// 默认选中
		general_text_self.setTextColor(getResources().getColor(R.color.orange));

		// 四条标题切换
		general_text_self.setOnClickListener((View.OnClickListener) this);
		hot_text_self.setOnClickListener((View.OnClickListener) this);
		sales_text_self.setOnClickListener((View.OnClickListener) this);
		price_text_self.setOnClickListener((View.OnClickListener) this);

		// 标题
		t_service.setText("自产自销");

		// 返回键点击事件
		btnBack.setOnClickListener(mClickListener);

		// 跳转到搜索页面
		rl_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Self_marketingActivity.this,
						SearchActivity.class));
			}
		});
	}

	/**
	 * Handles only the back button; every other id is ignored.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};

	public Type getTypeBean() {
		return mTypeBean;
	}

	/**
	 * 判断网络条件
	 */
	private void NetworkConnection(int pSize, int msgType) {
		self_list = new ArrayList<NameValuePair>();// 每次现在都是新建一个列表
		// Message 48 sends pid=0 and id=0 with the order taken from the tab flag, e.g. the price
		// tab gives order=price, page=1. Any other message uses the default category's ids and an
		// empty order. Without a network connection only a toast appears and no request is made.
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			if (msgType == 48) {
				if (general_text == true) {
					order = new BasicNameValuePair("order", "sort");
				} else if (hot_text == true) {
					order = new BasicNameValuePair("order", "view");
				} else if (sales_text  == true) {
					order = new BasicNameValuePair("order", "sale");
				} else if(price_text  == true){
					order = new BasicNameValuePair("order", "price");
				}
				pid = new BasicNameValuePair("pid", "0");
				id = new BasicNameValuePair("id", "0");
				page = new BasicNameValuePair("page", "" + pSize);
			} else {
				pid = new BasicNameValuePair("pid", mTypeBean.getCategory_parentID());
				id = new BasicNameValuePair("id", mTypeBean.getId());
				page = new BasicNameValuePair("page", "" + pSize);
				order = new BasicNameValuePair("order", "");
			}
			// 想队列里添加用NameValuePair封装起来的键值对
			self_list.add(pid);
			self_list.add(id);
			self_list.add(page);
			self_list.add(order);

			// pSize is passed as count, which the response handler uses to choose between
			// replacing and appending.
			interactive(url_shop_zero, self_list, pSize);
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	/**
	 * 子线程的利用
	 */
	private void interactive(final String url,
			final List<NameValuePair> list, final int count) {
		// JudgeHelper.networkloading receives this dialog before the thread starts; the worker
		// dismisses it only while it is showing and the activity is not finishing.
		myAlertDialog = new Dialog(this, R.style.dialog);

		JudgeHelper judgeHelper = new JudgeHelper();
		judgeHelper.networkloading(this, myAlertDialog, true);

		// Created on the calling thread, which is the main thread via mHandler, so handleMessage
		// may touch the GridView.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = "";
				str = (String) msg.obj;
				// The string "1" is the failure result from doPost; any other string is parsed as
				// JSON, and parse errors or missing keys land in the catch with the same toast.
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Page 1 replaces jsonarray and re-sets the adapter, which redraws the
						// grid from the top; other pages append each item and notify. Example: 10
						// items then 10 more gives getCount 20.
						if (count == 1) {
							totalpage_one = mJsonObject.getInt("pageCount");
							jsonarray = null;
							jsonarray = mJsonObject.getJSONArray("list");
							jsonarray.length();
							self_marketing_grideview.setAdapter(selfShopAdapter);// GridView加载自定义的adapter
						} else {
							totalpage_onther = mJsonObject.getInt("pageCount");
							for (int i = 0; i < mJsonObject.getJSONArray("list")
									.length(); i++) {
								jsonarray.put(mJsonObject.getJSONArray("list")
										.get(i));
							}
							selfShopAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						getMessage = "网络出错";
						OgowUtils.toastLong(getMessage);
					}
				}
			}
		};
		// doPost blocks, so it runs off the main thread; the dialog is dismissed before the result
		// is handed back.
		new Thread(new Runnable() {
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list,
						Self_marketingActivity.this);
				if (myAlertDialog != null && !isFinishing()
						&& myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads into zero_shop_image, so it fills the cell currently being built and must be called
	 * only from getView.
	 */
	public void img(String imgId) {
		ImageUtils.getInstance().load(zero_shop_image, imgId);
	}

	/**
	 * Mhandler,主要用于二级界面的切换
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(final Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 57:
				Bundle b = msg.getData();

				int id = b.getInt("id");
				// An id of -1 forwards the whole Bundle; -2 reads goods_id from the JSON in
				// "param" and overwrites "id" and "url". Any other id does nothing.
				if (id == -1) {
					Intent intent = new Intent(mContext,
							PublicJsActivity.class);
					intent.putExtra("b", b);
					startActivity(intent);
				} else if (id == -2) {
					String str = b.getString("param");
					try {
						JSONObject obj = new JSONObject(str);
						int goods_id = obj.getInt("goods_id");
						Intent intent = new Intent(mContext,
								PreSaleDetailJsActivity_.class);
						b.putInt("id", goods_id);
						b.putString("url","http://shop.example/appactivitynew/goodsDetail?id="+ goods_id);
						intent.putExtra("b", b);
						startActivity(intent);

					} catch (JSONException e) {
						// Malformed "param" JSON only prints the stack trace, with no navigation.
						e.printStackTrace();
					}
				}
				break;

			case 45: // first load, and 48: reload sorted by the selected tab
			case 48:
				NetworkConnection(1, msg.what);
				break;
			case 102:
				OgowUtils.toastShort(R.string.no_net);
				break;
			case 103:
				OgowUtils.toastShort(R.string.service_err);
				break;
			default:
				break;
			}
		}
	};

	/*
	 * GridView中的自定义Adapter
	 */
	private class SelfShopAdapter extends BaseAdapter {

		/**
		 * Clickable root of the current cell, reassigned on every getView.
		 */
		LinearLayout searchLinear;

		@Override
		public int getCount() {
			// Tracks jsonarray, which is set before the adapter is attached.
			return jsonarray.length();
		}

		@Override
		public Object getItem(int index) {
			// Item data and ids are unused; clicks are handled per cell in getView.
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on every call and ignores convertView, hence the ViewHolder
			// lint suppression; it also overwrites the shared cell fields.
			self_shop_view = View.inflate(Self_marketingActivity.this,R.layout.search_shop_item, null);
			searchLinear = (LinearLayout) self_shop_view.findViewById(R.id.search_linar);
			zero_shop_image = (SimpleDraweeView) self_shop_view.findViewById(R.id.search_shop_image);
			zero_shop_title = (TextView) self_shop_view.findViewById(R.id.search_shop_title);
			right_price = (TextView) self_shop_view.findViewById(R.id.right_price);
			left_price = (TextView) self_shop_view.findViewById(R.id.left_price);
			final int index = position;
			String goodsId = null;
			try {
				// If this JSON read fails, goodsId stays null and the click still builds a Bundle
				// from it.
				goodsId = new JSONObject(jsonarray.getString(index)).getString("goods_id");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String goodsIdFinal = goodsId;
			// Opens the detail page with goods_id as the int "id" and a detail URL ending in that
			// goods_id.
			searchLinear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putInt("id",MsStringUtils.str2int(goodsIdFinal));
					b.putString("url", "http://shop.example/appactivitynew/goodsDetail?id="+ goodsIdFinal);
					Intent intent = new Intent(v.getContext(), PreSaleDetailJsActivity_.class);
					intent.putExtra("b", b);
					startActivity(intent);
				}
			});
			// Each field re-parses the item; one missing key skips the fields after it, leaving
			// their layout defaults. The left price is "Price" and the right is "scPrice".
			try {
				img(new JSONObject(jsonarray.getString(position))
						.getString("default_image"));

				zero_shop_title.setText(new JSONObject(jsonarray
						.getString(position)).getString("goods_name"));

				left_price.setText(new JSONObject(jsonarray.getString(position))
						.getString("Price"));
				
				right_price.setText(new JSONObject(jsonarray.getString(position))
						.getString("scPrice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return self_shop_view;
		}

	}

	/**
	 * Each tab sets only its own flag, colours itself orange and the others black2, then posts 48;
	 * clicking the current tab again reloads page 1.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.general_text_self:
			general_text = true;
			hot_text = false;
			sales_text = false;
			price_text = false;
			general_text_self.setTextColor(getResources().getColor(R.color.orange));
			hot_text_self.setTextColor(getResources().getColor(R.color.black2));
			sales_text_self.setTextColor(getResources().getColor(R.color.black2));
			price_text_self.setTextColor(getResources().getColor(R.color.black2));

			// 切换。首先是切换这些标题的颜色样式
			mHandler.sendEmptyMessage(48);

			break;
		case R.id.hot_text_self:
			general_text = false;
			hot_text = true;
			sales_text = false;
			price_text = false;
			general_text_self.setTextColor(getResources().getColor(R.color.black2));
			hot_text_self.setTextColor(getResources().getColor(R.color.orange));
			sales_text_self.setTextColor(getResources().getColor(R.color.black2));
			price_text_self.setTextColor(getResources().getColor(R.color.black2));

			mHandler.sendEmptyMessage(48);
			break;
		case R.id.sales_text_self:
			general_text = false;
			hot_text = false;
			sales_text = true;
			price_text = false;
			general_text_self.setTextColor(getResources().getColor(R.color.black2));
			hot_text_self.setTextColor(getResources().getColor(R.color.black2));
			sales_text_self.setTextColor(getResources().getColor(R.color.orange));
			price_text_self.setTextColor(getResources().getColor(R.color.black2));
			
			mHandler.sendEmptyMessage(48);
			break;
		case R.id.price_text_self:
			general_text = false;
			hot_text = false;
			sales_text = false;
			price_text = true;
			general_text_self.setTextColor(getResources().getColor(R.color.black2));
			hot_text_self.setTextColor(getResources().getColor(R.color.black2));
			sales_text_self.setTextColor(getResources().getColor(R.color.black2));
			price_text_self.setTextColor(getResources().getColor(R.color.orange));
			
			mHandler.sendEmptyMessage(48);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears and then copies the elements, so typeList never becomes the caller's list object.
	 */
	public synchronized void setTypeList(ArrayList<Type> list) {
		typeList.clear();
		typeList.addAll(list);
	}

	@Override
	public void onResume() {
		// Adds nothing beyond the base class.
		super.onResume();
	}

}
