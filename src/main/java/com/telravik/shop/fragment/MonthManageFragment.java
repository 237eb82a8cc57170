/*
 * Fetches the user's monthly income records and shows them in a list with pull-to-refresh and
 * load-more. NetworkConnection builds the request fields, and interactive posts them on a worker
 * thread. The raw reply comes back to a Handler on the calling thread, which parses it there. A
 * first load replaces jsonarray and binds IncomeAdapter, while a load-more appends to jsonarray.
 * id_page holds the id of the last row and is sent back as select_id to ask for the rows after it.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthManageFragment extends Fragment implements XListView.IXListViewListener{
	
	private View mView;
	private XListView income_list;
	NameValuePair userid,ticket,Returnsdetailed,view_num,select_id;
	private TextView cash_income,income_text,income_date;
	private View week_view;
	private ImageView img_no_month;
	private IncomeAdapter incomeAdapter;
	List<NameValuePair> list_address_flow;
	private Handler mHandler;
	private String message = "";
	/**
	 * Paging cursor: the id of the last row in jsonarray, updated after each parse that leaves
	 * rows.
	 */
	private String id_page;
	private String url_address_flow = GlobelVariable.App_url + "flow";
	private static int line_number = 15;
	private String state = "";
	/**
	 * All rows shown so far. A first load replaces it, load-more appends to it, and IncomeAdapter
	 * reads it by position.
	 */
	JSONArray jsonarray;
	private int month_detail,month_detail_more;
	boolean isPage = false;
	/**
	 * True from the start of a load-more request until its reply is handled, so onLoad starts no
	 * second page request meanwhile.
	 */
	private boolean loadingMore;
	private LinearLayout incomeFrag_month;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_income_month, container, false);
		initView();
		return mView;
	}

	private void initView() {
		list_address_flow = new ArrayList<NameValuePair>();
		income_list = (XListView) mView.findViewById(R.id.xListView_detail_month);
		incomeFrag_month = (LinearLayout) mView.findViewById(R.id.incomeFrag_month);
		img_no_month = (ImageView) mView.findViewById(R.id.img_no_month);
		
		income_list.setPullLoadEnable(true);
		income_list.setXListViewListener(this);
		incomeAdapter = new IncomeAdapter();
		mHandler = new Handler();
		
		NetworkConnection(false);
	}
	/**
	 * Does nothing without an activity, and with no connection it only shows a toast. The
	 * parameter, not the isPage field, decides whether id_page is sent.
	 */
	private void NetworkConnection(boolean isPage) {
		if (getActivity() != null) {
			if (NetworkUtils.checkNetworkConnection(getActivity().getApplicationContext())) {
				// 登录状态
				userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
				ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
				Returnsdetailed = new BasicNameValuePair("Returnsdetailed", "month");
				// Page size sent to the server; the handler compares row counts against it.
				view_num = new BasicNameValuePair("view_num", line_number + "");
				if (isPage) {
					select_id = new BasicNameValuePair("select_id", id_page);
				} else {
					select_id = new BasicNameValuePair("select_id", "");
				}
				System.out.println("id_page_statr///:" + id_page);
				// The same list object is reused for every request, so it is cleared before the
				// five fields are added again.
				list_address_flow.clear();
				list_address_flow.add(Returnsdetailed);
				list_address_flow.add(userid);
				list_address_flow.add(ticket);
				list_address_flow.add(view_num);
				list_address_flow.add(select_id);
				if (isPage) {
					loadingMore = true;
					interactive(url_address_flow, list_address_flow, isPage);
				} else {
					interactive(url_address_flow, list_address_flow, isPage);
				}
			} else {
				OgowUtils.toastShort("请打开网络连接");
			}	
		}
	}
	/**
	 * The Handler binds to the calling thread, which here is the main thread. That lets
	 * handleMessage touch views while doPost runs on the new thread.
	 */
	private void interactive(final String url,final List<NameValuePair> list, final Boolean isPage) {
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				System.out.println("month///:" + str);
				// A reply of exactly "1" is taken as a failed request. Anything else is parsed as
				// JSON with msg, code and list, and a parse error shows the same toast.
				if (str.equals("1")) {
					message = "网络出错";
					OgowUtils.toastLong(message);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						message = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						if (state.equals("1")) {
							incomeFrag_month.setVisibility(View.GONE);
						}
						if (isPage) {
							month_detail_more = mJsonObject.getJSONArray("list").length();
							// A page with fewer than 15 rows is treated as the last, so load-more
							// is switched off. Exactly 15 means more may follow.
							if (month_detail_more < line_number) {
								income_list.setPullLoadEnable(false);
								img_no_month.setVisibility(View.GONE);
							} else if (month_detail_more == line_number) {
								income_list.setPullLoadEnable(true);
								img_no_month.setVisibility(View.GONE);
							}
							// Appends each new row to the rows already held, so getCount grows
							// before notifyDataSetChanged redraws the list.
							for (int i = 0; i < mJsonObject.getJSONArray("list").length(); i++) {
								jsonarray.put(mJsonObject.getJSONArray("list").get(i));
							}
							incomeAdapter.notifyDataSetChanged();
						} else {
							jsonarray = null;
							jsonarray = mJsonObject.getJSONArray("list");
							month_detail = mJsonObject.getJSONArray("list").length();
							// With line_number 15: 9 rows switches load-more off, 15 keeps it on,
							// and 0 shows the empty image and hides the list. More than 15 matches
							// no branch and leaves these settings as they were.
							if (month_detail < line_number && month_detail > 0) {
								income_list.setPullLoadEnable(false);
								img_no_month.setVisibility(View.GONE);
							} else if (month_detail == line_number) {
								income_list.setPullLoadEnable(true);
								img_no_month.setVisibility(View.GONE);
							} else if (month_detail == 0) {
								income_list.setPullLoadEnable(false);
								img_no_month.setVisibility(View.VISIBLE);
								income_list.setVisibility(View.GONE);
							}
							income_list.setAdapter(incomeAdapter);
						}
						
						// Each row is read back as a JSON object string, and the last row's id
						// becomes the cursor. With no rows, id_page keeps its previous value.
						if (jsonarray!=null && jsonarray.length() > 0) {
							id_page = new JSONObject(jsonarray.getString(jsonarray.length() - 1)).getString("id");
						}
						System.out.println("id_page_end///:" + id_page);
						System.out.println("");
					} catch (Exception e) {
						message = "网络出错";
						OgowUtils.toastLong(message);
					}
				}
				// Cleared after success and failure alike, so a failed page request does not block
				// later ones.
				if (isPage) {
					loadingMore = false;
				}
			}
		};
		// Taken before the thread starts, while NetworkConnection has already checked getActivity
		// for null.
		final Context appContext = getActivity().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 发起连接
				LandServer server = new LandServer();
				String result = server.doPost(url, list,
						appContext);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//加载更多
    private void onLoad() {
    	incomeFrag_month.setVisibility(View.GONE);
        income_list.stopRefresh();
        income_list.stopLoadMore();
        // The indicators are stopped first. If a page request is still running, this trigger is
        // dropped.
        if (loadingMore) {
            return;
        }
        isPage = true;
        NetworkConnection(isPage);
    }   
    //下拉刷新
    private void Refresh() {
    	// Requests the first page again with an empty select_id, replacing all rows held.
    	incomeFrag_month.setVisibility(View.GONE);
    	income_list.stopRefresh();
        income_list.stopLoadMore();
        NetworkConnection(false);
	}
    
	@Override
	public void onRefresh() {
		// Both list callbacks wait two seconds on mHandler, then run the request from the main
		// thread.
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
	
	//收入明细适配器
	class IncomeAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return jsonarray.length();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		
		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// Each call inflates a new row and fills type, addtime and money from the row's JSON.
			// A missing key stops filling at that field and leaves the rest as laid out.
			week_view = View.inflate(getActivity(), R.layout.income_detail_item, null);
			
			income_text = (TextView) week_view.findViewById(R.id.income_text);
			income_date = (TextView) week_view.findViewById(R.id.income_date);
			cash_income = (TextView) week_view.findViewById(R.id.cash_income);
			try {
				income_text.setText(new JSONObject(jsonarray.getString(position)).getString("type"));
				income_date.setText(new JSONObject(jsonarray.getString(position)).getString("addtime"));
				cash_income.setText(new JSONObject(jsonarray.getString(position)).getString("money"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return week_view;
		}
		
	}
}
