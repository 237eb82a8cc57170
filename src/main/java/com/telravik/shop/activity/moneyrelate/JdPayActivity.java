/*
 * Shows a payment web page from the "url" intent extra in a WebView, copies each page title into
 * the header, and reveals a failure panel when a load error is reported. Links open inside the
 * same WebView, and the back key walks WebView history before closing the screen. Page scripts
 * call native code through the JsBean object registered as "jsobj", passing numeric type codes
 * that open the order detail, home, recharge or balance screens or close this one. The views are
 * looked up in initViews, and the click listener, clients and script bridge all rely on those
 * fields.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.MyBalanceActivity;

public class JdPayActivity extends OgowBaseActivity implements View.OnClickListener {

	private WebView jd_pay;
	private ImageView back_pay_order;
	private Button back_pay_jd;
	private TextView top_title;
	private JdPayActivity mContext;
	private LinearLayout Lin_jdpay_false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jdpay;
	}

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent = getIntent();
		Lin_jdpay_false = (LinearLayout) findViewById(R.id.Lin_jdpay_false);
		jd_pay = (WebView) findViewById(R.id.jd_pay);
		back_pay_jd = (Button) findViewById(R.id.back_pay_jd);
		back_pay_order = (ImageView) findViewById(R.id.back_pay_order);
		top_title = (TextView) findViewById(R.id.top_title);

		back_pay_jd.setOnClickListener(this);
		back_pay_order.setOnClickListener(this);
		// Any non-null "Activity" extra hides the return-to-home icon and leaves only the close
		// button; the extra's value is never read.
		if (intent.getStringExtra("Activity") != null) {
			back_pay_order.setVisibility(View.GONE);
		}
		WebSettings webSettings = jd_pay.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);// 显示放大缩小的缩放控件
		jd_pay.loadUrl(intent.getStringExtra("url"));
		jd_pay.setWebViewClient(new webViewClient());
		jd_pay.setWebChromeClient(new webChromeClient());
		jd_pay.addJavascriptInterface(new JsBean(), "jsobj");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_pay_jd:
			finish();
			break;
		// FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing home tab instance, and
		// this screen is then finished as well.
		case R.id.back_pay_order:
			Intent intent = new Intent(JdPayActivity.this,
					MainTabActivity_.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {

			default:
				break;
			}
		}
	};

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The failure panel is shown on any reported load error, and nothing in this class
			// hides it again.
			Lin_jdpay_false.setVisibility(View.VISIBLE);
		}
	}

	private class webChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			top_title.setText(title);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key first steps back through WebView history and only closes the screen once
		// there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && jd_pay.canGoBack()) {
			jd_pay.goBack(); // goBack()表示返回WebView的上一页面

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 结束退出程序
		}

		// Keys other than back return false, so they are left to the default handling.
		return false;
	}

	public class JsBean {

		private static final String TAG = "JsBean";

		/**
		 * 公共方法，js 深度交互
		 * 
		 * @param type
		 *            匹配不同的要执行的方式
		 */
		@JavascriptInterface
		public void jumpPage(int type, String coupon_code, String page,
				String param) {
			// Only type 23 acts, opening the container screen with a fixed route URL; the coupon,
			// page and param arguments are ignored.
			switch (type) {
			case 23:
				String url = "ylmg://order_main?index=0";
				ContainerActivity_.intent(JdPayActivity.this).url(url).start();
				break;

			default:
				break;
			}
		}

		@JavascriptInterface
		public void jumpUrl(int type, String obj) {
			switch (type) {
			case 3:
				// 到订单详情，原生页面处理
				Intent i = new Intent(JdPayActivity.this,
						WaittingOrderDetailActivity.class);
				// For type 3, obj carries the order serial that the detail screen reads as
				// "order_sn".
				i.putExtra("order_sn", obj);
				startActivity(i);
				break;
			case 9:
				finish();
				break;
			case 10:
				// 重定向到首页
				Intent intent = new Intent(JdPayActivity.this,
						MainTabActivity_.class);
				// Unlike the header icon, this path does not finish the payment screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

		/**
		 * 充值完成以后的跳转规则
		 * 
		 * @param type
		 *            一级页面跳转
		 * @param obj
		 *            未使用，用来区分方法重载
		 */
		@JavascriptInterface
		public void jumpUrl(int type, String obj, String currentPage,
				String chooseIndex) {

			switch (type) {
			// Type 1001 goes back to recharging: it opens a new recharge screen and closes this
			// one.
			case 1001:
				Intent intent1001 = new Intent(JdPayActivity.this,
						RechargeActivity.class);
				startActivity(intent1001);
				finish();
				break;
			case 1002:
				Intent intent1002 = new Intent(JdPayActivity.this,
						MainTabActivity_.class);
				intent1002.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1002);
				break;
			case 1003:
				Intent intent1003 = new Intent(JdPayActivity.this,
						MyBalanceActivity.class);
				// After the balance screen is opened, the static instances of the recharge and
				// balance screens are finished, then this one, so the balance screen started here
				// is the one left on top.
				startActivity(intent1003);
				// Each is null when that screen was never opened (e.g. recharge from a red packet).
				if (RechargeActivity.instance != null) RechargeActivity.instance.finish();
				if (MyBalanceActivity.instance != null) MyBalanceActivity.instance.finish();
				finish();
				break;

			default:
				break;
			}
		}
	}
}
