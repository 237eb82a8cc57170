/*
 * Handles the results that the WeChat SDK routes back to the app. onCreate and onNewIntent both
 * hand the intent to the registered IWXAPI, which calls back onResp. A successful share sends a
 * broadcast and a toast. A successful login starts a chain of two GET requests through
 * doGetAction: the first trades the auth code for a token, and the second fetches user info with
 * that token. The user info is posted as a sticky EventBus event, and then the activity finishes.
 */
package com.telravik.shop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.shop.R;
import com.telravik.shop.rpc.WechatTokenModel;
import com.telravik.shop.wxapi.po.WechatLoginPo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Tags passed to doGetAction so that its shared callback can tell which stage of the login
     * chain a response belongs to.
     */
    private static final String WECHAT_AUTH_TYPE_TOKEN = "wechat_auth_type_token";
    private static final String WECHAT_AUTH_TYPE_INFO = "wechat_auth_type_info";
    private static final String WECHAT_AUTH_TYPE_LOGIN = "wechat_auth_type_login";

    // 响应类型：1 为登录授权，2 为分享
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

	private IWXAPI wxapi;

	/**
	 * Assigned on the OkHttp callback thread when the token response arrives, and holds the parsed
	 * token between the two requests.
	 */
	private WechatTokenModel wechatTokenModel;
	private WechatLoginPo wechatLoginPo;
	// 网络请求地址-----------
	private String url_gettoken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&grant_type=authorization_code&code=";
	/**
	 * Completed at runtime by appending the token model's toString() output after the '?'.
	 */
	private String url_getinfo = "https://api.weixin.qq.com/sns/userinfo?";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册app并监听intent
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		handlerIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the latest intent when this activity is reused instead of
		// recreated.
		setIntent(intent);
		handlerIntent(intent);
	}

	void handlerIntent(Intent intent) {
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				int type = resp.getType();
				// Only type 1 counts as a login, so any other successful type, for example a share
				// of type 2, gets the broadcast and the toast.
				if(type != RETURN_MSG_TYPE_LOGIN){
					Intent intent = new Intent().setAction("moon.share.sucess");
					getApplicationContext().sendBroadcast(intent);
					Toast.makeText(WXEntryActivity.this,"分享成功",Toast.LENGTH_SHORT).show() ;
					WXEntryActivity.this.finish();
				}else{
					//登录
					String code = ((SendAuth.Resp) resp).code;
					// The cast relies on type 1 responses being SendAuth.Resp. The activity stays
					// open here until the request chain finishes or fails.
					doGetAction(url_gettoken + code,WECHAT_AUTH_TYPE_TOKEN);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				int type1 = resp.getType();
				// The toast only shows for shares, so a cancelled login closes without a message.
				if(type1 == RETURN_MSG_TYPE_SHARE){
					Toast.makeText(this,"用户已取消或操作失败",Toast.LENGTH_SHORT).show() ;
				}
				this.finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				int type2 = resp.getType();
				if(type2 == RETURN_MSG_TYPE_SHARE){
					Toast.makeText(this,"用户已取消或操作失败",Toast.LENGTH_SHORT).show() ;
				}
				this.finish();
				break;
			// Any other error code closes the activity without feedback.
			default:
				this.finish();
				break;
		}
	}

	/**
	 * get方式请求网络
	 *
	 * @param url
	 * @param type 请求类型区分
	 */
	private void doGetAction(String url, final String type) {
		// A new client is built for each call, and enqueue runs the request asynchronously, so
		// both callbacks arrive off the main thread.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request.Builder requestBuilder = new Request.Builder().url(url).get();
		Request request = requestBuilder.build();
		Call mcall = okHttpClient.newCall(request);
		mcall.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// 回调在后台线程，Toast 需在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WXEntryActivity.this, R.string.toast_error_message, Toast.LENGTH_SHORT).show();
						WXEntryActivity.this.finish();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body can only be read once, so it is kept as a string before the stage is
				// chosen by type.
				final String responseBody = response.body().string();
				Gson gson = new Gson();
				switch (type) {
					case WECHAT_AUTH_TYPE_TOKEN:
						//请求后返回值逻辑
						wechatTokenModel = gson.fromJson(responseBody, WechatTokenModel.class);
						//用token对应值去请求用户信息
						doGetAction(url_getinfo + wechatTokenModel.toString(), WECHAT_AUTH_TYPE_INFO);
						break;
					case WECHAT_AUTH_TYPE_INFO:
						wechatLoginPo = gson.fromJson(responseBody, WechatLoginPo.class);
						// Sticky, so a subscriber that registers after this activity has finished
						// still receives the user info.
						EventBus.getDefault().postSticky(wechatLoginPo);
						WXEntryActivity.this.finish();
						break;
					case WECHAT_AUTH_TYPE_LOGIN:
						break;
					default:
						break;
				}
			}
		});
	}
}
