/*
 * Shows a paged list of sale news fetched from the server, with pull-to-refresh and load-more on
 * an XListView. NetworkConnection builds the POST parameters and interactive sends them on a
 * worker thread, then handles the JSON reply back on the UI thread. A refresh replaces the shared
 * jsonarray, a load-more appends to it, and SaleAdapter and onItemClick both read rows straight
 * from it. The id of the last loaded row is kept in id_page and sent as the cursor for the next
 * page. refreshSeq lets a refresh make any load-more reply still in flight be ignored.
 */
package com.telravik.shop.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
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
 * 优惠信息
 */
public class SaleActivity extends OgowBaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	
	private ImageView message_sales_back;
	/**
	 * Endpoint is App_url with "getSaleNews" appended; every request in this screen posts to it.
	 */
	private String url_sale = GlobelVariable.App_url+"getSaleNews";//优惠信息链接地址
	private List<NameValuePair> sale_list;
	private XListView xlistview_sale;
	private SaleAdapter saleAdapter;
	private JSONArray jsonarray;
	private Handler mHandler;
	private String getMessage = "";
	private String state = "";
	private NameValuePair uid ;
	private NameValuePair ticket;
	private NameValuePair page_num;
	private NameValuePair last_id;
	/**
	 * Page size sent as page_num; the reply handler compares list lengths against the literal 10,
	 * so the two must change together.
	 */
	private int sale_number = 10;
	/**
	 * Set true by onLoad; NetworkConnection and interactive take a parameter of the same name, so
	 * this field does not steer them.
	 */
	boolean isPage = false;
	/**
	 * conteId of the last row in jsonarray, sent as last_id when loading the next page.
	 */
	private String id_page;
	private int sale_detail;
	private int sale_detail_more;
	private ImageView img_sale_loading;
	private String sale_detail_url;
	private Dialog alertDialog = null;
	/**
	 * Counts refreshes. A refresh increments it and a load-more reuses the current value, so a
	 * page reply is dropped if a refresh started after it.
	 */
	private int refreshSeq = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sale;
	}

	@Override
	protected void initViews() {
		super.initViews();
		alertDialog = new Dialog(this,R.style.dialog);
		new JudgeHelper().networkloading(this, alertDialog, true);
		message_sales_back = (ImageView) findViewById(R.id.message_sales_back);
		xlistview_sale = (XListView) findViewById(R.id.xlistview_sale);
		img_sale_loading = (ImageView)findViewById(R.id.img_sale_loading);
		// Load-more starts enabled; each reply then sets it again from the page size.
		xlistview_sale.setPullLoadEnable(true);
		xlistview_sale.setXListViewListener(this);
		xlistview_sale.setOnItemClickListener(this);
		new BackHelper(message_sales_back,this);
		saleAdapter = new SaleAdapter();
		mHandler = new Handler();
		// First load runs as a refresh, so it sends an empty last_id and creates jsonarray.
		NetworkConnection(false);
	}
	
	/**
	 * 判读是否有网络
	 */
	private void NetworkConnection(boolean isPage) {
		if (this != null) {
				if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
					// A new list is built per call and captured by the worker thread, so a later
					// call cannot change a request already sent.
					sale_list = new ArrayList<NameValuePair>();
					uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
					ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
					page_num = new BasicNameValuePair("page_num", ""+sale_number);
					// An empty last_id asks for the first page; a load-more continues after the
					// last row already shown.
					if (isPage) {
						last_id = new BasicNameValuePair("last_id", id_page);
					}else{
						last_id = new BasicNameValuePair("last_id", "");
					}
					sale_list.add(ticket);
					sale_list.add(uid);
					sale_list.add(page_num);
					sale_list.add(last_id);
					if (isPage) {//加载更多
						interactive(url_sale, sale_list,isPage);
					}else{//下拉刷新
						interactive(url_sale, sale_list,isPage);
					}
				}else {
					OgowUtils.toastShort("请打开网络连接");
				}
		}
	}

	/**
	 * 网络交互操作post方式提交
	 */
	private void interactive(final String url_sale,final List<NameValuePair> sale_list, final boolean isPage) {
		// Example: the first refresh makes refreshSeq 1 and a load-more then takes seq 1; if
		// another refresh begins before that page returns, refreshSeq is 2 and the page reply is
		// dropped instead of appended to the new list.
		final int seq = isPage ? refreshSeq : ++refreshSeq;
		// Created on the calling UI thread, so handleMessage touches the views on that thread.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String)msg.obj;
				// The loading dialog is dismissed once any reply arrives.
				alertDialog.dismiss();
				if (isPage && seq != refreshSeq) {
					return;
				}
				// A reply of exactly "1" is shown as a network error.
				if (result.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
				}else{
					try {
						JSONObject mJsonObject = new JSONObject(result);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// A refresh discards the old rows and takes the reply's list as jsonarray.
						if (!isPage) {//首次
							jsonarray = null;
							jsonarray = mJsonObject.getJSONArray("list");
							sale_detail = mJsonObject.getJSONArray("list").length();
							// 1 to 9 rows end paging, exactly 10 keeps it on, and 0 hides the list
							// and shows img_sale_loading; more than 10 leaves the paging state
							// unchanged.
							if (sale_detail < 10 && sale_detail > 0) {
								xlistview_sale.setPullLoadEnable(false);
								img_sale_loading.setVisibility(View.GONE);
							}else if(sale_detail == 10){
								xlistview_sale.setPullLoadEnable(true);
								img_sale_loading.setVisibility(View.GONE);
							}else if(sale_detail == 0){
								xlistview_sale.setPullLoadEnable(false);
								img_sale_loading.setVisibility(View.VISIBLE);
								xlistview_sale.setVisibility(View.GONE);
							}
							// The adapter is attached only here, once jsonarray holds a list,
							// because getCount reads its length.
							xlistview_sale.setAdapter(saleAdapter);
						}else{
							sale_detail_more = mJsonObject.getJSONArray("list").length();
							// A short page (under 10 rows) means no more data, so load-more is
							// turned off.
							if (sale_detail_more < 10) {
								xlistview_sale.setPullLoadEnable(false);
								img_sale_loading.setVisibility(View.GONE);
							}else if(sale_detail_more == 10){
								xlistview_sale.setPullLoadEnable(true);
								img_sale_loading.setVisibility(View.GONE);
							}
							// Appends the page to the rows from the last refresh; if jsonarray is
							// still null, put throws and the catch below shows the error toast.
							for (int i = 0; i < mJsonObject.getJSONArray("list").length(); i++) {
								jsonarray.put(mJsonObject.getJSONArray("list").get(i));
							}
							saleAdapter.notifyDataSetChanged();
						}
						if (jsonarray != null && jsonarray.length() > 0) {
							// getString returns the row's JSON text, which is parsed again to read
							// conteId; e.g. after a full first page, id_page is the conteId of row
							// 9.
							JSONObject js = new JSONObject(jsonarray.getString(jsonarray.length()-1));
							id_page = js.getString("conteId");
						}
					} catch (Exception e) {
						getMessage = "网络出错";
						OgowUtils.toastLong(getMessage);
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url_sale, sale_list, getApplicationContext());
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onRefresh() {
		// The refresh request starts 2000 ms after the pull gesture.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				  Refresh();
			}
		}, 2000);
	}
	
	
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				  onLoad();
			}
		}, 2000);
	}
	
	/**
	 *	加载更多
	 */
	private void onLoad() {
		// Stops both the header and footer indicators before the request goes out, not when the
		// reply arrives.
		alertDialog.dismiss();
		xlistview_sale.stopRefresh();
		xlistview_sale.stopLoadMore();
		isPage = true;
		NetworkConnection(isPage);
	}

	 
	 /**
	  * 下拉刷新
	  */
	private void Refresh() {
		alertDialog.dismiss();
		xlistview_sale.stopRefresh();
		xlistview_sale.stopLoadMore();
		NetworkConnection(false);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The click position is shifted down by one before indexing jsonarray, so position 1
			// opens row 0.
			JSONObject js = new JSONObject(jsonarray.getString(position-1));
			sale_detail_url = js.getString("contentUrl");
			Intent intent_detail = new Intent(this, NewGoodsActivity.class);
			// The row's contentUrl is handed to NewGoodsActivity under the key "url".
			intent_detail.putExtra("url",sale_detail_url);
			startActivity(intent_detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	class SaleAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return jsonarray.length();
		}

		@Override
		public Object getItem(int position) {
			// Rows are not exposed through getItem or getItemId; callers read jsonarray directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			saleViewHolder holder = null;
			View view = convertView;
			// Row views are reused, and the holder stored in the tag saves the findViewById
			// lookups.
			if (view == null) {
				view = View.inflate(SaleActivity.this,R.layout.sale_item,null);
				holder = new saleViewHolder();
				holder.time_list = (TextView) view.findViewById(R.id.time_list);
				holder.img_sale_list = (SimpleDraweeView) view.findViewById(R.id.img_sale_list);
				holder.title_list = (TextView) view.findViewById(R.id.title_list);
				holder.title_top = (TextView) view.findViewById(R.id.title_top);
				view.setTag(holder);
			}else{
				holder = (saleViewHolder) view.getTag();
			}
			try {
				JSONObject js = new JSONObject(jsonarray.getString(position));
				if (js != null) {
					// optString yields an empty string for a missing key, so a row with gaps shows
					// blanks instead of failing.
					holder.time_list.setText(js.optString("addtime"));
					holder.title_list.setText(js.optString("detailtitle"));
					holder.title_top.setText(js.optString("title"));
					ImageUtils.getInstance().load(holder.img_sale_list, js.optString("imgurl"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return view;
		}

		class saleViewHolder{
			SimpleDraweeView img_sale_list;
			TextView title_list;
			TextView title_top;
			TextView time_list;
		}
	}

}
