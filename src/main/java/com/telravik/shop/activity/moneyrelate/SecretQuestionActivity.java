/*
 * Collects a six-character security answer and routes it by the "ActivityName" extra of the
 * incoming intent. When that extra is PayManagerActivity, the answer is asked twice: six
 * characters in the first field switch to the second, and the confirm button compares both before
 * passing the answer as "mbpwd" to PayPasswordActivity. For any other caller, the first
 * six-character entry goes straight to PayPasswordActivity. The text watchers and the button share
 * the answers through the checkone and checktwo fields.
 */
package com.telravik.shop.activity.moneyrelate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.view.PasswordInputView;

/**
 * 两次输入密保问题
 */
@SuppressLint("ShowToast")
public class SecretQuestionActivity extends OgowBaseActivity {
	Button back, secret_question_btn_sure;
	/**
	 * bundle holds the incoming extras read in getResoce; bundle_pay is rebuilt for each outgoing
	 * intent.
	 */
	Bundle bundle, bundle_pay;
	TextWatcher watcher;
	PasswordInputView secret_question_Password, secret_question_Password2;
	LinearLayout secret_question_lin1, secret_question_lin2;
	private TextView title_text, sure_text, set_password_text;
	/**
	 * Both start null and are set only when a field reaches six characters; the confirm click
	 * compares them.
	 */
	private String checkone, checktwo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_secret_question;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// getResoce must run first, because intview reads bundle and uses the views found there.
		getResoce();
		intview();
	}

	/**
	 * 获取资源
	 */

	private void getResoce() {
		bundle = this.getIntent().getExtras();
		back = (Button) findViewById(R.id.secret_question_back);
		secret_question_lin1 = (LinearLayout) findViewById(R.id.secret_question_lin1);
		secret_question_lin2 = (LinearLayout) findViewById(R.id.secret_question_lin2);
		secret_question_Password = (PasswordInputView) findViewById(R.id.secret_question_Password);
		secret_question_Password2 = (PasswordInputView) findViewById(R.id.secret_question_Password2);
		secret_question_btn_sure = (Button) findViewById(R.id.secret_question_btn_sure);
	}

	private void intview() {
		title_text = (TextView) findViewById(R.id.title_text);
		sure_text = (TextView) findViewById(R.id.sure_text);
		set_password_text = (TextView) findViewById(R.id.set_password_text);

		// Only the title and hint texts depend on this caller; the watcher's routing checks for
		// PayManagerActivity, so a call from IdentCodeActivity still takes the send-at-once path.
		if (bundle.getString("ActivityName").equals("IdentCodeActivity")) {
			title_text.setText("验证密保问题");
			sure_text.setText("请输入密保问题答案");
			sure_text.setHintTextColor(Color.WHITE);
			set_password_text.setText("提示：身份证后6位");
		}

		// 返回
		new BackHelper(back,this);
		// One watcher factory serves both fields and tells them apart by view id.
		passwordlistener(secret_question_Password);
		passwordlistener(secret_question_Password2);
		// 第二次确认按钮跳转
		click1(secret_question_btn_sure, PayPasswordActivity.class);
	}

	/**
	 * 监听输入框的字数
	 * 
	 * @param v
	 */
	private void passwordlistener(EditText v) {
		v.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				switch (v.getId()) {
				case R.id.secret_question_Password:
					// This runs once the answer reaches six characters, typed or pasted.
					if (s.length() == 6) {
						// Only PayManagerActivity gets the second, confirming field; e.g. a call
						// from IdentCodeActivity sends the six characters on immediately.
						if (bundle.getString("ActivityName").equals(
								"PayManagerActivity")) {
							secret_question_lin1.setVisibility(View.GONE);
							secret_question_lin2.setVisibility(View.VISIBLE);
							title_text.setText("确认密保问题");
							sure_text.setText("确认密保答案");
							// The first answer is kept so the confirm click can compare it with
							// checktwo.
							checkone = s.toString();
						} else {
							bundle_pay = new Bundle();
							Intent intent = new Intent(
									SecretQuestionActivity.this,
									PayPasswordActivity.class);
							bundle_pay.putString("ActivityName",
									"SecretQuestionActivity");
							// The answer travels under "mbpwd" with this class named as the
							// caller, the same keys the confirm path uses, so PayPasswordActivity
							// gets one format from either branch.
							bundle_pay.putString("mbpwd", s.toString());
							intent.putExtras(bundle_pay);
							startActivity(intent);
							finish();
						}

					}
					break;

				case R.id.secret_question_Password2:
					// Six characters, typed or pasted, enable the button and store checktwo.
					// Any other length disables the button, but checktwo keeps its last value.
					if (s.length() == 6) {
						secret_question_btn_sure
								.setBackgroundColor(getResources().getColor(
										R.color.orange));
						secret_question_btn_sure.setTextColor(Color.WHITE);
						secret_question_btn_sure
								.setBackgroundResource(R.drawable.button2);
						// The button becomes clickable only while the second field holds exactly
						// six characters.
						secret_question_btn_sure.setClickable(true);
						checktwo = s.toString();
					} else {
						secret_question_btn_sure
								.setBackgroundColor(getResources().getColor(
										R.color.grey3));
						secret_question_btn_sure
								.setBackgroundResource(R.drawable.linid_bind);
						secret_question_btn_sure.setClickable(false);
					}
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
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 两次输入一致时跳转页面
	 * 
	 * @param button 按钮
	 * @param activityClass 跳转的页面
	 */
	private void click1(View button, final Class activityClass) {

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An exact string compare: "123456" and "123456" go on, while "123456" and
				// "123457" show the mismatch toast and keep the screen open.
				if (checkone.equals(checktwo)) {
					bundle_pay = new Bundle();
					Intent intent = new Intent(SecretQuestionActivity.this,
							activityClass);
					bundle_pay.putString("mbpwd", checkone);
					bundle_pay.putString("ActivityName",
							"SecretQuestionActivity");
					intent.putExtras(bundle_pay);
					startActivity(intent);
					finish();
				} else {
					OgowUtils.toastLong("密保问题输入不一致");
				}

			}
		});
	}

}
