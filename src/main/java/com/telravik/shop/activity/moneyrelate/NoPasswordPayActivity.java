/*
 * Shows and changes the user's password-free payment setting. On start it posts uid and ticket to
 * the is_mm endpoint, and the reply sets the switch, the limit text and whether the limit row is
 * visible. Toggling the switch posts the same list with is_change and money added, and a rejected
 * toggle flips the switch back. The shared nopassQuery list, the get_money limit and the
 * isChangedFromDataRequest flag tie the listener, the Handler and onActivityResult together.
 * Tapping the limit row opens SelectNumActivity, whose result code 12 replaces the limit shown.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.CheckSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免密支付开关
 */
public class NoPasswordPayActivity extends OgowBaseActivity {
	
	Button 					 bt_nopass_back;//返回按钮
 	CheckSwitchButton 		sw_nopass;//免密支付按钮
	LinearLayout 			ll_nopass_num;//免密支付金额布局
	TextView 				tv_nopass_num;//免密支付金额文本
	TextView 				tv_nopass_tips;//免密支付提醒文本
	/**{code:1 ,msg:"",data:{"is_mm":"1\/0","mm_money":" 金额"}}*/
	
	NameValuePair			uid;//  	必选 	   用户ID
	NameValuePair			ticket; // 	必选 	     密钥
	NameValuePair			is_change; //	必选	修改标记（免密标记1=开通，2=关闭）
	NameValuePair			money;//	必选	免密额度
	private JSONObject   mJsonObject;
	/**
	 * The status query and the toggle request both go to this one endpoint; only the extra
	 * is_change and money parameters tell them apart.
	 */
	private String url_nopassQuery = GlobelVariable.App_url+"is_mm";
	List<NameValuePair>     nopassQuery;//存放参数
	String state = "";//请求标识
	String getMessage = "";
    String is_mm;//是否免密标记
    String mm_money = "";//免密金额
    /**
     * This is the limit shown on screen and sent with the next toggle. It starts from the server's
     * mm_money and is replaced by a value picked in SelectNumActivity.
     */
    String get_money = "";//免密支付金额
    String send_money= "";//修改后的免密金额
    /**
     * It is set just before the code itself calls setChecked, so the listener sees it, clears it
     * and does not send a toggle request.
     */
    private boolean isChangedFromDataRequest = false;//开关状态是否由数据请求改变
	@Override
	protected int getLayoutId() {
		return R.layout.activity_nopassword_pay;
	}
	@Override
	protected void initViews() {
		super.initViews();
		getResoce();
		intview();
	}
	/**组件初始化*/
	private void getResoce() {
		bt_nopass_back 		   = (Button) findViewById(R.id.bt_nopass_back);
		sw_nopass    		   = (CheckSwitchButton) findViewById(R.id.sw_nopass);
		ll_nopass_num 	       = (LinearLayout) findViewById(R.id.ll_nopass_num);
		tv_nopass_num 	       = (TextView) findViewById(R.id.tv_nopass_num);
		tv_nopass_tips 	       = (TextView) findViewById(R.id.tv_nopass_tips);
		// The list starts with only uid and ticket, which is exactly what the first status query
		// in dataRequest sends.
		nopassQuery	           = new ArrayList<NameValuePair>();
		uid  				   = new BasicNameValuePair("uid",PersonInfoHelper.getId());
		ticket                 = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
		nopassQuery.add(uid);
		nopassQuery.add(ticket);
	}
	/**设置监听事件*/
	private void intview() {
		new BackHelper(bt_nopass_back, this);
		sw_nopass.setChecked(false);//初始化开关状态为关闭
		setViewsGone();//初始化为隐藏布局
		sw_nopass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked){
				// A change made by the Handler only resets the flag here, and nothing is sent.
				if(isChangedFromDataRequest){
					isChangedFromDataRequest = false;
				  }else{				
					initGetMoney();
					initViewsContent();
					// Removing the previous pairs keeps at most one is_change and one money entry
					// in the shared list. On the first toggle both are still null, so nothing
					// matches and nothing is removed.
					nopassQuery.remove(is_change);
					nopassQuery.remove(money);
					// initGetMoney has just replaced an empty or "null" limit, so money is never
					// sent empty.
					money = new BasicNameValuePair("money", get_money);
					if(isChecked){
						setViewsVisible();//显示金额布局
						// is_change 1 asks to turn the feature on, and 2 asks to turn it off.
						is_change = new BasicNameValuePair("is_change","1");					
					}else{
						setViewsGone();//隐藏金额布局
						is_change = new BasicNameValuePair("is_change","2");
					}
					nopassQuery.add(is_change);
					nopassQuery.add(money);
					// The last argument, 2, marks this as a toggle, so the Handler can undo the
					// switch if the server rejects it.
					new ThreadHelper().interactive(NoPasswordPayActivity.this
							, url_nopassQuery, nopassQuery, mHandler, true, 2);
			    }
			}
		}, this);
		ll_nopass_num.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setClass(NoPasswordPayActivity.this, SelectNumActivity.class);
				intent.putExtra("get_money", get_money);
				// Request code 1; the chosen amount comes back through onActivityResult.
				startActivityForResult(intent, 1);
			}		
		});
		// This runs after the listener is attached, so the reply's setChecked calls pass through
		// that listener.
		dataRequest();
	}
	
	final Handler mHandler = new Handler(){//接收回调数据
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply of "1" is treated as a network failure. Anything else is parsed as JSON with
			// code, msg and data.
			String str = (String) msg.obj;
			if( str.equals("1") ) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {
				try{
					mJsonObject = new JSONObject(str);
					state = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");
					// A non-1 code on a toggle (arg1 2) flips the switch back to the state it had
					// before the user tapped it. The flag stops that flip from sending another
					// request.
					if( !state.equals("1") && msg.arg1 == 2 ) {
						OgowUtils.toastShort(getMessage);
						boolean reverted = !sw_nopass.isChecked();
						isChangedFromDataRequest = true;
						sw_nopass.setChecked(reverted);
						if(reverted){
							setViewsVisible();
						}else{
							setViewsGone();
						}
					}
					if( state.equals("1") ) {
						switch(msg.arg1){
						// arg1 1 is the status query from dataRequest. A successful toggle (arg1
						// 2) matches no case and leaves the switch as the user set it.
						case 1:
							JSONObject data = mJsonObject.getJSONObject("data");//获取数据体
							is_mm   = data.getString("is_mm");
							mm_money = data.getString("mm_money");
							get_money = mm_money;
							initGetMoney();
							initViewsContent();
							// is_mm "0" means off, and any other value counts as on. For example,
							// {"is_mm":"1","mm_money":"null"} turns the switch on and shows
							// 200.00元/笔.
							if("0".equals(is_mm)){
								sw_nopass.setChecked(false);
								setViewsGone();
							}else{
								isChangedFromDataRequest = true;//若已开启免密支付，则开关默认为开启
								sw_nopass.setChecked(true);
								setViewsVisible();
							}
						    break;
						}	
					} 					
			    }catch ( JSONException e ) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
				e.printStackTrace();
			   }
		  }
		}
	};
	
	/**若从data中取得免密金额为空，则赋初值为200*/
	private void initGetMoney(){
		// Both the literal string "null" and an empty string fall back to 200.00; for example, a
		// server value of "null" becomes a 200.00 limit.
		if(get_money.equals("null") || TextUtils.isEmpty(get_money)){
			get_money = "200.00";
			}
	}
	
	/**初始化金额布局和提示文本内容*/
	private void initViewsContent(){
		tv_nopass_num.setText(get_money + "元/笔");
		String tips = "金额<=" + get_money + "元/笔时，无需输入支付密码";
		tv_nopass_tips.setText(tips);
	}
	
	/**当选择免密支付，显示该布局所有内容*/
	private void setViewsVisible(){
		ll_nopass_num.setVisibility(View.VISIBLE);
    	tv_nopass_tips.setVisibility(View.VISIBLE);
	}
	
	/**当关闭免密支付，隐藏该布局所有内容*/
	private void setViewsGone(){
		ll_nopass_num.setVisibility(View.GONE);
    	tv_nopass_tips.setVisibility(View.GONE);
	}
	
	/**检查是否打开了网络链接，若打开则获取免密支付状态，反之开启提醒*/
	private void dataRequest(){
		if(NetworkUtils.checkNetworkConnection(getApplicationContext())) {	
        	 new ThreadHelper().interactive(NoPasswordPayActivity.this
        			 , url_nopassQuery, nopassQuery, mHandler, true, 1);
           }else {
           OgowUtils.toastShort("请打开网络连接");
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
			// Only result code 12 carries a new amount, under the send_money extra. It updates the
			// text only; the server receives it as the money parameter with the next toggle.
			switch (resultCode) { 
			case 0: 
			  break; 
			case 11:
			  break; 
			case 12: 
			  get_money = data.getStringExtra("send_money");
			  initViewsContent();
			  break; 
		}
	}
}
