/*
 * Lets the user pick one of five fixed password-free amounts, 200 to 2000, and marks the chosen
 * tile with a check. The "get_money" extra sets both the starting mark and the amount to compare
 * against. Tapping a tile updates send_money. The finish key sends uid, ticket, is_change and
 * money to the server only when the pick differs from the starting amount. mHandler reads the
 * reply and returns result 12 with the new amount on success; the back key, or finishing with no
 * change, returns result 11.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置免密额度
 */
public class SelectNumActivity extends OgowBaseActivity {
	TextView tv_select_back;//返回键
	TextView tv_select_finished;//完成键
	RelativeLayout rl_select_num_twohun;//200
	RelativeLayout rl_select_num_fivehun;//500
	RelativeLayout rl_select_num_eighthun;//800
	RelativeLayout rl_select_num_tenhun;//1000
	RelativeLayout rl_select_num_twentyhun;//2000
	ImageView iv_select_twohun;//200后面的勾
	ImageView iv_select_fivehun;//500后面的勾
	ImageView iv_select_eighthun;//800后面的勾
	ImageView iv_select_tenhun;//1000后面的勾
	ImageView iv_select_twentyhun;//2000后面的勾
	/**
	 * Holds uid and ticket from getRes, plus the current is_change and money pairs, which the
	 * finish handler replaces on every send so the list never carries two amounts.
	 */
	List<NameValuePair> nopassChange;//连接网络传的值

	private String url_nopassChange = GlobelVariable.App_url +"change_mm";
	private JSONObject mJsonObject;
	String state = "";
	String getMessage ="";
	/**
	 * get_money keeps the amount received from the caller, and send_money holds the current pick
	 * in the same "500.00" form; the finish handler compares the two to decide whether a request
	 * is needed.
	 */
	String get_money = "";
	String send_money;
	/**
	 * is_change and money stay null until the first send and are kept as fields so the next send
	 * can remove these exact objects from nopassChange.
	 */
	NameValuePair uid,ticket,is_change,money;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_num;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getRes();
		initDataAndView();
	}

	private void getRes() {
		tv_select_back = (TextView) findViewById(R.id.tv_select_back);
		tv_select_finished = (TextView) findViewById(R.id.tv_select_finished);
		rl_select_num_twohun = (RelativeLayout) findViewById(R.id.rl_select_num_twohun);
		rl_select_num_fivehun = (RelativeLayout) findViewById(R.id.rl_select_num_fivehun);
		rl_select_num_eighthun = (RelativeLayout) findViewById(R.id.rl_select_num_eighthun);
		rl_select_num_tenhun = (RelativeLayout) findViewById(R.id.rl_select_num_tenhun);
		rl_select_num_twentyhun = (RelativeLayout) findViewById(R.id.rl_select_num_twentyhun);
		iv_select_twohun = (ImageView) findViewById(R.id.iv_select_twohun);
		iv_select_fivehun = (ImageView) findViewById(R.id.iv_select_fivehun);
		iv_select_eighthun = (ImageView) findViewById(R.id.iv_select_eighthun);
		iv_select_tenhun = (ImageView) findViewById(R.id.iv_select_tenhun);
		iv_select_twentyhun = (ImageView) findViewById(R.id.iv_select_twentyhun);
		nopassChange = new ArrayList<NameValuePair>();
		uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		nopassChange.add(uid);
		nopassChange.add(ticket);
	}

	private void initDataAndView() {
		get_money = getIntent().getStringExtra("get_money");
		// Matching is on exact text: "200.00" marks the first tile, while "200" or "200.0" match
		// no branch and leave the marks as the layout defines them.
		send_money = get_money;
		if("200.00".equals(send_money)){
			setImagesGone();
			iv_select_twohun.setVisibility(View.VISIBLE);
		}else if("500.00".equals(send_money)){
			setImagesGone();
			iv_select_fivehun.setVisibility(View.VISIBLE);
		}else if("800.00".equals(send_money)){
			setImagesGone();
			iv_select_eighthun.setVisibility(View.VISIBLE);
		}else if("1000.00".equals(send_money)){
			setImagesGone();
			iv_select_tenhun.setVisibility(View.VISIBLE);
		}else if("2000.00".equals(send_money)){
			setImagesGone();
			iv_select_twentyhun.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		viewClick(tv_select_back);
		viewClick(tv_select_finished);
		viewClick(rl_select_num_twohun);
		viewClick(rl_select_num_fivehun);
		viewClick(rl_select_num_eighthun);
		viewClick(rl_select_num_tenhun);
		viewClick(rl_select_num_twentyhun);
	}

	private void viewClick(View view){
		view.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()){
				case R.id.tv_select_back:
					setResult(11);
					finish();
					break;
				case R.id.tv_select_finished:
					if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
						// An unchanged pick sends no request and leaves the same way as the back
						// key, with result 11.
						if(send_money.equals(get_money)){
							setResult(11);
							finish();
							break;
						}
						// Removing the previous pairs first stops repeated presses, for example
						// after a failed reply, from stacking duplicate money entries; on the
						// first press both are null and ArrayList.remove(null) simply returns
						// false.
						nopassChange.remove(is_change);
						nopassChange.remove(money);
						is_change = new BasicNameValuePair("is_change", "1");
						money = new BasicNameValuePair("money", send_money);
						nopassChange.add(is_change);
						nopassChange.add(money);
						// mHandler accepts a success only when msg.arg1 is 2, the same number
						// passed here.
						new ThreadHelper().interactive(SelectNumActivity.this, url_nopassChange, nopassChange, mHandler, true, 2);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}
					break;
				case R.id.rl_select_num_twohun:
					// numSelected hides all five marks before this line shows the tapped one, so
					// exactly one check is visible afterwards.
					numSelected(200);
					iv_select_twohun.setVisibility(View.VISIBLE);
					break;
				case R.id.rl_select_num_fivehun:
					numSelected(500);
					iv_select_fivehun.setVisibility(View.VISIBLE);
					break;
				case R.id.rl_select_num_eighthun:
					numSelected(800);
					iv_select_eighthun.setVisibility(View.VISIBLE);
					break;
				case R.id.rl_select_num_tenhun:
					numSelected(1000);
					iv_select_tenhun.setVisibility(View.VISIBLE);
					break;
				case R.id.rl_select_num_twentyhun:
					numSelected(2000);
					iv_select_twentyhun.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	private void numSelected(int moneyNum){
		// For example, 800 becomes "800.00", the same form as the incoming extra, so the equals
		// check in the finish handler compares like with like.
		send_money = moneyNum+".00";
		setImagesGone();
	}

	private void setImagesGone(){
		iv_select_twohun.setVisibility(View.GONE);
		iv_select_fivehun.setVisibility(View.GONE);
		iv_select_eighthun.setVisibility(View.GONE);
		iv_select_tenhun.setVisibility(View.GONE);
		iv_select_twentyhun.setVisibility(View.GONE);
	}
	//匿名内部类
	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str = (String) msg.obj;
			// A bare "1" in place of a JSON body is treated as a transport failure.
			if (str.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);

			} else {
				try {
					mJsonObject = new JSONObject(str);
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// Server code "1" means success; any other code shows the server's msg text
					// and keeps the screen open for another try.
					if(state.equals("1")){
						if(msg.arg1 == 2){
							OgowUtils.toastShort("免密金额修改成功");
							Intent intent2 = new Intent();
							// Result 12 carries the new amount back to the caller, separate from
							// the 11 used when nothing changed.
							intent2.putExtra("send_money",send_money);
							setResult(12,intent2);
							finish();
						}
					}else{
						OgowUtils.toastShort(getMessage);
					}
				} catch (JSONException e) {
					getMessage = "网络出错";
					OgowUtils.toastShort(getMessage);
					e.printStackTrace();
				}
			}
		}
	};
}
