/*
 * Shows a paged list of the user's weekly income records fetched from the server's "flow" address.
 * initView builds the list and asks for page 1; NetworkConnection assembles the form parameters,
 * and interactive posts them on a background thread and hands the raw reply to a main-thread
 * Handler that parses it. Rows collect in the shared jsonarray, which IncomeAdapter reads for
 * every row, and the id of the last row becomes the select_id cursor for the next page.
 * Pull-to-refresh asks for page 1 again; load-more waits two seconds, then requests the next page
 * unless one is still in flight.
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
import android.widget.ProgressBar;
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

public class WeekManageFragment extends Fragment implements XListView.IXListViewListener {

	private static int count = 0;
	private View mView, week_view;
	private XListView income_list_week;
	private Handler mHandler;
	private String url_address_flow = GlobelVariable.App_url + "flow";
	private String message = "", state = "";
	JSONArray jsonarray, jsonarray1;
	private TextView income_text, income_date, cash_income;
	/**
	 * Page size sent as view_num, and the threshold that decides whether load-more stays enabled.
	 */
	private static int line_number = 15;
	List<NameValuePair> list_address_flow;
	private IncomeAdapter incomeAdapter;
	NameValuePair userid, ticket, Returnsdetailed, view_num, select_id, time;
	private ProgressBar progressbar_detail;
	private LinearLayout incomeFrag_week;
	/**
	 * Cursor for paging: the "id" of the last row held, sent as select_id for every page after the
	 * first.
	 */
	private String id;
	private int page = 1, week_detail, week_detail_more;
	private ImageView img_no_week;
	/**
	 * Set when a later-page request is sent and cleared by the reply handler; onLoad sends nothing
	 * new while it is true.
	 */
	private boolean loadingMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_income_manage, container,
				false);
		initView();
		return mView;
	}

	private void initView() {
		list_address_flow = new ArrayList<NameValuePair>();
		income_list_week = (XListView) mView
				.findViewById(R.id.xListView_detail_week);
		incomeFrag_week = (LinearLayout) mView
				.findViewById(R.id.incomeFrag_week);
		img_no_week = (ImageView) mView.findViewById(R.id.img_no_week);
		income_list_week.setPullLoadEnable(true);
		income_list_week.setXListViewListener(this);
		incomeAdapter = new IncomeAdapter();
		mHandler = new Handler();
		// The adapter is not attached here; it is set only when the page-1 reply arrives.
		NetworkConnection(page);

	}

	/**
	 * 直接网络连接
	 */
	private void NetworkConnection(int page) {
		if (getActivity() != null) {
			if (NetworkUtils.checkNetworkConnection(getActivity())) {
				userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
				ticket = new BasicNameValuePair("ticket",
						PersonInfoHelper.getTicket());
				Returnsdetailed = new BasicNameValuePair("Returnsdetailed",
						"week");
				// view_num asks for line_number (15) rows per page. The handler compares the
				// returned list length with it.
				view_num = new BasicNameValuePair("view_num", "" + line_number);
				// Page 1 sends an empty select_id, so no cursor is used; later pages send the id
				// saved from the previous reply.
				if (page == 1) {
					select_id = new BasicNameValuePair("select_id", "");
				} else if (page != 1) {
					select_id = new BasicNameValuePair("select_id", id);
				}
				// Cleared first (as in MonthManageFragment), or each page would resend the earlier
				// select_id values.
				list_address_flow.clear();
				list_address_flow.add(view_num);
				list_address_flow.add(Returnsdetailed);
				list_address_flow.add(userid);
				list_address_flow.add(ticket);
				list_address_flow.add(select_id);

				if (page == 1) {
					interactive(url_address_flow, list_address_flow, 1);
				} else {
					loadingMore = true;
					interactive(url_address_flow, list_address_flow, page);
				}
			} else {
				// No request is sent without a connection, so loadingMore and the list are left
				// unchanged.
				OgowUtils.toastShort("请打开网络连接");
			}

		}
	}

	/**
	 * 直接交互的方法
	 */
	private void interactive(final String url,
			final List<NameValuePair> parameter, final int page) {
		// Created on the calling main thread, so handleMessage runs there and may touch the views.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				String str = (String) msg.obj;
				System.out.println("weeek///:" + str);

				// A reply of exactly "1" is shown as a network error and not parsed.
				if (str.equals("1")) {
					message = "网络出错";
					OgowUtils.toastShort(message);
				} else {
					try {
						JSONObject mJsonObject = new JSONObject(str);
						message = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						if (state.equals("1")) {
							incomeFrag_week.setVisibility(View.GONE);
						}
						// A page of 1 replaces jsonarray, as on first load or refresh. Any other
						// page appends the new rows to the existing jsonarray, which a first-page
						// response must already have set.
						if (page == 1) {

							jsonarray = null;
							jsonarray = mJsonObject.getJSONArray("list");
							week_detail = mJsonObject.getJSONArray("list")
									.length();
							// Example: 9 rows disables load-more and hides the empty image; 15
							// rows keeps load-more on; 0 rows shows the empty image and hides the
							// list. More than 15 matches no branch and leaves both settings as
							// they were.
							if (week_detail < line_number && week_detail > 0) {
								income_list_week.setPullLoadEnable(false);
								img_no_week.setVisibility(View.GONE);

							} else if (week_detail == line_number) {
								income_list_week.setPullLoadEnable(true);
								img_no_week.setVisibility(View.GONE);
							} else if (week_detail == 0) {
								income_list_week.setPullLoadEnable(false);
								img_no_week.setVisibility(View.VISIBLE);
								income_list_week.setVisibility(View.GONE);
							}
							income_list_week.setAdapter(incomeAdapter);
						} else {
							week_detail_more = mJsonObject.getJSONArray("list")
									.length();
							// On later pages, 0 to 14 rows means the last page, so load-more is
							// turned off; exactly 15 keeps it on.
							if (week_detail_more < line_number) {
								income_list_week.setPullLoadEnable(false);
								img_no_week.setVisibility(View.GONE);
							} else if (week_detail_more == line_number) {
								income_list_week.setPullLoadEnable(true);
								img_no_week.setVisibility(View.GONE);
							}
							for (int j = 0; j < mJsonObject.getJSONArray("list")
									.length(); j++) {
								jsonarray.put(mJsonObject.getJSONArray("list")
										.get(j));
							}
							incomeAdapter.notifyDataSetChanged();

						}
						// The cursor comes from the combined array: after two pages of 15 rows, id
						// is read from index 29.
						if (jsonarray != null && jsonarray.length() > 0) {
							JSONObject js = new JSONObject(jsonarray
									.getString(jsonarray.length() - 1));
							id = js.getString("id");
						}
						incomeFrag_week.setVisibility(View.GONE);

					} catch (Exception e) {
						message = "网络出错";
						OgowUtils.toastShort(message);
					}

				}
				income_list_week.stopRefresh();
				// Cleared only for later pages, matching the one place it is set.
				if (page != 1) {
					loadingMore = false;
				}

			}

		};
		// The application context is read on the main thread, before the worker thread starts, and
		// passed to doPost.
		final Context appContext = getActivity().getApplicationContext();
		new Thread(new Runnable() {

			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, parameter,
						appContext);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	class IncomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jsonarray.length();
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
			// A new row view is inflated on every call and convertView is not reused; the shared
			// view fields are overwritten for each row.
			week_view = View.inflate(getActivity().getApplicationContext(),
					R.layout.income_detail_item, null);
			income_text = (TextView) week_view.findViewById(R.id.income_text);
			income_date = (TextView) week_view.findViewById(R.id.income_date);
			cash_income = (TextView) week_view.findViewById(R.id.cash_income);
			try {
				// Each field parses the row's JSON string again, reading "type", "addtime" and
				// "money" in turn.
				income_text.setText(new JSONObject(jsonarray
						.getString(position)).getString("type"));
				income_date.setText(new JSONObject(jsonarray
						.getString(position)).getString("addtime"));
				cash_income.setText(new JSONObject(jsonarray
						.getString(position)).getString("money"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return week_view;
		}

	}

	private void onLoad() {
		incomeFrag_week.setVisibility(View.GONE);
		// While a later page is still loading, only the load-more indicator is stopped and page is
		// not advanced.
		if (loadingMore) {
			income_list_week.stopLoadMore();
			return;
		}
		// Incremented before the request, so the first load-more asks for page 2.
		page++;
		NetworkConnection(page);
		income_list_week.stopRefresh();
		income_list_week.stopLoadMore();
	}

	private void Refresh() {
		incomeFrag_week.setVisibility(View.GONE);
		income_list_week.stopLoadMore();
		// Page 1 is passed directly; the page field itself is not changed here.
		NetworkConnection(1);
	}

	@Override
	public void onRefresh() {
		Refresh();

	}

	@Override
	public void onLoadMore() {
		// onLoad runs 2000 ms later on mHandler, which was created on the main thread in initView.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				onLoad();

			}
		}, 2000);
	}
}
