/*
 * Shows a paginated grid of goods filtered by a two-level category choice or ordered by one of
 * four sort tabs, with pull-to-refresh for reload and paging. Category data comes from the
 * launching intent or, failing that, from a category request whose response handler calls
 * initData. initData builds both horizontal category rows, and every later selection posts a
 * numbered message to mHandler. mHandler resets the page counter, records the request kind in the
 * case flags and calls NetworkConnection. NetworkConnection builds the pid/id/page/order
 * parameters, and interactive posts them on a worker thread, filling or extending jsonarray, which
 * ZeroShopAdapter renders.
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
 * 发现好货所有
 * 
 */
public class GoodGoodsActivity extends OgowBaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	GoodGoodsActivity mContext;

	/**
	 * First-level categories backing the top row; each entry's getChild() list feeds the second
	 * row.
	 */
	private ArrayList<Type> allList = new ArrayList<Type>();
	/**
	 * Category list parsed from the server response, copied into allList by initData.
	 */
	private ArrayList<Type> typeList = new ArrayList<Type>();
	private RecyclerView mFirstHorizontalRecyclerView, mSecondHorizontalRecyclerView;
	/**
	 * Selected positions in the top and second rows, -1 until initData sets both to 0. Position 0
	 * of a row selects the whole level, so a position p above 0 maps to list index p - 1.
	 */
	private int f_index = -1, s_index = -1;
	TextView btnCar;
	private ImageButton mBackButton;
	RelativeLayout rlayoutCarNum;

	private TextView mTitleTV;
	private TextView sales_text_good, price_text_good, right_price,
			left_price, general_text_good;
	private TextView hot_text_good;
	private LinearLayout lin_view_good, lin_view_ling;
	private RelativeLayout rl_search;
	private NameValuePair order;

	/**
	 * Holds the pid and id sent with category listing requests; sort-tab requests send 0 for both
	 * instead.
	 */
	private Type mTypeBean;
	private Dialog myAlertDialog;
	private List<NameValuePair> list_cate;

	/**
	 * Goods items shown by the grid: replaced by a page-1 response, appended to by later pages.
	 */
	private JSONArray jsonarray;
	private GridView shop_zero_grideview;
	/**
	 * Last requested page, starting at 1; footer refresh increments it, header refresh and the
	 * listing messages reset it.
	 */
	private int i = 1;
	private String url_shop_zero = GlobelVariable.App_url + "n_goodslist";
	private List<NameValuePair> zero_list;
	private NameValuePair pid, id, page;

	private String getMessage = "", state = "";
	/**
	 * pageCount from the latest page-1 response and from the latest later-page response.
	 */
	private int totalpage_one, totalpage_onther;
	private ZeroShopAdapter zeroShopAdapter;

	private View zero_shop_view;
	private SimpleDraweeView zero_shop_image;
	private TextView zero_shop_title;
	private PullToRefreshView zero_pull_refresh_view;

	/**
	 * case44, case45 and case48 record which request kind is active so header and footer refresh
	 * can repeat it; each listing message sets exactly one of them true.
	 */
	private boolean case45 = false, case44 = false, case46 = false,
			case47 = false, case48 = false, general_text = false,
			hot_text = false, sales_text = false, price_text = false;

	@Override
	protected int getLayoutId() {
		return R.layout.detail_goods_no_zero_activity;
	}

	@Override
	protected void initViews() {
		super.initViews();
		mContext = this;
		MobclickAgent.onEvent(mContext, "um_goodproducts");

		initset();
	}

	private void initset() {
		list_cate = new ArrayList<NameValuePair>();

		Intent intent = getIntent();
		mTypeBean = new Type();
		// A non-empty list from the intent skips the category request; otherwise the field handler
		// below receives the response and calls initData itself.
		ArrayList<Type> s = intent.getParcelableArrayListExtra("alldata");
		allList.clear();
		if (s != null && s.size() > 0) {
			initData(s);
		} else {
			new ThreadHelper().interactive(mContext, GlobelVariable.App_url
					+ "category", list_cate, handler, false, 1);
		}
	}

	/**
	 * initData fills allList before initView, which reads allList.get(f_index) when building the
	 * second row, and only then sends message 45 after 200 ms to load page 1 of all goods.
	 */
	private void initData(ArrayList<Type> list) {
		allList.addAll(list);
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

	// ================view start===================
	private void initView() {
		rlayoutCarNum = (RelativeLayout) findViewById(R.id.rlayoutCarNum);
		rlayoutCarNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpUtils.jumpHomeCare(GoodGoodsActivity.this);
			}
		});
		btnCar = (TextView) findViewById(R.id.btnCar);
		general_text_good = (TextView) findViewById(R.id.general_text_good);
		hot_text_good = (TextView) findViewById(R.id.hot_text_good);
		sales_text_good = (TextView) findViewById(R.id.sales_text_good);
		price_text_good = (TextView) findViewById(R.id.price_text_good);
		lin_view_ling = (LinearLayout) findViewById(R.id.lin_view_ling);
		lin_view_good = (LinearLayout) findViewById(R.id.lin_view_good);
		lin_view_good.setVisibility(View.VISIBLE);
		lin_view_ling.setVisibility(View.GONE);
		general_text_good.setTextColor(getResources()
				.getColor(R.color.orange));
		general_text_good.setOnClickListener(this);
		hot_text_good.setOnClickListener(this);
		sales_text_good.setOnClickListener(this);
		price_text_good.setOnClickListener(this);

		shop_zero_grideview = (GridView) findViewById(R.id.shop_zero_grideview);
		mFirstHorizontalRecyclerView = (RecyclerView) findViewById(R.id.top_horizontallist);
		mSecondHorizontalRecyclerView = (RecyclerView) findViewById(R.id.sec_horizontallist);
		mFirstHorizontalRecyclerView.setVisibility(View.VISIBLE);
		mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
		mFirstHorizontalRecyclerView
				.setBackgroundResource(R.drawable.selector_goodgoods_background);

		mTitleTV = (TextView) findViewById(R.id.t_service);
		mTitleTV.setText(getString(R.string.have_nice_goods));
		mBackButton = (ImageButton) findViewById(R.id.btnBack);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, SearchActivity.class);
				startActivity(i);
			}
		});
		mBackButton.setOnClickListener(mClickListener);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mFirstHorizontalRecyclerView.setLayoutManager(linearLayoutManager);

		final ZeroFirstTopAdapter mFirstAdapter = new ZeroFirstTopAdapter(
				this, allList, 2);
		// The second row starts with the children of allList.get(0), matching f_index of 0.
		final ZeroSecTopAdapter mZeroSecTopAdapter = new ZeroSecTopAdapter(
				mContext, allList.get(f_index).getChild());

		mFirstAdapter.setSelectIndex(f_index);
		mFirstAdapter
				.SetOnItemClickLitener(new ZeroFirstTopAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						f_index = position;
						s_index = 0;

						// The old selection is redrawn before setSelectIndex and the new one after
						// it, so both items update.
						mFirstAdapter.notifyItemChanged(mFirstAdapter
								.getSelectIndex());
						// Scrolls one item past the tapped one in the direction of travel: moving
						// the selection from 3 to 5 scrolls to 6, from 5 to 3 scrolls to 2.
						if (mFirstAdapter.getSelectIndex() > position) {
							mFirstHorizontalRecyclerView
									.scrollToPosition(position - 1);
						} else {
							mFirstHorizontalRecyclerView
									.scrollToPosition(position + 1);
						}
						mFirstAdapter.setSelectIndex(position);
						mFirstAdapter.notifyItemChanged(mFirstAdapter
								.getSelectIndex());
						// Position 0 clears both IDs to "0", hides the second row and shows the
						// sort tabs.
						if (position == 0) {
							mTypeBean.setCategory_parentID("0");
							mTypeBean.setId("0");
							mSecondHorizontalRecyclerView
									.setVisibility(View.GONE);
							lin_view_good.setVisibility(View.VISIBLE);
							mHandler.sendEmptyMessage(45);

						} else {
							mTypeBean.setCategory_parentID("0");
							// Position p uses allList.get(p - 1); tapping position 2 sends the id
							// of allList.get(1) and shows its children, with the second row reset
							// to its first item.
							mTypeBean
									.setId(allList.get(f_index - 1).getId());
							mZeroSecTopAdapter.setData(allList
									.get(f_index - 1).getChild());
							mZeroSecTopAdapter.setSelectIndex(s_index);
							mZeroSecTopAdapter.notifyDataSetChanged();
							mSecondHorizontalRecyclerView
									.setVisibility(View.VISIBLE);
							lin_view_good.setVisibility(View.GONE);
							mHandler.sendEmptyMessage(44);
						}
					}
				});
		mFirstHorizontalRecyclerView.setAdapter(mFirstAdapter);

		mZeroSecTopAdapter.setSelectIndex(s_index);
		LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
		linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
		mSecondHorizontalRecyclerView.setLayoutManager(linearLayoutManagers);

		mZeroSecTopAdapter
				.SetOnItemClickLitener(new ZeroSecTopAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						s_index = position;
						mZeroSecTopAdapter.notifyItemChanged(mZeroSecTopAdapter
								.getSelectIndex());
						if (mZeroSecTopAdapter.getSelectIndex() > position) {
							mSecondHorizontalRecyclerView
									.scrollToPosition(position - 1);
						} else {
							mSecondHorizontalRecyclerView
									.scrollToPosition(position + 1);
						}
						mZeroSecTopAdapter.setSelectIndex(s_index);
						mZeroSecTopAdapter.notifyItemChanged(mZeroSecTopAdapter
								.getSelectIndex());
						// A child pick sends the child's id with its parent's id as pid; with
						// f_index 2 and s_index 3 that is child 2 of allList.get(1).
						if (position != 0) {
							String pid = allList.get(f_index - 1).getChild()
									.get(s_index - 1).getId();
							mTypeBean.setCategory_parentID(allList.get(
									f_index - 1).getId());
							mTypeBean.setId(pid);
							mHandler.sendEmptyMessage(47);
						} else {
							// Position 0 of the second row selects the whole first-level category,
							// sent with pid "0".
							mTypeBean.setCategory_parentID("0");
							mTypeBean
									.setId(allList.get(f_index - 1).getId());
							mHandler.sendEmptyMessage(46);
						}

					}

				});
		mSecondHorizontalRecyclerView.setAdapter(mZeroSecTopAdapter);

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
	 * Message codes: 57 opens a page chosen by the bundle's id, 102 and 103 show error toasts, and
	 * 44 to 48 start a page-1 listing request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 57:
				Bundle b = msg.getData();
				int id = b.getInt("id");
				if (id == -1) {
					Intent intent = new Intent(mContext,
							PublicJsActivity.class);
					intent.putExtra("b", b);
					startActivity(intent);
				} else if (id == -2) {
					Intent intent = new Intent(mContext,
							DetailJsActivity.class);
					intent.putExtra("b", b);
					startActivity(intent);
				}
				break;

			case 102:
				OgowUtils.toastShort(R.string.no_net);
				break;
			case 103:
				OgowUtils.toastShort(R.string.service_err);
				break;

			// Codes 44 and 47 both request with the IDs in mTypeBean under kind 44; 45 and 46
			// request under kind 45 and differ only in second-row visibility.
			case 44:
				i = 1;
				NetworkConnection(1, 44);

				case44 = true;
				case45 = false;
				case48 = false;
				mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
				break;

			case 45:
				i = 1;
				NetworkConnection(1, 45);

				case45 = true;
				case44 = false;
				case48 = false;
				mSecondHorizontalRecyclerView.setVisibility(View.GONE);
				break;
			case 46:
				i = 1;
				NetworkConnection(1, 45);

				case44 = false;
				case45 = true;
				case48 = false;
				mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
				break;
			case 47:
				i = 1;
				NetworkConnection(1, 44);

				case45 = false;
				case44 = true;
				case48 = false;
				mSecondHorizontalRecyclerView.setVisibility(View.VISIBLE);
				break;
			// Code 48 is sent by the sort tabs and requests under kind 48, which ignores the
			// category selection.
			case 48:
				i = 1;
				NetworkConnection(1, 48);

				case45 = false;
				case44 = false;
				case48 = true;
				mSecondHorizontalRecyclerView.setVisibility(View.GONE);
				lin_view_good.setVisibility(View.VISIBLE);
				break;

			}
		}
	};

	/* ======================logic================= */

	public Type getTypeBean() {
		return mTypeBean;
	}

	/**
	 * i is the page to request and j the request kind; this.i is the activity's page counter.
	 */
	private void NetworkConnection(int i, int j) {
		zero_list = new ArrayList<NameValuePair>();

		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			// Kind 48 sends pid and id of 0 with the order of the active sort tab; if no tab flag
			// is set, order keeps its previous value.
			if (j == 48) {
				if (general_text) {
					order = new BasicNameValuePair("order", "sort");
				} else if (hot_text) {
					order = new BasicNameValuePair("order", "view");
				} else if (sales_text) {
					order = new BasicNameValuePair("order", "sale");
				} else if (price_text) {
					order = new BasicNameValuePair("order", "price");
				}

				pid = new BasicNameValuePair("pid", "0");
				id = new BasicNameValuePair("id", "0");
				page = new BasicNameValuePair("page", i + "");
			} else {

				// Other kinds send the selected category with an empty order.
				pid = new BasicNameValuePair("pid", mTypeBean
						.getCategory_parentID());
				id = new BasicNameValuePair("id", mTypeBean.getId());
				page = new BasicNameValuePair("page", i + "");
				order = new BasicNameValuePair("order", "");
			}
			// Parameters are always sent in the order pid, id, page, order.
			zero_list.add(pid);
			zero_list.add(id);
			zero_list.add(page);
			zero_list.add(order);
			interactive(url_shop_zero, zero_list, i);
		} else {
			OgowUtils.toastShort("请打开网络连接");
			// When offline, rolls back a footer-refresh increment: if the counter was raised to 3
			// and page 3 was asked for, it returns to 2.
			if (i > 1 && this.i == i) {
				this.i = i - 1;
			}
		}
	}

	/**
	 * count is the requested page; it decides whether the response replaces or extends jsonarray.
	 */
	private void interactive(final String url, final List<NameValuePair> list,
			final int count) {
		myAlertDialog = new Dialog(GoodGoodsActivity.this, R.style.dialog);
		new JudgeHelper();
		JudgeHelper.networkloading(GoodGoodsActivity.this, myAlertDialog,
				true);
		// A local final copy keeps the worker thread on this call's dialog even if a later call
		// replaces myAlertDialog.
		final Dialog dialog = myAlertDialog;
		// Created on the calling thread, which is the main thread for every caller here, so the
		// response is handled on the UI thread.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				// The string "1" is treated as a failed request, and the page counter is rolled
				// back as in NetworkConnection.
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
					if (count > 1 && i == count) {
						i = count - 1;
					}
				} else {
					JSONObject mJsonObject = null;
					try {
						mJsonObject = new JSONObject(str);
						getMessage = mJsonObject.getString("msg");
						state = mJsonObject.getString("code");
						// Page 1 replaces jsonarray, hides the list when it is empty and enables
						// load-more only when pageCount exceeds 1; with a pageCount of 0 neither
						// branch runs, so visibility and load-more stay unchanged.
						if (count == 1) {
							totalpage_one = mJsonObject.getInt("pageCount");

							jsonarray = null;
							jsonarray = mJsonObject.getJSONArray("list");
							int num = jsonarray.length();

							if (totalpage_one == count) {
								if (num == 0)
									zero_pull_refresh_view
											.setVisibility(View.GONE);
								else
									zero_pull_refresh_view
											.setVisibility(View.VISIBLE);
								zero_pull_refresh_view
										.setEnablePullLoadMoreDataStatus(false);
							} else if (count < totalpage_one) {
								if (num == 0)
									zero_pull_refresh_view
											.setVisibility(View.GONE);
								else
									zero_pull_refresh_view
											.setVisibility(View.VISIBLE);
								zero_pull_refresh_view
										.setEnablePullLoadMoreDataStatus(true);
							}
							// Setting the adapter again makes the grid redraw from the new
							// jsonarray.
							shop_zero_grideview.setAdapter(zeroShopAdapter);
						} else {
							// Later pages append each new item. With pageCount 3: page 2 leaves
							// load-more enabled, and page 3 equals pageCount and disables it.
							totalpage_onther = mJsonObject.getInt("pageCount");
							for (int j = 0; j < mJsonObject
									.getJSONArray("list").length(); j++) {
								jsonarray.put(mJsonObject.getJSONArray("list")
										.get(j));
							}
							if (totalpage_onther == count) {
								zero_pull_refresh_view
										.setEnablePullLoadMoreDataStatus(false);
							} else {
								// Also stops paging once the counter reaches the page count of the
								// first page, even when this response reports a different count.
								if (count >= totalpage_one) {
									zero_pull_refresh_view
											.setEnablePullLoadMoreDataStatus(false);
									zeroShopAdapter.notifyDataSetChanged();
									return;
								}
								zero_pull_refresh_view
										.setEnablePullLoadMoreDataStatus(true);
							}
							zeroShopAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						getMessage = "网络出错";
						OgowUtils.toastLong(getMessage);
						zero_pull_refresh_view.setVisibility(View.GONE);
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String str = server.doPost(url, list, GoodGoodsActivity.this);
				// The loading dialog is dismissed only while the activity is alive and the dialog
				// is still showing.
				if (dialog != null && !isFinishing()
						&& dialog.isShowing()) {
					dialog.dismiss();
				}
				Message msg = new Message();
				msg.obj = str;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, advances the page and repeats the active request kind, checked
		// in the order 44, 45, 48.
		zero_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				i++;

				if (case44 == true) {
					NetworkConnection(i, 44);
				} else if (case45 == true) {
					NetworkConnection(i, 45);
				} else if (case48 == true) {
					NetworkConnection(i, 48);
				}
				// Completion is signalled once the request is dispatched, not when its data
				// arrives.
				zero_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same as the footer path, but restarts from page 1.
		zero_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				i = 1;

				if (case44 == true) {
					NetworkConnection(i, 44);
				} else if (case45 == true) {
					NetworkConnection(i, 45);
				} else if (case48 == true) {
					NetworkConnection(i, 48);
				}
				zero_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Renders jsonarray items. Each item is read as a JSON object with goods_id, default_image,
	 * goods_name, Price and scPrice.
	 */
	private class ZeroShopAdapter extends BaseAdapter {

		LinearLayout zero_linar;

		@Override
		public int getCount() {
			// jsonarray is set by the page-1 response before this adapter is attached to the grid.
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

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Every call inflates a fresh row and overwrites the activity's row fields, so img
			// must run within this same call to reach the right image.
			zero_shop_view = View.inflate(GoodGoodsActivity.this,
					R.layout.search_shop_item, null);
			zero_linar = (LinearLayout) zero_shop_view
					.findViewById(R.id.search_linar);
			zero_shop_image = (SimpleDraweeView) zero_shop_view
					.findViewById(R.id.search_shop_image);
			zero_shop_title = (TextView) zero_shop_view
					.findViewById(R.id.search_shop_title);
			right_price = (TextView) zero_shop_view
					.findViewById(R.id.right_price);
			left_price = (TextView) zero_shop_view
					.findViewById(R.id.left_price);
			String id = null;
			int m = position;
			// If goods_id is missing, the exception is only printed and s stays null, which is
			// then passed on by the click handler.
			try {
				id = new JSONObject(jsonarray.getString(m))
						.getString("goods_id");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String s = id;
			zero_linar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle b = new Bundle();
							// The detail page gets the numeric goods id and a URL built from the
							// same id string.
							b.putInt("id", MsStringUtils.str2int(s));
							b.putString("url",
									"http://shop.example/appactivitynew/goodsDetail?id="+s);
							Intent intent = new Intent(v.getContext(),
									PreSaleDetailJsActivity_.class);
							intent.putExtra("b", b);
							startActivity(intent);
						}
					});
			// Each field parses the item again; a missing key stops filling the remaining fields
			// of that row.
			try {
				img(new JSONObject(jsonarray.getString(position))
						.getString("default_image"));
				zero_shop_title.setText(new JSONObject(jsonarray
						.getString(position)).getString("goods_name"));
				left_price.setText(new JSONObject(jsonarray.getString(position))
						.getString("Price"));
				right_price
						.setText(new JSONObject(jsonarray.getString(position))
								.getString("scPrice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return zero_shop_view;
		}
	}

	/**
	 * Loads into zero_shop_image, the image view of the row most recently inflated by getView.
	 */
	public void img(String str) {
		ImageUtils.getInstance().load(zero_shop_image, str);
	}

	/**
	 * Each sort tab sets only its own flag, highlights itself in orange and requests page 1 of
	 * kind 48.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.general_text_good:

			general_text = true;
			hot_text = false;
			sales_text = false;
			price_text = false;

			general_text_good
					.setTextColor(getResources().getColor(R.color.orange));
			hot_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			sales_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			price_text_good.setTextColor(getResources().getColor(
					R.color.black2));

			mHandler.sendEmptyMessage(48);
			break;
		case R.id.hot_text_good:

			general_text = false;
			hot_text = true;
			sales_text = false;
			price_text = false;

			general_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			hot_text_good.setTextColor(getResources()
					.getColor(R.color.orange));
			sales_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			price_text_good.setTextColor(getResources().getColor(
					R.color.black2));

			mHandler.sendEmptyMessage(48);

			break;
		case R.id.sales_text_good:
			general_text = false;
			hot_text = false;
			sales_text = true;
			price_text = false;

			general_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			hot_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			sales_text_good.setTextColor(getResources().getColor(
					R.color.orange));
			price_text_good.setTextColor(getResources().getColor(
					R.color.black2));

			mHandler.sendEmptyMessage(48);
			break;
		case R.id.price_text_good:
			general_text = false;
			hot_text = false;
			sales_text = false;
			price_text = true;

			general_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			hot_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			sales_text_good.setTextColor(getResources().getColor(
					R.color.black2));
			price_text_good.setTextColor(getResources().getColor(
					R.color.orange));

			mHandler.sendEmptyMessage(48);
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the contents rather than the list object, so typeList stays the same instance.
	 */
	public synchronized void setTypeList(ArrayList<Type> typeList) {
		this.typeList.clear();
		this.typeList.addAll(typeList);
	}

	/**
	 * Handles the category response: Gson parses it into TypeMsg and each TypeBean is wrapped as a
	 * Type; an empty or unparsable result shows an error toast and leaves the screen without
	 * category rows.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			NetworkBean.TypeMsg msg2 = new Gson().fromJson(str,
					NetworkBean.TypeMsg.class);
			List<Type> listType = new ArrayList<Type>();
			if (msg2 != null && msg2.list != null && msg2.list.length > 0) {
				for (NetworkBean.TypeBean type : msg2.list) {
					Type t = new Type(type);
					listType.add(t);
				}
			}
			if (listType.isEmpty()) {
				OgowUtils.toastShort(R.string.service_err);
				return;
			}
			setTypeList((ArrayList<Type>) listType);

			initData(typeList);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume with btnCar; btnCar is assigned in initView, so it is still null
		// until category data has arrived when the list was fetched rather than passed in.
		new CarNum(GoodGoodsActivity.this, btnCar);
	}
}
