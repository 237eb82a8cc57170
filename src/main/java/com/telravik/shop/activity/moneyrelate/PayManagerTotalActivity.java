/*
 * Menu screen with two rows: one opens PayManagerActivity to change the pay password, and the
 * other opens IdentPasswordActivity to reset it. Both rows get their click listener from click1,
 * which picks the target by the id of the tapped view.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.setup.PayManagerActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 修改&重置密码界面
 */
public class PayManagerTotalActivity extends OgowBaseActivity{
	Button 			   bt_pay_total_back;//返回按钮
	LinearLayout 	   ll_pay_total_password;//修改支付密码布局
	LinearLayout 	   ll_pay_total_nopass;//重置支付密码布局

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_manager_total;
	}
	@Override
	protected void initViews() {
		super.initViews();
		getResoce();
		intview();
	}
	
	/**组件初始化*/
	private void getResoce() {
		bt_pay_total_back      = (Button) findViewById(R.id.bt_pay_total_back);
		ll_pay_total_password  = (LinearLayout) findViewById(R.id.ll_pay_total_password);
		ll_pay_total_nopass    = (LinearLayout) findViewById(R.id.ll_pay_total_nopass);
	}
	
	/**添加监听事件*/
	private void intview() {
		new BackHelper(bt_pay_total_back, this);
		click1(ll_pay_total_password   , PayManagerActivity.class);
		click1(ll_pay_total_nopass     , IdentPasswordActivity.class);
	}
	
	/**若点击了修改支付密码布局，则显示跳转到设置界面*/
	private void click1(View b, Class c){
		b.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The target depends only on the view id, so a view with any other id does nothing
				// when tapped.
				switch ( v.getId() ){
				case R.id.ll_pay_total_password:
					startActivity(new Intent(PayManagerTotalActivity.this,PayManagerActivity.class));
					break;
				case R.id.ll_pay_total_nopass:
					Intent i = new Intent(PayManagerTotalActivity.this,IdentPasswordActivity.class);
					Bundle bundle = new Bundle();
					// IdentPasswordActivity receives ActivityName set to
					// "PayManagerTotalActivity", so it can tell which screen opened it.
					bundle.putString("ActivityName", "PayManagerTotalActivity");
					i.putExtras(bundle);
					startActivity(i);
					break;
				}
			}
		});
	}
	
}
