/*
 * Lets the user choose a refund reason for an order and submits the refund in two network steps.
 * getresoce builds the base parameter list from the intent's order_sn plus the user id and ticket,
 * and the commit button checks the spinner choice, turns it into a numeric need_msg code and first
 * sends only the order number to the iscartOrder endpoint. The shared handler then either shows a
 * confirmation dialog, when the reply's iscart is "1", or posts the full list to orderRefound
 * straight away. A successful refund broadcasts "RefundSuccess" and finishes. The dialog's text is
 * rewrapped by a layout listener once the view's real width is known.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppalyRefundActivity extends OgowBaseActivity {

	NameValuePair uid;
	NameValuePair ticket;
	NameValuePair order_sn;
	/**
	 * The reason pairs are kept in fields so the next submit can remove exactly the pairs it added
	 * last time; List.remove matches them with equals.
	 */
	NameValuePair need_msg_info;
	NameValuePair need_des;
	/**
	 * Holds order_sn, uid and ticket for the whole screen's life, plus the two reason pairs, which
	 * are replaced on each submit; the dialog's OK button sends this same list.
	 */
	List<NameValuePair> list_orderRefound;    //退款列表
	List<NameValuePair> list_isCart;      //判断购物车接口
	private String url_orderRefound = GlobelVariable.App_url + "orderRefound";
	Bundle b;
	private Button appaly_refund_back,appaly_refund_commit;
	private String getMessage = "";
	private String state = "";
	/**
	 * Label text of the last spinner selection, compared by exact string in the commit handler; it
	 * stays "" until onItemSelected runs.
	 */
	private String spinner = "";
	private String total = "";
	/**
	 * Reason code "1" to "8"; a label that matches none of the checks leaves the previous value in
	 * place.
	 */
	private String need_msg = "";
	private Spinner spinner_select;
	private ArrayAdapter<String> arr_adapter;
	private List<String> data_list;
	EditText other_reson;
	private String url_isCart = GlobelVariable.App_url+"iscartOrder";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appaly_refund;
	}

	@Override
	protected void initViews() {
		super.initViews();
		getresoce();
		initView();
	}

	private void getresoce() {
		// The starting intent must carry extras, including "order_sn"; a null bundle throws on the
		// next line.
		b=getIntent().getExtras();
		list_orderRefound=new ArrayList<>();
		order_sn=new BasicNameValuePair("order_sn",b.getString("order_sn"));
		// The id and ticket are read once here, so every later request reuses these values.
		uid=new BasicNameValuePair("uid", PersonInfoHelper.getId());
		ticket=new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

		list_orderRefound.add(order_sn);
		list_orderRefound.add(uid);
		list_orderRefound.add(ticket);

		appaly_refund_back=(Button) findViewById(R.id.appaly_refund_back);
		appaly_refund_commit=(Button)findViewById(R.id.appaly_refund_commit);
		spinner_select=(Spinner) findViewById(R.id.appaly_select);
		other_reson=(EditText) findViewById(R.id.other_reson);
	}

	private void initView() {

		new BackHelper(appaly_refund_back, this);

		spinner_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				spinner= parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		appaly_refund_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rejects the prompt entry itself, so a reason must be picked before anything is
				// sent.
				if (spinner.equals("请选择退款原因")) {
					OgowUtils.toastShort("请选择退款原因");

				} else {

					// Only the "其他" reason needs free text; for the other reasons need_des is
					// still sent, possibly empty.
					if(spinner.equals("其他") && other_reson.getText().toString().equals("")){

						OgowUtils.toastShort("请填写退款原因");

					}else{

						// Example: choosing "质量问题" sets need_msg to "2", so the list ends with
						// need_msg=2 and need_des=the current text of other_reson.
						if (spinner.equals("协商一致退款")) {
							need_msg = "1";
						}
						if (spinner.equals("质量问题")) {
							need_msg = "2";
						}
						if (spinner.equals("物流问题")) {
							need_msg = "3";
						}
						if (spinner.equals("假冒品牌")) {
							need_msg = "4";
						}
						if (spinner.equals("少件/漏发/破损/污渍")) {
							need_msg = "5";
						}
						if (spinner.equals("7天无理由")) {
							need_msg = "6";
						}
						if (spinner.equals("拍错/多拍/不想要")) {
							need_msg = "7";
						}
						if (spinner.equals("其他")) {
							need_msg = "8";
						}
						// 再次提交时去掉上次添加的退款原因
						list_orderRefound.remove(need_msg_info);
						list_orderRefound.remove(need_des);
						need_msg_info = new BasicNameValuePair("need_msg", need_msg);
						need_des = new BasicNameValuePair("need_des", other_reson.getText().toString());

						list_orderRefound.add(need_msg_info);
						list_orderRefound.add(need_des);

						// Only the cart check is sent here, tagged 2; the refund itself is posted
						// later, tagged 1, from the handler or the dialog.
						if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
							list_isCart = new ArrayList<>();
							list_isCart.add(order_sn);
							new ThreadHelper().interactive(AppalyRefundActivity.this, url_isCart, list_isCart, handler,
									true, 2);
						} else {

							OgowUtils.toastLong("请打开网络连接");

						}

					}

				}
			}
		});
	}
    /**
     * A response of "1" is treated as a network failure. Otherwise code "1" means success and any
     * other code shows the server's "msg". A parse error shows a network error toast.
     */
    final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String response = (String) msg.obj;
			if (response.equals("1")) {
				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject(response);
					getMessage = mJsonObject.getString("msg");
					state = mJsonObject.getString("code");

					if (state.equals("1")) {
						// The cases match the last argument passed to ThreadHelper.interactive: 2
						// for the cart check from the commit button, 1 for the refund post.
						switch (msg.arg1) {
						case 1:
							OgowUtils.toastShort("操作成功,请等待后台审核");
							// Sent through the application context with the bare action
							// "RefundSuccess", so any receiver registered for that action is told
							// the refund went through.
							Intent intent = new Intent().setAction("RefundSuccess");
							getApplicationContext().sendBroadcast(intent);

							// Closes the cart dialog when the refund came from its OK button, so
							// no window is left attached to the finishing activity.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							finish();
							break;

						case 2:
							// optString gives "" when iscart is missing, so such a reply goes
							// straight to the refund post.
							String iscart = mJsonObject.optString("iscart");
							if(!TextUtils.isEmpty(iscart) && iscart.equals("1")){

								showDialogIsCart();

							}else{

								new ThreadHelper().interactive(AppalyRefundActivity.this, url_orderRefound, list_orderRefound, handler, true, 1);

							}

							break;
						default:
							break;
						}
					} else {
						OgowUtils.toastShort(getMessage);
					}
				} catch (Exception e) {
					getMessage = "网络出错";
					OgowUtils.toastShort(getMessage);
					}
				}
			}
	};

	/**
	 * Null until showDialogIsCart runs; each call replaces it with a new dialog.
	 */
	AlertDialog dialog= null;   //判断购物车接口显示Dialog.


	public void showDialogIsCart() {
		dialog = new AlertDialog.Builder(this).create();
		// show() must come before setContentView on the window, or the dialog's own setup would
		// replace the custom layout.
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_is_cart);
		window.setGravity(Gravity.CENTER);

		// Integer math multiplies first: a 1080 px wide screen gives an 810 px dialog.
		window.setLayout(ScreenUtil.getScreenWidth(getApplicationContext())*3/4,ViewGroup.LayoutParams.WRAP_CONTENT);
		Button btn_cancle = (Button) window.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancelling sends nothing; the reason pairs stay in the list and are swapped out
				// on the next submit.
				dialog.dismiss();


			}
		});
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; on success the handler dismisses it and
				// finishes the whole activity.
				new ThreadHelper().interactive(AppalyRefundActivity.this, url_orderRefound, list_orderRefound,
						handler, true, 1);
			}
		});


		String content = "       亲爱的主人如申请退款后，合并付款的其它商品也将一并退款，优惠券不做返还。";
		TextView textContent =  (TextView) window.findViewById(R.id.textContent);
		textContent.setText(content);

		// The TextView has no width until it is laid out, and autoSplitText needs that width, so
		// the split waits for the first layout pass.
		textContent.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener(textContent));
	}

	/**
	 * TextView全局布局监听器
	 */
	public class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{

		TextView mText;

		public OnTvGlobalLayoutListener(TextView textContent) {
			mText = textContent;
		}

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onGlobalLayout()
		{
			// Removed first so the listener runs once; setText below causes a new layout pass that
			// would otherwise call it again.
			mText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			String newText = autoSplitText(mText);
			// An empty result keeps the text already shown.
			if (!TextUtils.isEmpty(newText))
			{
				mText.setText(newText);
			}

		}

		/**
		 * 使用String自带的换行解析能避免控件换行不全的问题
		 */
		private String autoSplitText(final TextView tv) {
			final String rawText = tv.getText().toString(); //原始文本
			final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
			final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
			//将原始文本按行拆分
			String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
			StringBuilder sbNewText = new StringBuilder();
			for (String rawTextLine : rawTextLines)
			{
				if (tvPaint.measureText(rawTextLine) <= tvWidth)
				{
					//如果整行宽度在控件可用宽度之内，就不处理了
					sbNewText.append(rawTextLine);
				}
				else
				{
					//如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
					float lineWidth = 0;
					// When adding a character would pass the width, a newline is written, the
					// width is reset and cnt is stepped back so the same character starts the next
					// line. Example: width 100 and 30 px characters: three fit (90), the fourth
					// would give 120, so it moves to a new line and counts 30.
					for (int cnt = 0; cnt != rawTextLine.length(); ++cnt)
					{
						char ch = rawTextLine.charAt(cnt);
						lineWidth += tvPaint.measureText(String.valueOf(ch));
						if (lineWidth <= tvWidth)
						{
							sbNewText.append(ch);
						}
						else
						{
							sbNewText.append("\n");
							lineWidth = 0;
							--cnt;
						}
					}
				}
				// Each input line is closed with a newline, leaving one extra at the end.
				sbNewText.append("\n");
			}
			//把结尾多余的\n去掉
			if (!rawText.endsWith("\n"))
			{
				// Drops that extra newline unless the raw text ended with one; an empty text ends
				// up empty and is left unset.
				sbNewText.deleteCharAt(sbNewText.length() - 1);
			}
			return sbNewText.toString();
		}
	}

}
