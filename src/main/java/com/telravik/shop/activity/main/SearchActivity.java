/*
 * Search screen that shows recommended keywords and saved history as wrapping rows of tags, plus a
 * live completion list under the input. On start it requests recommendations (type 1). On every
 * resume it reloads history from preferences, where it is stored as a JSON list under "SearchKey",
 * and raises the keyboard. Each non-empty text change sends a completion request (type 2) on its
 * own thread, and a UI-thread Handler applies the result. Tapping a tag or a completion, or
 * pressing the search key, goes through setInfo, which opens the result screen and moves the
 * keyword to the front of history through addHotKey.
 */
package com.telravik.shop.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends OgowBaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

	private SearchActivity mActivity;
	private EditText search_et_input;
	private Button search_btn_back;
	private ListView listView_search_tip;

	/**
	 * Holds the last server message or error text, which is shown in toasts.
	 */
	private String getMessage="";

	private AutoLinearLayout re_layout_search;
	private AutoLinearLayout llayout;
	private AutoLinearLayout llayoutRecommend;
	private AutoRelativeLayout rlayout_history;
	/**
	 * The same endpoint serves both request types; the "type" form field selects one.
	 */
	private String url_shop_like=GlobelVariable.App_url+"search_before";

	DisplayMetrics dm;
	/**
	 * Reassigned on every request build. A request list keeps its own pair objects, so reassigning
	 * these fields later never changes a list that a worker thread is already sending.
	 */
	NameValuePair type;
	NameValuePair uid;
	NameValuePair key;
	TextView textClear;
	AlertDialog dialog = null;
	/**
	 * Matches the "type" value the server uses for recommendations.
	 */
	private  final int GUESS_LIKE=1;

	private SearchNewAdapter searchNewAdapter;
	/**
	 * Backs the completion ListView. onItemClick indexes into it, so it must always be replaced
	 * together with the adapter.
	 */
	ArrayList<info> list_search = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_seach;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		listView_search_tip.setOnItemClickListener(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent = getIntent();

		mActivity = this;
		dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		listView_search_tip = (ListView) findViewById(R.id.listView_search_tip);
		search_et_input = (EditText) findViewById(R.id.search_et_input);
		// This activity's own TextWatcher methods are empty; the anonymous watcher added below
		// does the work.
		search_et_input.addTextChangedListener(this);
		search_et_input.setOnEditorActionListener(this);

		if (intent != null) {
			search_et_input.setText("");
		}

        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change starts its own request thread. Only a response whose
                // key still matches the input fills the list.
                if (s.length() > 0) {
                    // Typing "ab" sends one request for "a" and another for "ab". If the "a" reply
                    // arrives last, the key check in interactive discards it.
                    NetworkConnection(2, s.toString());
                    listView_search_tip.setVisibility(View.VISIBLE);
                } else {
                    listView_search_tip.setVisibility(View.GONE);
                }
            }
        });


		// initView must run before onResume, because GetHistory uses llayout and rlayout_history,
		// which are looked up there.
		initView();
		initData();


	}

	private void initData() {
		NetworkConnection(GUESS_LIKE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// History is re-read on every resume, so keywords saved by searches made before leaving
		// show up on return.
		GetHistory();
		search_et_input.setText("");

		// The delay gives the window time to take focus, since showSoftInput has no effect on an
		// unfocused view. The task is posted to the view, so it runs on the UI thread.
		search_et_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != search_et_input && null != search_et_input.getContext()) {
					InputMethodManager inputManager = (InputMethodManager) search_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(search_et_input, 0);
				}
			}
		}, 500);
	}

	/*
	 * 获取以前保存的记录
	 */
	public void GetHistory(){
		String searchkey = PreferencesUtils.getString(mActivity, "SearchKey");
		Gson gson = new Gson();
		Type myClass = new TypeToken<ArrayList<info>>() {}.getType();
		try {
			ArrayList<info> items = gson.fromJson(searchkey, myClass);
			// A null or empty parsed list hides both history views.
			if (null != items && items.size()>0) {
				// isHis true makes a tapped history tag move to the front of history.
				addTip(llayout, items,true);
				rlayout_history.setVisibility(View.VISIBLE);
				llayout.setVisibility(View.VISIBLE);
			}else{
				llayout.setVisibility(View.GONE);
				rlayout_history.setVisibility(View.GONE);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Posts type=mark, uid and key. uid is PersonInfoHelper.getId() only when getCode() is "1";
	 * otherwise it is sent empty.
	 */
	private void NetworkConnection(int mark, String key_in) {
		ArrayList<NameValuePair> search_list = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			type = new BasicNameValuePair("type", String.valueOf(mark));//1猜你喜欢 2搜索补全
			if (PersonInfoHelper.getCode().equals("1")) {
				uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			}else {
				uid = new BasicNameValuePair("uid", "");
			}
			key = new BasicNameValuePair("key", key_in);
			// The order type, uid, key matters: interactive reads the key back as list.get(2).
			search_list.add(type);
			search_list.add(uid);
			search_list.add(key);
			interactive(url_shop_like, search_list, mark);
		} else {
			// When offline, no request is sent, and the completion list keeps whatever it showed
			// before.
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	public void NetworkConnection(int mark) {
		ArrayList<NameValuePair> search_list = new ArrayList<NameValuePair>();
		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
			// Only mark 1 builds a request here; any other value does nothing beyond the network
			// check.
			if (mark == 1) {
				type = new BasicNameValuePair("type", "1");//1猜你喜欢 2搜索补全
				if (PersonInfoHelper.getCode().equals("1")) {
					uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
				}else {
					uid = new BasicNameValuePair("uid", "");
				}
				key = new BasicNameValuePair("key", "");
				search_list.add(type);
				search_list.add(uid);
				search_list.add(key);
				interactive(url_shop_like, search_list, mark);
			}

		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each position maps into list_search because the list and its adapter are always replaced
		// together.
		String searchKey = list_search.get(position).field;
		search_et_input.setText(searchKey);
		// The input now holds the keyword, so setInfo also records it in history.
		setInfo(searchKey);
	}


	// 查询

	/**
	 * 请求搜索接口：mark 为 1 时加载猜你喜欢，为 2 时加载搜索补全
	 *
	 * @param url
	 * @param list
	 * @param mark
	 */
	private void interactive(final String url, final List<NameValuePair> list,
							 final int mark) {
		// A Handler built without a Looper binds to the calling thread, which is the UI thread
		// here, so handleMessage can update views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				System.out.println("Str:///" + str);
				// A result of exactly "1" is treated as a failed request.
				if (str.equals("1")) {
					getMessage="网络出错";
					OgowUtils.toastShort(getMessage);
				} else if (mark == 1) {
					// 猜你喜欢
					Gson gson = new Gson();
					try {
						hotRem mhotRem = gson.fromJson(str, hotRem.class);
						// The message is kept so it can be toasted when the code is not "1".
						getMessage = mhotRem != null ? mhotRem.msg : "网络出错";
						if (mhotRem!=null&&"1".equals(mhotRem.code)) {
							if (mhotRem.data!=null&&mhotRem.data.search_recommend!=null&&mhotRem.data.search_recommend.size()>0) {
								// Recommendations are drawn with isHis true, so tapping one also
								// adds it to history.
								addTip(llayoutRecommend,mhotRem.data.search_recommend,true);
							}
						} else {
							OgowUtils.toastShort(getMessage);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						getMessage="网络出错";
					}
				}else if(mark == 2 && list.get(2).getValue().equals(search_et_input.getText().toString())){
					//搜索补全
					Gson gson = new Gson();
					try {
						search msearch = gson.fromJson(str, search.class);
						getMessage = msearch != null ? msearch.msg : getMessage;
						if (msearch!=null&&"1".equals(msearch.code)) {
							if (msearch.data!=null&&msearch.data.size()>0) {
								// A fresh list and a new adapter replace the old ones together, so
								// onItemClick indexes the same data the ListView is showing.
								list_search = new ArrayList<>();
								for(search_item msearch_item : msearch.data){
									list_search.add(new info(msearch_item.goods_name,msearch_item.goods_id));
								}
								searchNewAdapter = new SearchNewAdapter(mActivity,list_search,false);
								if (null != listView_search_tip) {
									listView_search_tip.setAdapter(searchNewAdapter);
								}

							}else{
								// On an empty result or a non-"1" code the list is cleared, so
								// stale completions disappear.
								list_search.clear();
								searchNewAdapter = new SearchNewAdapter(mActivity,list_search,false);
								if (null != listView_search_tip) {
									listView_search_tip.setAdapter(searchNewAdapter);
								}
							}
						} else {
							list_search.clear();
							searchNewAdapter = new SearchNewAdapter(mActivity,list_search,false);
							if (null != listView_search_tip) {
								listView_search_tip.setAdapter(searchNewAdapter);
							}
						}
						searchNewAdapter.notifyDataSetChanged();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						getMessage="网络出错";
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				}
			}
		};

		// Every call starts a new thread with no cancellation, so replies can arrive in any order.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list, mActivity);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
		mThread.start();
	}

	// 动态添加TextView
	public void addTip(final LinearLayout layout,ArrayList<info> items,final boolean isHis) {
		// Each call rebuilds the whole tag area from scratch.
		layout.removeAllViews();
		int line = 0;
		int screenWidth = dm.widthPixels;
		// Usable row width is the screen width minus 14dp. For example, 1080px at density 3 gives
		// 1080 - 42 = 1038px.
		int displayWidth = screenWidth - (int) (14 * dm.density);

		int subTitleWidthCount = 0;
		LinearLayout llayoutSubTitle = new LinearLayout(mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (6 * dm.density);
		llayoutSubTitle.setLayoutParams(params);
		llayoutSubTitle.setOrientation(LinearLayout.HORIZONTAL);
		llayoutSubTitle.setGravity(Gravity.CENTER);
		layout.addView(llayoutSubTitle);

		// 添加 标签
		for (int i = 0; i < items.size(); i++) {
			final TextView textSort = new TextView(getBaseContext());
			LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// This 10dp left margin is why 10dp is added to each measured width below.
			paramsText.leftMargin = (int) (10 * dm.density);
			textSort.setLayoutParams(paramsText);

			textSort.setBackgroundResource(R.drawable.tag_gray_bg);
			textSort.setPadding((int) (10 * dm.density),
					(int) (6 * dm.density), (int) (10 * dm.density),
					(int) (6 * dm.density));
			textSort.setTextColor(mActivity.getResources().getColor(
					R.color.textColorLeft));
			textSort.setSingleLine();
			textSort.setEllipsize(TextUtils.TruncateAt.END);
			textSort.setGravity(Gravity.CENTER);

			if (items.get(i).field.toString().length() > 4) {
				textSort.setText(items.get(i).field.toString());
			} else {
				textSort.setText(items.get(i).field.toString());
			}

			// 为每个分类标签添加 分类的点击事件处理
			textSort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String keyword = textSort.getText().toString();
					if (isHis) {
						addHotKey(keyword);
					}
					setInfo(keyword);
				}
			});

			// 手动添加测量
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			/** 测量View的宽高 */
			textSort.measure(w, h);
			// For example, a 200px tag at density 3 occupies 200 + 30 = 230px of the row.
			int textSortMeasuredWidth = textSort.getMeasuredWidth()
					+ (int) (10 * dm.density);

			// 当前行放不下时换行，最多再换 3 行
			if (subTitleWidthCount + textSortMeasuredWidth > displayWidth) {
				if(line>=3){
					return;
				}
				llayoutSubTitle = new LinearLayout(mActivity);
				LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsNew.topMargin = (int) (6 * dm.density);
				llayoutSubTitle.setLayoutParams(paramsNew);
				llayoutSubTitle.setOrientation(LinearLayout.HORIZONTAL);
				llayoutSubTitle.setGravity(Gravity.CENTER);

				layout.addView(llayoutSubTitle);
				subTitleWidthCount = 0;
				line++;
			}

			llayoutSubTitle.addView(textSort);
			subTitleWidthCount += textSortMeasuredWidth;
		}
	}

    /**
     * Reads the stored JSON history, removes an existing entry equal to key, puts key at the front
     * and writes the list back.
     */
    public void addHotKey(String key) {
        String searchkey = PreferencesUtils.getString(SearchActivity.this, "SearchKey");
        info minfo = new info(key);
        Gson gson = new Gson();
        Type myClass = new TypeToken<ArrayList<info>>() {
        }.getType();
        ArrayList<info> items = null;
        try {
            items = gson.fromJson(searchkey, myClass);
            if (null != items && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if(items.get(i).field.equals(key)){
                        // Only the first matching entry is removed before the loop stops.
                        items.remove(i);
                        break;
                    }
                }
                items.add(0, minfo);
            } else {
                items = new ArrayList<info>();
                items.add(minfo);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        }


        // 历史记录最多保留 20 条
        if (items.size() == 21) {
            items.remove(20);
        }
        // Copies only field, so goods_id is never written to the stored history.
        List<info> jsonlist = new ArrayList<info>();
        for (info itemData : items) {
            info p = new info(itemData.field);
            jsonlist.add(p);
        }
        String json = new Gson().toJson(jsonlist);
        PreferencesUtils.putString(SearchActivity.this, "SearchKey", json);
    }


	private void initView() {
		llayout = (AutoLinearLayout) findViewById(R.id.llayout);
		rlayout_history=(AutoRelativeLayout) findViewById(R.id.rlayout_history);
		llayoutRecommend = (AutoLinearLayout) findViewById(R.id.llayoutRecommend);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		textClear = (TextView) findViewById(R.id.textClear);
		re_layout_search = (AutoLinearLayout) findViewById(R.id.re_layout_search);
		search_btn_back=(Button) findViewById(R.id.search_btn_back);
		search_btn_back.setOnClickListener(this);
		re_layout_search.setOnClickListener(this);
		textClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
			}
		});
	}

	/**
	 * Asks for confirmation. Confirming writes an empty string to SearchKey and hides the history
	 * views; the old tag views stay inside llayout, hidden.
	 */
	public void clear() {
		dialog = new AlertDialog.Builder(mActivity).create();
		// show() runs first because AlertDialog installs its own layout when it is first shown,
		// which would replace content set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_prompt_login);
		window.setGravity(Gravity.CENTER);
		// The dialog is 2/3 of the screen width and 1/6 of its height. On a 1080x1920 screen that
		// gives 720x320.
		window.setLayout(ScreenUtil.getScreenWidth(mActivity) * 2 / 3,
				ScreenUtil.getScreenHeight(mActivity) / 6);
		TextView tip=(TextView) window.findViewById(R.id.tv_prompt_login);
		Button bt_cancel_prom = (Button) window
				.findViewById(R.id.bt_cancel_prom);
		Button bt_ensure_pro = (Button) window
				.findViewById(R.id.bt_ensure_pro);
		tip.setText("您是否确认清空最近搜索？");
		bt_cancel_prom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bt_ensure_pro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreferencesUtils.putString(v.getContext(),
                        "SearchKey", "");
				llayout.setVisibility(View.GONE);
				rlayout_history.setVisibility(View.GONE);
				dialog.dismiss();
			}
		});


	}

	public void setInfo(String s) {
		if (TextUtils.isEmpty(s)) {
			OgowUtils.toastLong("请输入关键字！");
		} else {
			ContainerActivity_.intent(SearchActivity.this)
					.url("ylmg://goods_show_linear?title="+Uri.encode(Uri.encode(s))+"&gridRow=2&headerType=type_search_result")
					.start();
			// This records the input box text, not s. When a tag is tapped while other text is
			// typed, that typed text is what gets recorded here.
			if(!TextUtils.isEmpty(search_et_input.getText().toString())) {
				SearchActivity.this.addHotKey(search_et_input.getText().toString());
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) search_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			if (search_et_input.getText().toString().equals("")) {
				OgowUtils.toastLong("请输入关键字！");
			} else {
				setInfo(search_et_input.getText().toString());
			}
		}
		// Returns true for every editor action, so no action falls through to default handling.
		return true;
	}

    // 搜索填充器
    private class SearchNewAdapter extends BaseAdapter {

        private ArrayList<info> mList = new ArrayList<info>();
        private Context mContext;
        private boolean isShowRight = false;
        private OnItemSelectStateChangedListener mItemListener;

        public SearchNewAdapter(Context context, ArrayList<info> list, boolean showRight) {
            isShowRight = showRight;
            this.mContext = context;
            // The list is stored by reference, so clearing list_search also empties this adapter.
            this.mList = list;
        }

        public void setOnItemSelectStateChangedListener(OnItemSelectStateChangedListener listener) {
            this.mItemListener = listener;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return CollectionUtils.isEmpty(mList) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class SearchViewHolder {
            public TextView text_left;
            public ProgressBar pb_bar;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SearchViewHolder holder;
            // New rows are inflated only when no recycled view is supplied; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_hot_tip, null);
                holder = new SearchViewHolder();
                holder.text_left = (TextView) convertView.findViewById(R.id.text_left);
                holder.pb_bar = (ProgressBar) convertView.findViewById(R.id.pb_bar);
                convertView.setTag(holder);
            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }
            holder.text_left.setText(mList.get(position).field);
            return convertView;
        }
    }

	/**
	 * Holds one keyword. Gson uses it both to store history and to parse search_recommend from the
	 * server.
	 */
	class info {
		// 搜索关键字
		public String field;
		public String goods_id;
		
		info(String field){
			this.field = field;
		}
		
		info(String field,String goods_id){
			this.field=field;
			this.goods_id=goods_id;
		}
	}

	class list_like {
		public String goods_id;
		public String Price;
		public String wlPrice;
		public String scPrice;
		public String default_image;
		public String goods_name;
	}

	class like {
		// 猜你喜欢
		public String code;
		public String msg;
		public ArrayList<list_like> list;
	}

	class data_info {
		// 推荐内容
		public ArrayList<info> search_recommend;
		public like goods_recommend;
	}


	/**
	 * Response shape for type 1; code "1" means success.
	 */
	class hotRem {
		public String code;
		public String msg;
		public data_info data;
	}

	class search_item{
		public String goods_id;
		public String goods_name;
	}

	/**
	 * Response shape for type 2; each item supplies the name shown in the completion list and the
	 * goods id.
	 */
	class search{
		//搜索补全
		public String code;
		public String msg;
		public ArrayList<search_item> data;
	}
}
