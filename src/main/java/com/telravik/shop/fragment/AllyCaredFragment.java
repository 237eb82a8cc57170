/*
 * Shows a paged list of followed allies, with pull-to-refresh and load-more. Each request posts
 * uid, act (taken from the launching activity's extras) and a page number through LandServer on a
 * background thread. The raw reply goes back through a Handler to the main thread, where Gson
 * parses it into AllyInfo. A reply with code 1 replaces the list for page 1 or appends to it for
 * later pages. Field i holds the last page that loaded, and the adapter reads the shared
 * list_item, so the adapter is attached only once the first page has arrived.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.friend.AllyDetailActivity;
import com.telravik.shop.bean.AllyInfo;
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

/**
 * 我关注的队员
 */
public class AllyCaredFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	/** 获取我的页面的view **/
	private View mView;
	
	/** 我关注的页面布局 **/
	LinearLayout incomeFrag_lin;
	
	/** 我关注的列表 **/
	private XListView income_list;
	
	/** 我关注的没有数据图片**/
	private ImageView img_no_ally;
	
	/** 我关注的页面适配器 **/
	private AllyCaredAdapter allyCaredAdapter;
	
	/** 存放item里的各个对象 **/
	List<AllyInfo.ListBean> list_item;
	
	/** 我关注的数量 **/
	private int countally;
	
	/**
	 * Holds the last parsed reply; its currentPage and pageCount decide whether load-more stays
	 * enabled.
	 */
	AllyInfo allyInfo;
	
	/** 我关注的list页 **/
	List<NameValuePair> ally_caredfrag;
	
	/** 请求参数的nameValuePair**/	
	NameValuePair uid;
	NameValuePair act;
	NameValuePair page;
	
	/** 跳转前的Bundle**/	
	Bundle b;

	String userid;
	
	JSONArray jsonarray;
	
	/** 当前页数计数**/	
	private int i = 1;
	
	/** 我的队员的url地址 **/
	private String url_myally = GlobelVariable.App_url + "myFriends";
	
	/** 对服务器数据状态判断的变量 **/
	private int state;

	/**
	 * Text for the toast: either a fixed error text or the server's msg field.
	 */
	private String message;
	
	/**
	 * Rebuilt on every request in interactive, so onDestroyView clears only the handler of the
	 * latest request.
	 */
	Handler handler;
	
	/**
	 * Stays null until the first request starts; onDestroyView uses that to know that handler
	 * exists.
	 */
	Runnable runnable;
	
	/** 下拉刷新 **/
	private Handler mHandler;
	/** 是否关注 **/
	private int subscribe;
	
	/** 判断关注队员有无 **/
	private int one_ally;

	/** 关注队员等待条的文字 **/
	private TextView progressbar_text;
	/** 关注队员等待条 **/
	private ProgressBar progressbar;
	/** 工具 **/
	private StringUtils utils = new StringUtils();
	
	private View all_cared_view;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_income, container, false);
        // Must run after mView is set, because initView looks up every child view inside mView.
        initView();
        return mView;
    }

	/** 初始化**/
	private void initView(){
		/** 跳转过来的Bundle **/
		b = getActivity().getIntent().getExtras();
		
		incomeFrag_lin = (LinearLayout)mView.findViewById(R.id.incomeFrag_lin_care);
		
		income_list = (XListView)mView.findViewById(R.id.ally_care_list);
		
		img_no_ally = (ImageView)mView.findViewById(R.id.img_no_ally_care);
		
		// Load-more starts enabled; each successful reply then sets it from the page numbers.
		income_list.setPullLoadEnable(true);
		income_list.setXListViewListener(this);
		income_list.setOnItemClickListener(this);
		
		// Created here but attached only when page 1 arrives, because getCount reads list_item,
		// which is null until then.
		allyCaredAdapter = new AllyCaredAdapter();
		
		// Created on the main thread, so the delayed refresh and load runnables also run there.
		mHandler = new Handler();
		
		/** 网络连接 **/
		NetworkConnection(1);
	}
	
	/** 网络连接 **/
	private void NetworkConnection(int i){
		// getActivity is null once the fragment is detached; the request is then skipped with no
		// message.
		if(getActivity() != null){
			/** 判断网络是否有连接 **/
			if(NetworkUtils.checkNetworkConnection(getActivity().getApplicationContext())){
				/** 获取地址和上传参数 **/
				ally_caredfrag = new ArrayList<NameValuePair>();
				uid = new BasicNameValuePair("uid",PersonInfoHelper.getId());
				// Needs extras on the launching Intent: b comes from getExtras and is dereferenced
				// here.
				act = new BasicNameValuePair("act",b.getString("ally"));
				page = new BasicNameValuePair("page",i+"");
				ally_caredfrag.add(act);
				ally_caredfrag.add(uid);	
				ally_caredfrag.add(page);
				// Both branches pass the page number unchanged; count tells the reply handler
				// whether to replace the list (1) or append to it.
				if(i == 1){
					interactive(url_myally,ally_caredfrag,1);
				}else if(i != 1){
					interactive(url_myally,ally_caredfrag,i);
				}
			}else{
				/** 提示网络连接错误 **/
				OgowUtils.toastShort("请打开网络连接");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle_detail = new Bundle();
	    // Rows are read at position - 1, so tapping position 1 opens list_item[0]; the list's
	    // first data row is expected at position 1.
	    userid = list_item.get(position-1).getId();
	    subscribe = list_item.get(position-1).getSubscribe();
		Intent intent_detail = new Intent(getActivity(),AllyDetailActivity.class);
		bundle_detail.putString("id", userid);
		bundle_detail.putInt("subscribe", subscribe);
		intent_detail.putExtras(bundle_detail);
		startActivity(intent_detail);
	}
	
	/** 客户端与服务器交互 **/
	private void interactive(final String url , final List<NameValuePair> list, final int count) {
		
		// Created on the calling main thread, so handleMessage runs there and may touch views.
		handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // After the view is destroyed, getView is null and the reply is dropped.
                if(getView() == null){
                	return;
                }
                // An empty reply and the exact strings "1" and "2" are treated as transport
                // failures, not as JSON.
                String str = (String) msg.obj;
                /** 判断服务器返回的数据 **/
                if(StringUtils.isEmpty(str)){
                	 message = "网络加载异常";
                	if(getActivity()!=null){
                		OgowUtils.toastShort(message);
                	}
                }else if(str.equals("2")){
                	 message = "服务器页面异常";
                	if(getActivity()!=null){
                		OgowUtils.toastShort(message);
                	}
                	
                }else if(str.equals("1")){
                	 message = "网络加载异常";
                	if(getActivity()!=null){
                		OgowUtils.toastShort(message);
                	}
                	
                }else{
                	Gson gson = new Gson();
	                try {
	                    /** 获取json的状态值，如果为1表示数据获取成功**/
						allyInfo = gson.fromJson(str, AllyInfo.class);
						state = allyInfo.getCode();
						message = allyInfo.getMsg();
						// Only code 1 changes the list. Other codes show the server's message; they
						// and parse exceptions leave the current rows as they are.
						if (state == 1) {
							/** 关注队员列表存在的话，本页隐藏**/
							incomeFrag_lin.setVisibility(View.GONE);

							// For example, currentPage 1 and pageCount 3 keep load-more on; 3 and
							// 3 turn it off. If currentPage is greater than pageCount, neither
							// branch runs and the flag is left as it was.
							double currentPage =   allyInfo.getCurrentPage();
							double pageCount =  allyInfo.getPageCount();
							
							if (count == 1) {
								list_item = null;
								list_item = allyInfo.getList();
								
								one_ally = list_item.size();
								
								// On the last page with zero rows, the placeholder image replaces
								// the list.
								if(currentPage == pageCount){
									if(one_ally == 0){
										income_list.setPullLoadEnable(false);
										img_no_ally.setVisibility(View.VISIBLE);
										income_list.setVisibility(View.GONE);
									}else{
										income_list.setPullLoadEnable(false);
										img_no_ally.setVisibility(View.GONE);
									}
								}else if(currentPage < pageCount){
									income_list.setPullLoadEnable(true);
									img_no_ally.setVisibility(View.GONE);
								}
								
								// Attaching the adapter again makes the list redraw from the new
								// list_item.
								income_list.setAdapter(allyCaredAdapter);
							} else {
								if(currentPage == pageCount){
									income_list.setPullLoadEnable(false);
									img_no_ally.setVisibility(View.GONE);
								}else if(currentPage < pageCount){
									income_list.setPullLoadEnable(true);
									img_no_ally.setVisibility(View.GONE);
								}
								
								// Later pages are appended; setting i to count makes the next
								// load-more ask for count + 1 (page 2 loaded, so page 3 is next).
								list_item.addAll(allyInfo.getList());
								allyCaredAdapter.notifyDataSetChanged();
								i = count;
							}
						} else {
							OgowUtils.toastShort(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
            }
        };
        // The application context is taken on the main thread so the worker thread never calls
        // getActivity; NetworkConnection already checked that it is non-null.
        final Context appContext = getActivity().getApplicationContext();
        new Thread(runnable = new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				// Blocking network call, kept off the main thread; its result, which may be empty,
				// is handed back through handler.
				String result = server.doPost(url, list,appContext);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/** 下拉刷新 **/
	@Override
	public void onRefresh() {
		// Waits 2000 ms on the main thread before reloading from page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Refresh();
				
			}
		}, 2000);
	}
	protected void Refresh() {
		// The indicators are stopped before the request is sent, not when its reply arrives.
		income_list.stopRefresh();
		income_list.stopLoadMore();
		// 刷新后从第一页重新计数
		i = 1;
		NetworkConnection(1);
	}
	/** 加载更多 **/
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
	 * Runs on the main thread after the 2000 ms delay set in onLoadMore.
	 */
	protected void onLoad() {
		// The request asks for page i + 1, so the first load-more after page 1 asks for page 2,
		// then page 3, and so on. i advances only when that page loads.
		NetworkConnection(i + 1);
		// The indicators stop as soon as the request thread starts, while the page is still
		// loading.
		income_list.stopRefresh();
		income_list.stopLoadMore();
	}
	
	/** 关注队员的适配器 **/
	class AllyCaredAdapter extends BaseAdapter{

		/** 在关注里的队员名字 **/
		String cared_ally_name;
		/** 在关注里的队员的微信 **/
		String cared_ally_wechat;
		/** 在关注里的队员的头像 **/
		String ally_cared_image;
		
		int is_active;
		
		String latest_login;
		
		@Override
		public int getCount() {
			// Valid only after page 1 has set list_item, which is why the adapter is attached
			// late.
			return list_item.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null and an id of 0; onItemClick reads list_item directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View list_view = convertView;
			AllyViewHolder holder;
			// A new row view gets a holder so that recycled views skip the findViewById lookups.
			if(list_view == null){
				list_view = View.inflate(getActivity(), R.layout.ally_cared_item, null);
				holder = new AllyViewHolder();
				holder.cared_ally_name = (TextView)list_view.findViewById(R.id.cared_ally_name);
				holder.cared_ally_wechat = (TextView)list_view.findViewById(R.id.cared_ally_wechat);
				holder.ally_cared_image = (SimpleDraweeView)list_view.findViewById(R.id.ally_cared_image);
				holder.ally_phone = (ImageView)list_view.findViewById(R.id.ally_phone);
				holder.textLastTime = (TextView)list_view.findViewById(R.id.textLastTime);
				
				list_view.setTag(holder);
			}else{
				holder = (AllyViewHolder)list_view.getTag();
			}
			
			AllyInfo.ListBean listBean = list_item.get(position);
			
			cared_ally_name = listBean.getNickname();
			
			cared_ally_wechat = listBean.getName();
			
			ally_cared_image = listBean.getImg_s();
			
			is_active = listBean.getIs_active();
			
			latest_login = listBean.getLatest_login();
			
			// An empty or null nickname is shown as an empty string, while the name field is set
			// as is.
			holder.cared_ally_name.setText(StringUtils.isEmpty(cared_ally_name)?"":cared_ally_name);
			
			holder.cared_ally_wechat.setText(cared_ally_wechat);
			
			ImageUtils.getInstance().load(holder.ally_cared_image,ally_cared_image);
			
			// is_active 1 shows the phone2 icon and 0 shows phone; any other value hides the icon
			// but keeps its space (INVISIBLE).
			if(is_active == 1){
				holder.ally_phone.setImageDrawable(getResources().getDrawable(R.drawable.phone2));
				holder.ally_phone.setVisibility(View.VISIBLE);
			}
			else if(is_active == 0){
				holder.ally_phone.setImageDrawable(getResources().getDrawable(R.drawable.phone));
				holder.ally_phone.setVisibility(View.VISIBLE);
			}
			else if(is_active == -1){
				holder.ally_phone.setVisibility(View.INVISIBLE);
			}else{
				holder.ally_phone.setVisibility(View.INVISIBLE);
			}
			// latest_login is passed through the shared StringUtils instance before it is shown.
			holder.textLastTime.setText(utils.getString(latest_login));
			return list_view;
		}

		/** 关注队员ViewHolder **/
		class AllyViewHolder {
			TextView cared_ally_name,cared_ally_wechat,textLastTime;
			SimpleDraweeView ally_cared_image;
			ImageView ally_phone;
		}
	}
	
	@Override
	public void onDestroyView() {
		//移除回调
		if(runnable != null){
			// Drops any reply still queued so that handleMessage cannot run after the view is
			// gone.
			handler.removeCallbacksAndMessages(null);
		}
		// Cancels pending delayed refresh or load-more runnables, which would otherwise touch
		// views that were destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
