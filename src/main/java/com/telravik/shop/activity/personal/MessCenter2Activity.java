/*
 * Shows the signed-in user's messages as a paged list and opens a different screen for each
 * message type when a row is tapped. initViews wires the list, the back button and the adapter,
 * then loads the first page through NetworkConnection. NetworkConnection builds the uid, ticket,
 * num and last_id parameters and passes them to interactive, which posts them on a background
 * thread and hands the reply to a handler on the UI thread. That handler replaces or extends the
 * shared jsonarray, turns pull-to-load on or off by page size, and stores the last entry's id in
 * id_page for the next page. IncomeAdapter and the item click listener both read jsonarray
 * directly, and onRefresh and onLoadMore reload it after a two-second delay.
 */
package com.telravik.shop.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.friend.AllyDetailActivity;
import com.telravik.shop.activity.main.DetailJsActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.activity.topic.TopicDetailActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.CYTextView;
import com.telravik.shop.view.XListView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the XListView listener in initViews, so pull-down calls onRefresh and pull-up
 * calls onLoadMore.
 */
public class MessCenter2Activity extends OgowBaseActivity implements XListView.IXListViewListener
{
	Button Address_add_back;
	private IncomeAdapter incomeAdapter;
	private LinearLayout incomeFrag_month;

	XListView xListView_detail_month;

	private Handler mHandler;

	/**
	 * Endpoint for every request in this screen, formed by appending "getNewsLists" to
	 * GlobelVariable.App_url.
	 */
	private String url = GlobelVariable.App_url + "getNewsLists";
	/**
	 * getMessage holds the last error text shown by the response handler, and state holds the
	 * "code" value of the last parsed reply.
	 */
	private String getMessage = "";
	private String state = "";

	/**
	 * Message list shared by the adapter and the click listener; null until the first successful
	 * reply, replaced by a first-page load and appended to by later pages.
	 */
	JSONArray jsonarray;
	/**
	 * Set to true by onLoad before it requests a later page; Refresh passes false directly instead
	 * of reading this field.
	 */
	boolean isPage = false;
	// 滑动分页参数
	String id_page;
	ImageView img_no_month;
	private String topic_id = "";
	private String topic_title = "";
	/**
	 * Request parameters, rebuilt from fresh pairs on every call to NetworkConnection.
	 */
	List<NameValuePair> list_Para;
	NameValuePair userid;
	NameValuePair ticket;
	NameValuePair num;
	NameValuePair last_id;

	// 消息类型
	private final String my_in_order = "1";
	/**
	 * Message type codes are compared to each entry's "type" string with equals, so only these
	 * exact strings select a branch in the click listener and the adapter.
	 */
	private final String my_out_order = "2";
	private final String ally_in_order = "3";
	private final String ally_out_order = "4";
	private final String mx_order = "5";
	private final String charge = "6";
	private final String ally_in = "7";
	private final String goods_in = "8";
	private final String topic_android = "9";
	private final String broad_my = "10";
	private final String broad_ally = "11";
	private final String topic_h5 = "12";
	private final String detail_info = "13";
	private final String Seckill_info = "14";
	private final String my_point = "16";
	private final String my_order = "17";
	private final String join_shop = "18";

	@Override
	/**
	 * 界面初始化
	 */
	protected void init()
	{
		// Android only accepts window features before content is added, so this runs before
		// super.init().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.init();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_mess_center;
	}
	@Override
	protected void initViews()
	{	
		super.initViews();
		// Replaced with a new list on each request, so this instance only matters until the first
		// call to NetworkConnection.
		list_Para = new ArrayList<NameValuePair>();
		incomeFrag_month = (LinearLayout) findViewById(R.id.incomeFrag_month);
		xListView_detail_month = (XListView) findViewById(R.id.xListView_detail_month);
		// Loading more starts on; the reply handler turns it off once a page comes back with fewer
		// than 15 entries.
		xListView_detail_month.setPullLoadEnable(true);
		xListView_detail_month.setXListViewListener(this);
		// Dispatches a tap on the entry's "type" and passes its "data" value to the chosen screen.
		xListView_detail_month.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						String type = "";
						String data = "";
						try
						{
							// The click position is shifted down by one to index jsonarray, so
							// tapping position 1 reads entry 0. data uses optString and falls back
							// to "", while the getString reads of "msg" and "type" throw when a
							// key is missing, which leaves type as "" so no branch matches and the
							// tap does nothing.
							data = new JSONObject(jsonarray.optString(position -1)).optString("data");
							new JSONObject(jsonarray.getString(position - 1)).getString("msg");
							type = new JSONObject(jsonarray.getString(position - 1)).getString("type");
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

						// Both order types need a non-empty data value, which is passed as the
						// order_sn of the order detail screen.
						if ((type.equals(my_out_order) || type.equals(my_in_order)) && !TextUtils.isEmpty(data))
						{
							//下单&退货成功
							Intent intent = new Intent();
							intent.setClass(MessCenter2Activity.this, WaittingOrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("order_sn", data);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						else if ((type.equals(ally_in_order) || type.equals(ally_out_order)) && !TextUtils.isEmpty(data))
						{
							// 友买下单 友买退货
							if(data.equals("-1"))
							{
								Intent intent5 = new Intent();
								intent5.setClass(MessCenter2Activity.this, NewGoodsActivity.class);
								intent5.putExtra("url", "http://www.shop.example/appregion/index");
								startActivity(intent5);
							}
							else
							{
								Bundle bundle = new Bundle();
								Intent intent5 = new Intent();
								intent5.setClass(MessCenter2Activity.this, DetailJsActivity.class);
								bundle.putString("url", data);
								intent5.putExtras(bundle);
								startActivity(intent5);
							}
						}
						else if (type.equals(mx_order))
						{
							// 秒杀通知
							if(data.equals("-1"))
							{
								Intent intent5 = new Intent();
								intent5.setClass(MessCenter2Activity.this, NewGoodsActivity.class);
								intent5.putExtra("url", "http://www.shop.example/appregion/index");
								startActivity(intent5);
							}
							else
							{
								Intent intent5 = new Intent();
								intent5.setClass(MessCenter2Activity.this, WaittingOrderDetailActivity.class);
								intent5.putExtra("order_sn", data);
								startActivity(intent5);
							}
						}
						else if (type.equals(charge))
						{
							// 充值通知：不跳转
						}
						else if (type.equals(ally_in))
						{
							// 好友加入

							Intent intent8 = new Intent();
							intent8.setClass(MessCenter2Activity.this,
									AllyDetailActivity.class);
							// data is passed unchanged as the ally's "id".
							intent8.putExtra("id", data);
							startActivity(intent8);
						}
						else if (type.equals(goods_in))
						{
							// 夺宝通知
							
							Intent intent9 = new Intent();
							intent9.setClass(MessCenter2Activity.this,
									JdPayActivity.class);
							intent9.putExtra("url", data);
							startActivity(intent9);
						}
						// 话题详情
						else if (type.equals(topic_android))
						{
							try
							{
								data = new JSONObject(jsonarray.optString(position -1)).optString("data");
								JSONObject mJsonObject2 = new JSONObject(data);
								topic_id = mJsonObject2.optString("id");
								topic_title = mJsonObject2.optString("title");
							} catch (JSONException e)
							{
								e.printStackTrace();
							}

							Intent intent5 = new Intent();
							intent5.setClass(MessCenter2Activity.this, TopicDetailActivity.class);
							intent5.putExtra("topic_title", topic_title);
							intent5.putExtra("topic_id", topic_id);
							intent5.putExtra("image_url", "");
							startActivity(intent5);

						}
						//广播直播
						else if(type.equals(broad_my))
						{
							Intent i = new Intent();
							i.setClass(MessCenter2Activity.this, BroadcastPrepareActivity.class);
							startActivity(i);
						}
						//广播助威
						else if(type.equals(broad_ally))
						{
							// Joins the chat room whose id is "chatroom" with data appended, so
							// data "88" gives room "chatroom88"; data is also passed as the last
							// argument.
							StartRong.getInstance().startConversationWithValue(MessCenter2Activity.this, Conversation.ConversationType.CHATROOM, "chatroom"+data, "聊天室", "innerlivejoin", "", data);
						}
						//种草H5
						else if(type.equals(topic_h5))
						{
							try
							{
								data = new JSONObject(jsonarray.optString(position -1)).optString("data");
								Intent i = new Intent();
								i.setClass(MessCenter2Activity.this, PublicJsActivity.class);
								// The raw data string is passed under the key "b" as a String,
								// whereas the other PublicJsActivity branches pass a Bundle under
								// the same key.
								i.putExtra("b", data);
								startActivity(i);
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						//商品详情
						else if(type.equals(detail_info))
						{
							try
							{
								data = new JSONObject(jsonarray.optString(position -1)).optString("data");
								// Empty data opens nothing. "-1" opens the goods page; otherwise
								// data "123" gives url "detail.html?goods_id=123", with id taken
								// from MsStringUtils.str2int("123").
								if(!TextUtils.isEmpty(data))
								{
									if(data.equals("-1"))
									{
										Intent intent5 = new Intent();
										intent5.setClass(MessCenter2Activity.this, NewGoodsActivity.class);
										intent5.putExtra("url", "http://www.shop.example/appregion/index");
										startActivity(intent5);
									}
									else
									{
										Bundle b = new Bundle();
										b.putInt("id", MsStringUtils.str2int(data));
										b.putString("url", "detail.html?goods_id="+data);
										b.putString("isShake", "1");
										Intent intent = new Intent(MessCenter2Activity.this, DetailJsActivity.class);
										intent.putExtra("b", b);
										startActivity(intent);
									}
								}
								
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						//首页秒杀
						else if(type.equals(Seckill_info))
						{
							try
							{
								// This local url hides the endpoint field of the same name; the
								// entry's data is opened as the page address only when it is
								// non-empty.
								String url = new JSONObject(jsonarray.optString(position -1)).optString("data");
								if(!TextUtils.isEmpty(url))
								{
									Intent intent = new Intent();
									intent.putExtra("url", url);
									intent.setClass(mActivity, NewGoodsActivity.class);
									startActivity(intent);
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						//我的积分
						else if(type.equals(my_point))
						{
							// Opens a fixed points page with no parameters taken from the message
							// itself.
							Bundle b = new Bundle();
							b.putString("detail", "我的积分");
							b.putString("url", "myPoint.html");
							b.putString("param", "");
							Intent intent = new Intent(mActivity,PublicJsActivity.class);
							intent.putExtra("b", b);
							startActivity(intent);
						}
						else if(type.equals(my_order))
						{
							// Opens the container screen with a fixed route string instead of
							// using the message data.
							ContainerActivity_
							.intent(MessCenter2Activity.this)
							.url("ylmg://order_main?index=0")
									.start();
						}
						else if(type.equals(join_shop))
						{
							try
							{
								// data is a JSON object whose "title" names the store and whose
								// "params" object carries the seller "id".
								String data2 = new JSONObject(jsonarray.optString(position -1)).optString("data");
								String store_name = new JSONObject(data2).optString("title");
								String seller_id = new JSONObject(data2).optJSONObject("params").optString("id");
								if(!TextUtils.isEmpty(data2)&&!TextUtils.isEmpty(seller_id))
								{
									// Seller id "0" sets GlobelVariable.SHOW_AD, goes back to the
									// main tab with CLEAR_TOP and closes this screen. Any other
									// id, such as "42", opens "storeinfo.html?id=42" with param
									// {"id":"42","isShake":"1"}, because Gson leaves out the
									// sellerInfo fields that are still null.
									if(seller_id.equals("0"))
									{
										GlobelVariable.SHOW_AD = true;
										Intent i =new Intent(mContext, MainTabActivity_.class);
										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
										finish();
									}
									else
									{
										sellerInfo msellerInfo =new sellerInfo();
										msellerInfo.id = seller_id;
										msellerInfo.isShake = "1";
										Bundle b = new Bundle();
										b.putInt("id", -1);
										b.putString("detail", store_name);
										b.putString("url", "storeinfo.html?id="+seller_id);
										b.putString("param", new Gson().toJson(msellerInfo));
										Intent intent = new Intent(mContext,PublicJsActivity.class);
										intent.putExtra("b", b);
										startActivity(intent);
									}
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
							
						}
					}
				});

		img_no_month = (ImageView) findViewById(R.id.img_no_month);

		Address_add_back = (Button) findViewById(R.id.Address_add_back);
		Address_add_back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		incomeAdapter = new IncomeAdapter();
		mHandler = new Handler();
		// Initial load of the first page, sent with an empty last_id.
		NetworkConnection(false);
	}

	/**
	 * 调用接口方法
	 * 
	 */
	private void NetworkConnection(boolean isPage)
	{
		if(this!=null)
		{
			// With no connection, the user only gets a toast: no request is sent and jsonarray
			// keeps its current contents.
			if(NetworkUtils.checkNetworkConnection(this.getApplicationContext()))
			{
				userid = new BasicNameValuePair("uid",PersonInfoHelper.getId());
				ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
				// Page size is 15, which is the number the reply handler compares against to
				// decide whether more pages may exist.
				num = new BasicNameValuePair("num", "15");
				
				// A first-page load sends an empty last_id, and a later page sends id_page, the id
				// of the last entry already held.
				if (isPage)
				{
					last_id = new BasicNameValuePair("last_id",id_page);
				} else
				{
					last_id = new BasicNameValuePair("last_id", "");
				} 
				System.out.println("id_page_statr///:"+id_page);
				list_Para = new ArrayList<NameValuePair>();
				list_Para.add(userid);
				list_Para.add(ticket);
				list_Para.add(num);
				list_Para.add(last_id);
				if (isPage)
				{
					interactive(url, list_Para, isPage);
				} else
				{
					interactive(url, list_Para, isPage);
				}
			}
			else
			{
				OgowUtils.toastShort("请打开网络连接");
			}
		}

	}

	/**
	 * 网络接口
	 * @param list
	 */
	private void interactive(final String url, final List<NameValuePair> list, final Boolean isPage)
	{
		// Created on the calling thread, which is the main thread for every call path here, so
		// handleMessage may update views.
		final Handler handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				String str = (String) msg.obj;
				System.out.println("str///:"+str);
				// The result strings "2" and "1" are treated as failure markers and only show a
				// toast; any other string is parsed as JSON.
				if (str.equals("2"))
				{
					getMessage = "服务器页面异常";
					OgowUtils.toastLong(getMessage);

				}

				else if (str.equals("1"))
				{
					getMessage = "网络加载异常";
					OgowUtils.toastLong(getMessage);
				}

				else
				{
					try
					{
						JSONObject mJsonObject = new JSONObject(str);
						state = mJsonObject.getString("code");
						// Only a reply whose code is "1" changes the list; any other code leaves
						// the screen as it was without a message.
						if(state.equals("1"))
						{
							incomeFrag_month.setVisibility(View.GONE);
							// A first page replaces jsonarray. With 1 to 14 entries, loading more
							// is turned off; with exactly 15 it is turned on; with 0 the empty
							// image is shown and the list is hidden. A count above 15 leaves both
							// settings unchanged.
							if (isPage == false)
							{
								jsonarray = null;
								jsonarray = mJsonObject.getJSONArray("list");
								int mess_detail = mJsonObject.getJSONArray("list").length();

								if (mess_detail < 15 && mess_detail >0)
								{
									xListView_detail_month.setPullLoadEnable(false);
									img_no_month.setVisibility(View.GONE);
								}
								else if (mess_detail == 15)
								{
									xListView_detail_month.setPullLoadEnable(true);
									img_no_month.setVisibility(View.GONE);
								}
								else if(mess_detail == 0)
								{
									xListView_detail_month.setPullLoadEnable(false);
									img_no_month.setVisibility(View.VISIBLE);
									xListView_detail_month.setVisibility(View.GONE);
								}
								// The adapter is set only after jsonarray has been assigned,
								// because getCount reads its length.
								xListView_detail_month.setAdapter(incomeAdapter);
							}
							else
							{
								// A later page only affects loading more: fewer than 15 entries
								// means no further pages. Entries are appended one by one, so a
								// first page of 15 followed by a page of 7 gives 22 rows with
								// loading more off.
								int month_detail_more = mJsonObject.getJSONArray("list").length();
								if (month_detail_more < 15)
								{
									xListView_detail_month.setPullLoadEnable(false);
									img_no_month.setVisibility(View.GONE);
								} else if (month_detail_more == 15)
								{
									xListView_detail_month.setPullLoadEnable(true);
									img_no_month.setVisibility(View.GONE);
								}
								for (int i = 0; i < mJsonObject.getJSONArray(
										"list").length(); i++)
								{
									jsonarray.put(mJsonObject.getJSONArray("list").get(i));
								}
								incomeAdapter.notifyDataSetChanged();
							}
							// id_page is taken from the last entry of the merged list; when the
							// list is empty it keeps its earlier value.
							if(jsonarray!=null&&jsonarray.length()>0)
							{
								JSONObject lastEntry = new JSONObject(jsonarray.getString(jsonarray.length() - 1));
								id_page = lastEntry.getString("id");
							}
						}
						
						System.out.println("id_page_end///:"+id_page);

					} catch (Exception e)
					{
						
					}
				}
			}
		};
		// Each request runs the blocking LandServer.doPost on its own thread and returns the
		// result string to the handler through a Message.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				LandServer server = new LandServer();
				String result = server.doPost(url, list, getApplicationContext());
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}

		}).start();

	}

	/*
	 * 设置字体显示颜色
	 * 
	 * @param text 文本内容
	 * 
	 * @param color 字体颜色
	 */
	public String setTextColor(String text, String color)
	{
		String colorText = "";
		if (TextUtils.isEmpty(text))
		{
			return colorText;
		}

		return colorText = "<font color=\"" + color + "\">" + text + "</font>";
	}

	/**
	 * Creates one row per entry of jsonarray. getItem and getItemId return fixed values, because
	 * the click listener reads jsonarray itself.
	 */
	class IncomeAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return jsonarray.length();
		}

		@Override
		public Object getItem(int arg0)
		{
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			ViewHolder holder;

			final View view;
			// Inflates a row only when no recycled view is given, and caches its child views in a
			// ViewHolder stored as the tag.
			if (convertView == null)
			{

				// 加载item布局文件
				convertView = View.inflate(MessCenter2Activity.this, R.layout.item_mess, null);
				// 通过findViewById打开控件
				holder = new ViewHolder();
				holder.textTime = (TextView) convertView
						.findViewById(R.id.textTime);
				holder.textType = (TextView) convertView
						.findViewById(R.id.textType);
				holder.textContent = (CYTextView) convertView
						.findViewById(R.id.textContent);
				holder.textTitle = (TextView) convertView
						.findViewById(R.id.textTitle);
				holder.person_imageView1 = (ImageView) convertView
						.findViewById(R.id.person_imageView1);
				holder.view = convertView.findViewById(R.id.view);
				view = convertView;
				convertView.setTag(holder);

			} else
			{
				view = convertView;
				holder = (ViewHolder) convertView.getTag();

			}

			// 下面为需显示的数据
			try
			{
				holder.textTime.setText(new JSONObject(jsonarray.getString(position))
						.getString("addtime"));
				
				String type = "";
				String typeMess = "";

				type = new JSONObject(jsonarray.getString(position)).getString("type");
				String msg = new JSONObject(jsonarray.getString(position)).getString("msg");
				// The title and divider are hidden on every bind because rows are recycled, and
				// each branch shows only the parts it needs.
				holder.textTitle.setVisibility(View.GONE);
				holder.view.setVisibility(View.GONE);
				// The message is split at the first "(" and the next ")". For "Order placed(SN123)
				// ok", start is 12 and end is 18, so the title is "Order placed" and the content
				// is "(SN123) ok", passed along with 1 and end-start (6).
				if(type.equals(my_in_order)||type.equals(my_order))
				{
					typeMess = "下单成功";
					int start = msg.indexOf("(");
					int end = msg.indexOf(")", start);
					int len = msg.length();
					if(start!=-1 && end!=-1)
					{
						
						holder.textTitle.setText(msg.substring(0, start));
						holder.textTitle.setVisibility(View.VISIBLE);
						String content = "("+msg.substring(start+1, end)+msg.substring(end, len);
						holder.textContent.SetText(getApplicationContext(),content,true,1,end-start);
					}
					else
					{
						holder.textTitle.setVisibility(View.GONE);
						holder.textContent.SetText(getApplicationContext(),msg,false);
					}
					// Order rows show the person image and keep the divider hidden; every other
					// type does the opposite.
					holder.person_imageView1.setVisibility(View.VISIBLE);
				}
				else if(type.equals(my_out_order))
				{
					typeMess = "退货提醒";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(ally_in_order))
				{
					typeMess = "好友下单";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(ally_out_order))
				{
					typeMess = "好友退单";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(mx_order))
				{
					typeMess = "秒杀通知";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(charge))
				{
					typeMess = "充值通知";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(ally_in))
				{
					typeMess = "好友加入";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(goods_in))
				{
					typeMess = "夺宝通知";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(topic_android))
				{
					new JSONObject(jsonarray.getString(position)).getString("data");
					// The topic title from the nested data JSON becomes the type label, with
					// "系统消息" used when it is empty. This also overwrites the activity's topic
					// fields, which the click listener sets again before it uses them.
					JSONObject mJsonObject2 = new JSONObject(new JSONObject(jsonarray.getString(position)).getString("data"));
					topic_id = mJsonObject2.optString("id");
					topic_title = mJsonObject2.optString("title");
					if(!TextUtils.isEmpty(topic_title))
					{
						typeMess = topic_title;
					}
					else
					{
						typeMess = "系统消息";
					}
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else if(type.equals(join_shop))
				{
					typeMess = "云友注册提醒";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				else
				{
					typeMess = "系统消息";
					holder.textContent.SetText(getApplicationContext(),msg,false);
					holder.person_imageView1.setVisibility(View.GONE);
					holder.view.setVisibility(View.VISIBLE);
				}
				
				
				
				holder.textType.setText(typeMess);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// 返回View对象
			return convertView;
		}

	}

	/**
	 * Child views of a message row, cached as the row's tag so a recycled row is bound again
	 * without findViewById.
	 */
	class ViewHolder
	{
		TextView textTime;
		TextView textType;
		CYTextView textContent;
		TextView textTitle;
		ImageView person_imageView1;
		View view;
	}

	@Override
	public void onRefresh()
	{
		// Waits 2000 ms, then reloads the first page, which replaces the whole list.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Refresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore()
	{
		// Waits 2000 ms, then requests the page that follows id_page.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both list indicators before sending the request, so they are not held while the reply
	 * is pending.
	 */
	private void onLoad()
	{
		incomeFrag_month.setVisibility(View.GONE);
		xListView_detail_month.stopRefresh();
		xListView_detail_month.stopLoadMore();
		isPage = true;
		NetworkConnection(isPage);
	}

	private void Refresh()
	{
		incomeFrag_month.setVisibility(View.GONE);
		xListView_detail_month.stopRefresh();
		xListView_detail_month.stopLoadMore();
		NetworkConnection(false);
		
	}
	
	/**
	 * Serialized with Gson into the "param" extra of the store page; only id and isShake are set
	 * in this screen.
	 */
	class sellerInfo
	{
		public String seller_id;
		public String store_name;
		public String icon;
		public String id;
		public String isShake;
	}
}
