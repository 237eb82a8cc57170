/*
 * Shows the app's version name, indicates whether an update is available, and handles taps on two
 * rows: the protocol row opens a web page activity and the update row starts an update check.
 * Views are looked up and listeners registered once the layout is injected. The global update flag
 * then chooses which of two notice labels is visible.
 */
package com.telravik.shop.activity.setup;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.AppUtils;
import com.telravik.base.BaseActivity;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.utility.BackHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

@EActivity(R.layout.activity_sep_password)
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	Button back;
	TextView textNew,textNewer;
	private LinearLayout user_protocol;
	private TextView version_number;
	private LinearLayout check_update;
	/**
	 * Sent as the url extra when the protocol row is tapped.
	 */
	private String protocol_url="http://www.shop.example/html/about.html";
	
	/**
	 * Runs after the annotation framework has set the layout, so findViewById can find the views.
	 * The lookups must come before intview, which reads textNew and textNewer.
	 */
	@AfterViews
	void initViews() {
		getResoce();
		intview();
	}

	private void getResoce() {
		back = (Button) findViewById(R.id.SetPassword_back);
		user_protocol=(LinearLayout) findViewById(R.id.user_protocol);
		version_number=(TextView) findViewById(R.id.version_number);
		check_update=(LinearLayout) findViewById(R.id.check_update);
		textNew = (TextView)findViewById(R.id.textNew);
		textNewer = (TextView)findViewById(R.id.textNewer);
		version_number.setText(AppUtils.getVersionName(getApplicationContext()));
		user_protocol.setOnClickListener(this);
		check_update.setOnClickListener(this);
	
	}

	private void intview() {
		new BackHelper(back, this);
		// Exactly one label stays visible: textNew when the flag is set, textNewer otherwise.
		if(GlobalConfig.isHaveUpdate){
			textNewer.setVisibility(View.GONE);
			textNew.setVisibility(View.VISIBLE);
		}else{
			textNew.setVisibility(View.GONE);
			textNewer.setVisibility(View.VISIBLE);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_protocol:
			// The receiving activity gets the caller's name and the page address as extras.
			Intent intent_protocol=new Intent(AboutUsActivity.this,JdPayActivity.class);
			intent_protocol.putExtra("Activity","AboutUsActivity");
			intent_protocol.putExtra("url", protocol_url);
			startActivity(intent_protocol);
			break;
		case R.id.check_update:
			UpdateBuilder.create().check();
			break;
		default:
			break;
		}
		
	}


	
}
