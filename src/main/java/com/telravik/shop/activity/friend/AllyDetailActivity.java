/*
 * Shows the profile of one user, whose id arrives in the launching Intent's extras under "id".
 * initViews reads that id, and NetworkConnection sends it with the viewer's own id to the userinfo
 * endpoint through ThreadHelper, passing in handler. handler parses the reply with Gson into
 * mUserInfoBean and fills the bound views. Depending on isApp_logined, it attaches either a chat
 * listener or a share listener to ally_detail_send_lin, and it hides that row when the id is the
 * viewer's own. onDestroy drops pending handler messages, and onActivityResult passes results on
 * to the share SDK.
 */
package com.telravik.shop.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.UserInfoBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.DrawableHelper;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * [个人详情]
 * 
 */
public class AllyDetailActivity extends OgowBaseActivity {

	/** 返回键 */
	@Bind(R.id.Address_add_back)
	Button Address_add_back;
	/** 注册时间 */
	@Bind(R.id.detail_registtime)
	TextView detail_registtime;
	/** 居住城市 */
	@Bind(R.id.province_city)
	TextView province_city;
	/** 生日 */
	@Bind(R.id.birthday)
	TextView birthday;
	
	/** 添加用户时间 */
	@Bind(R.id.addtime_textView)
	TextView addtime_textView;
	
	/** 隶属业务员名称 */
	@Bind(R.id.affiliate_textview)
	TextView affiliate_textview;

	/** 立即邀请 */
	@Bind(R.id.ally_detail_send)
	TextView ally_detail_send;
	
	/** 上次登陆时间 */
	@Bind(R.id.updatetime_textview)
	TextView updatetime_textview;

	/** 微信激活/未激活 */
	@Bind(R.id.ally_detail_wx_txt)
	TextView ally_detail_wx_txt;

	/** 手机激活/未激活 */
	@Bind(R.id.ally_detail_phone_txt)
	TextView ally_detail_phone_txt;

	/** 用户头像 */
	@Bind(R.id.icon_img)
	SimpleDraweeView icon_img;

	/** 性别图片 */
	@Bind(R.id.sex_icon)
	ImageView sex_icon;

	/** 微信手机图标 */
	@Bind(R.id.ally_detail_wx_img)
	ImageView ally_detail_wx_img;
	/**
	 * Paired with ally_detail_phone_txt; handler sets both together from isApp_logined.
	 */
	@Bind(R.id.ally_detail_phone_img)
	ImageView ally_detail_phone_img;
	
	/** 发起聊天 */
	@Bind(R.id.ally_detail_send_lin)
	LinearLayout ally_detail_send_lin;
	
	/** 居住城市布局 */
	@Bind(R.id.layout_city)
	RelativeLayout layout_city;

	TextView user_detail_name;

	/**
	 * Built from GlobelVariable.App_url plus a fixed suffix when the instance's field initializers
	 * run.
	 */
	private String url_ally_detail = GlobelVariable.App_url + "userinfo";
	// 存放网络请求参数
	List<NameValuePair> ally_detail_list;

	/**
	 * Only written for a reply of "1" in handler, just before it is shown as a toast.
	 */
	private String getMessage = "";
	/**
	 * 状态码
	 */
	private int state = 0;

	/**
	 * Extras of the launching Intent, kept so NetworkConnection and the chat listener can read
	 * "id" again after initViews.
	 */
	private Bundle bundle;

	NameValuePair uid;//好友uid
	/**
	 * tg_id carries the viewer's own id from PersonInfoHelper. uid and tg_id are rebuilt on each
	 * NetworkConnection call.
	 */
	NameValuePair tg_id;
	
	//好友id
	private String id;
	//好友信息bean
	private UserInfoBean mUserInfoBean;

	/**
	 * Created without a Looper argument, so it uses the looper of the thread that builds the
	 * activity, and handleMessage runs there and may touch views.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only arg1 == 1 is handled and any other value is ignored. For 1, obj is taken as the
			// raw reply text.
			switch (msg.arg1) {
			case 1:
				String str = (String) msg.obj;
				Log.v("AllyDetailActivity", str);

				Gson gson = new Gson();

				try {
					// A reply that does not parse into UserInfoBean is logged and leaves
					// mUserInfoBean unchanged, so the null check below decides whether anything is
					// shown.
					mUserInfoBean = gson.fromJson(str, UserInfoBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				// A reply of exactly "1" is treated as a network error: a toast is shown and the
				// method returns without touching the views.
				if (str.equals("1")) {
					getMessage = "网络出错";
					OgowUtils.toastLong(getMessage);
					return;
				}

				if (mUserInfoBean == null) {
					return;
				}

				state = mUserInfoBean.getCode();
				if (state == 1) {
					if (user_detail_name != null) {
						// Shows "" when the nickname is null or empty, and otherwise the nickname
						// itself, since the "null" branch yields the same text. Example: nickname
						// null gives "", and nickname "null" gives "null".
						user_detail_name.setText(TextUtils.isEmpty(mUserInfoBean.getNickname()) ? "" : (mUserInfoBean.getNickname().equals("null") ? "null" : mUserInfoBean.getNickname()));
					}

					if (!TextUtils.isEmpty(mUserInfoBean.getImg_s())) {
						ImageUtils.getInstance().load(icon_img, mUserInfoBean.getImg_s());
					}

					// Only an addtime longer than ten characters is cut to its first ten. A
					// 19-character value shows characters 0 to 9, while a value of exactly ten
					// characters leaves detail_registtime unchanged.
					if (!TextUtils.isEmpty(mUserInfoBean.getAddtime()) && mUserInfoBean.getAddtime().length() > 10) {
						detail_registtime.setText(mUserInfoBean.getAddtime().substring(0, 10));
					}

					// Only the two fixed sex values set an icon; any other text leaves sex_icon's
					// background as the layout defines it.
					if (!TextUtils.isEmpty(mUserInfoBean.getSex())) {
						if (mUserInfoBean.getSex().equals("男生")) {
							sex_icon.setBackgroundResource(R.drawable.man);
						} else if (mUserInfoBean.getSex().equals("女生")) {
							sex_icon.setBackgroundResource(R.drawable.woman);
						}
					}

					/**
					 * 显示居住城市
					 */
					if (!TextUtils.isEmpty(mUserInfoBean.getProvince()) && !TextUtils.isEmpty(mUserInfoBean.getCity())) {
						// Both parts must be present, and they are joined with no separator. When
						// either is missing the row becomes INVISIBLE, so it still keeps its space
						// in the layout.
						layout_city.setVisibility(View.VISIBLE);
						province_city.setText(mUserInfoBean.getProvince() + mUserInfoBean.getCity());
					} else {
						layout_city.setVisibility(View.INVISIBLE);
						province_city.setText("");
					}

					// 是否激活微信
					if (!TextUtils.isEmpty(mUserInfoBean.getSubscribe())) {
						// Only "1" and "0" change the icon and text; any other value leaves both
						// untouched.
						if (mUserInfoBean.getSubscribe().equals("1")) {
							//微信图标
							ally_detail_wx_img.setBackgroundResource(R.drawable.allydetail_wx_true);
							ally_detail_wx_txt.setText("已激活");
						} else if (mUserInfoBean.getSubscribe().equals("0")) {
							ally_detail_wx_img.setBackgroundResource(R.drawable.allydetail_wx_false);
							ally_detail_wx_txt.setText("未激活");
						}
					}

					// 是否激活手机
					if (mUserInfoBean.isApp_logined()) {
						ally_detail_phone_img.setBackgroundResource(R.drawable.allydetail_phone_true);
						ally_detail_phone_txt.setText("已激活");
						ally_detail_send_lin.setVisibility(View.VISIBLE);
						// Chat is offered only when isApp_logined is true. Setting this listener
						// replaces any listener set on the row before.
						sendMsg(ally_detail_send_lin);
					} else {
						ally_detail_phone_img.setBackgroundResource(R.drawable.allydetail_phone_false);
						ally_detail_phone_txt.setText("未激活");
						// Otherwise the row becomes an invite: its label and left icon change, and
						// a click opens sharing instead of chat.
						ally_detail_send.setText("立即邀请好友");
						// 设置左边图片
						ally_detail_send.setCompoundDrawables(DrawableHelper.getResource(R.drawable.allydetail_invite, AllyDetailActivity.this, 0.057f), null, null, null);
						ally_detail_send.setCompoundDrawablePadding(10);
						ally_detail_send_lin.setVisibility(View.VISIBLE);
						share(ally_detail_send_lin);
					}

					// birthday生日
					birthday.setText(TextUtils.isEmpty(mUserInfoBean.getBirthday()) ? "暂未填写生日" : mUserInfoBean.getBirthday());
					addtime_textView.setText(TextUtils.isEmpty(mUserInfoBean.getAddtime()) ? "" : mUserInfoBean.getAddtime());
					affiliate_textview.setText(TextUtils.isEmpty(mUserInfoBean.getAffiliate_name()) ? "" : mUserInfoBean.getAffiliate_name());
					// 上次登陆时间
					updatetime_textview.setText(TextUtils.isEmpty(mUserInfoBean.getUpdatetime()) ? "" : mUserInfoBean.getUpdatetime());
					
					// Runs after both branches above made the row visible, so it decides last. The
					// row is hidden when the id read in initViews equals the viewer's cached id.
					if(id.equals(PersonInfoHelper.getId())) {
						//如果id == 缓存的id说明是自己
						ally_detail_send_lin.setVisibility(View.GONE);
					}else{
						ally_detail_send_lin.setVisibility(View.VISIBLE);
					}

				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ally_detail;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		//好友姓名
		user_detail_name = (TextView) this.findViewById(R.id.user_detail_name);
		// The launching Intent must carry extras with an "id" value, because initViews and handler
		// call equals on it. It is read before NetworkConnection, which also takes the id from
		// bundle.
		bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		new BackHelper(Address_add_back, this);
		
		// The reply arrives later through handler, so starting the request before the title is set
		// does not change what is shown.
		NetworkConnection();
		TextView textTitle = (TextView) findViewById(R.id.textTitle);
		// The title text differs when the shown id is the viewer's own.
		if(id.equals(PersonInfoHelper.getId())){
			textTitle.setText("详细资料");
		}else{
			textTitle.setText(R.string.friend_detail);
		}
	}
	
	

	private void NetworkConnection() {
		ally_detail_list = new ArrayList<NameValuePair>();
		// With no connection, only a toast is shown and no request is made, so the views keep
		// their layout defaults.
		if (NetworkUtils.checkNetworkConnection(this)) {
			PersonInfoHelper.getTicket();
			uid = new BasicNameValuePair("uid", bundle.getString("id"));
			tg_id = new BasicNameValuePair("tg_id", PersonInfoHelper.getId());

			ally_detail_list.add(uid);
			ally_detail_list.add(tg_id);
			
			// handler is passed in, and its handleMessage is where the reply text is read.
			new ThreadHelper().interactive(this, url_ally_detail, ally_detail_list, handler, true, 1);
			
		} else {
			OgowUtils.toastShort("请打开网络连接");
		}
	}

	/**
	 * 发起私信的触发
	 * 
	 * @param v
	 */
	private void sendMsg(View v) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is checked on each click, not when the listener is set.
				if (TextUtils.isEmpty(bundle.getString("id"))) {
					OgowUtils.toastShort("页面错误，请重新打开");
				} else {
					// If RongIM returns no instance, the click does nothing.
					if (RongIM.getInstance() != null) {
						// GlobelVariable.persion_id is set to the shown user's id before the chat
						// opens.
						GlobelVariable.persion_id = bundle.getString("id");
						// The chat title is the nickname text currently shown, which can be empty.
						RongIM.getInstance().startPrivateChat(AllyDetailActivity.this, bundle.getString("id"), user_detail_name.getText().toString());
					}
				}
			}
		});
	}

	
	/**
	 * 分享
	 */
	private void share(View v) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 缩略图 */
				UMImage image = new UMImage(AllyDetailActivity.this, PersonInfoHelper.getImg_s());
				// 链接URL、标题、描述、缩略图
				UMWeb web = new UMWeb(mUserInfoBean.getApp_down_url(), user_detail_name.getText().toString() + ",你的朋友" + PersonInfoHelper.getNickname() + "喊你回示例商城啦!", "", image);

				// Opens the share panel limited to the three listed targets.
				new ShareAction(AllyDetailActivity.this)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
				.withMedia(web).open();

			}
		});
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and callback, so a reply that arrives after
		// destroy is not handled against released views.
		handler.removeCallbacksAndMessages(null);
	}
	
	
	//分享后回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to UMShareAPI so the share SDK can complete a share started from
		// this screen.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
