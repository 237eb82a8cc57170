/*
 * Return-flow screen where the user either opens the bank card picker or submits and moves on to
 * password verification; both paths start the next screen and finish this one. A public static
 * instance points at the live activity so other screens can reach it, and it is cleared only when
 * the destroyed activity is still the one it refers to.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 返回-选择银行卡
 */
public class ReturnSelectBankActivity extends OgowBaseActivity implements
		View.OnClickListener {
	/** 图片返回 */
	private Button cash_back_return;
	/** 出现选择银行卡 */
	private RelativeLayout incomedetail_layout_return;
	/** 提交 */
	private Button submit_return_cash;
	/** 全局 */
	private Intent intent;
	/**
	 * Set in initViews and cleared in onDestroy.
	 */
	public static ReturnSelectBankActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_return_select_bank;
	}

	@Override
	protected void initViews() {
		super.initViews();
		instance = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// The identity check stops an older instance, destroyed after a newer one has started,
		// from clearing the newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initView() {

		// 返回按钮
		cash_back_return = (Button) findViewById(R.id.cash_back_return);
		// 出现选择银行卡
		incomedetail_layout_return = (RelativeLayout) findViewById(R.id.incomedetail_layout_return);
		//提交
		submit_return_cash=(Button) findViewById(R.id.submit_return_cash);
				
		// set on click event
		submit_return_cash.setOnClickListener(this);
		new BackHelper(cash_back_return, this);
		incomedetail_layout_return.setOnClickListener(this);

	}

	/**
	 * on click method
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 出现选择银行卡 */
		case R.id.incomedetail_layout_return:
			intent = new Intent(ReturnSelectBankActivity.this,
					SelectBankCardActivity.class);
			startActivity(intent);
			// Finishing here means leaving the picker does not come back to this screen.
			finish();
			break;
		/** 图片返回 */
		case R.id.cash_back_return:

			new BackHelper(cash_back_return,this);

			break;
			/** 提交，进入验证密码 */
		case R.id.submit_return_cash:
			intent = new Intent(ReturnSelectBankActivity.this,
					VerifyPasswordActivity.class);
			startActivity(intent);
			// Same as the picker path: the verify screen replaces this one rather than stacking
			// above it.
			finish();
			break;
		default:
			break;
		}

	}

}
