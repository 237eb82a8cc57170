/*
 * Runs a shake-to-win screen: each time it resumes it posts the user's credentials to the shake
 * endpoint, and only once that reply succeeds do device shakes start a two-second animation whose
 * end posts a draw request to the shakeapi endpoint. All network replies come back to one Handler
 * that switches on msg.arg1, using the same numbers 1 to 4 that each call site passes last to
 * interactive, and that parses the JSON into the nested info classes with Gson. showType maps the
 * server's win type to shake_type, which then selects both the layout built in showDialog and what
 * its buttons do. Sharing first fetches the profile to check for a bound phone, then shares to
 * WeChat moments through the social share library, and a share-success broadcast triggers a report
 * and a refresh of the remaining count. Several boolean flags, set by lifecycle callbacks and a
 * repeating timer, decide when a shake is accepted.
 */
package com.telravik.shop.activity.shake;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.OGGWApplication;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.login.LoginBindTelActivity;
import com.telravik.shop.activity.main.DetailJsActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.StringUtils;
import com.telravik.shop.utility.UpdateTools;
import com.telravik.shop.view.CYTextView2;
import com.telravik.shop.view.MyScrollView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Most state lives in package-private fields that the request builders, the Handler and the dialog
 * listeners read and overwrite in turn; for example left_num, share_txt and appDownUrl are filled
 * only by showType or the 1100101 branch, so every dialog reads whatever the last reply set.
 */
public class ShakeActivity extends OgowBaseActivity {
	private static final String TAG = "ShakeActivity";
	Animation operatingAnim;
	Animation shake_an;
	Button setup_back;
	ImageView img_hand;
	ImageView img_bg_red;
	TextView textNum;
	Button btnExplain;
	/**
	 * Shake rules from the latest successful state reply; the explain button's listener reads this
	 * field at click time, so a later reply replaces what the explanation shows.
	 */
	shakeInfo explain_info;
	/**
	 * appver and iversion are built once in initView and reused in every request list, while uid,
	 * ticket, shakeId and shakeType are rebuilt right before each request.
	 */
	NameValuePair appver;
	NameValuePair iversion;
	NameValuePair shakeId;
	NameValuePair shakeType;
	private String codeStr;
	String goods_id;
	String data_type;
	String SeckillUrl;
	private Timer mTimer;
	/**
	 * Countdown started by an accepted shake; its onFinish sends the draw request.
	 */
	TimeHelper time;
	/**
	 * Rate gate for shakes: cleared as soon as a shake is accepted and set back to true by
	 * doActionHandler every three seconds, so at most one shake is taken between two timer ticks.
	 */
	boolean shake = true;

	ThreadHelper mThreadHelper = new ThreadHelper();

	NameValuePair is_android;

	/**
	 * The shake reply is handled as request 1, shakeapi as request 2 (a draw) and shakeshare as
	 * request 3 (a completed share).
	 */
	String url_shake = GlobelVariable.App_url + "shake";
	String url_shakeapi = GlobelVariable.App_url + "shakeapi";
	String url_shakeshare = GlobelVariable.App_url + "shakeshare";
	/**
	 * Set by showShare and read later by showShare_hasTel once the profile reply arrives, which is
	 * why showShare stores them before sending request 4.
	 */
	private String shareContent;
	private String shareTitle;
	private String shareUrl;

	String getMessage;
	/**
	 * Counts from the latest reply, kept as strings; a left_num above zero makes the result button
	 * offer another shake instead of going home.
	 */
	String total_num, left_num, iswin_total;
	String share_txt;
	/**
	 * isShake is set only when a state reply has code 1 and cleared when it does not; shakes are
	 * ignored until it is set.
	 */
	boolean isShare;
	boolean isShake = false;
	/**
	 * True between onResume and onPause; the shake listener and all four dialog builders check it,
	 * so nothing is shown while the screen is not in front.
	 */
	boolean isShake_wx = true;
	/**
	 * True while the countdown runs (set by onTick, cleared in onFinish); a pending shake is
	 * dropped while it is set.
	 */
	boolean isAnimIng = false;

	/**
	 * Background URL cached in preferences under ShakeBgUrl, read once in initView and compared
	 * with the server's URL to avoid reloading an unchanged image.
	 */
	String bgUrl;
	List<NameValuePair> list;
	NameValuePair uid;
	NameValuePair ticket;
	ShakeListener mShakeListener;
	BroadcastReceiver broadcastReceiver = null;
	String dialog_content;
	/**
	 * Last parsed reply; showDialog, its button listeners and showYHQDialog dereference its nested
	 * data, so they rely on the reply that set shake_type carrying those parts.
	 */
	info minfo = null;
	/**
	 * Selects the result layout and button behaviour: 1 riddle, 2 shake_quan image with optional
	 * duobao_url, 3 shows iswin_total, 4 and 5 no draws left (shared or not), 6 text, 7 image, 8
	 * goods, 9 another user, 10 shake_point image, 11 coupon dialog. It keeps its previous value
	 * when showType meets an unmapped type.
	 */
	int shake_type = 0;
	String appDownUrl = "";
	AlertDialog mAlertDialog = null;
	/**
	 * Loading dialog shown while an image loads; it is static and replaced on each use, so
	 * callbacks dismiss whichever loading dialog was created last.
	 */
	private static Dialog alertDialog = null;
	/**
	 * Taken from the launching intent's URI query (type and id), sent with the state request and
	 * cleared after a successful reply, so later checkLogin calls send empty values.
	 */
	String h5_type = "";
	String h5_id = "";
	/**
	 * Makes the friend-name width cap apply once per dialog; case 9 resets it before adding the
	 * pre-draw listener.
	 */
	boolean textName_is_setMax = false;
	String duobao_url;
	boolean str_type = true;
	@Bind(R.id.img_bg)
	SimpleDraweeView img_bg;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_shake;
	}
	@Override
	protected void initParams(Bundle bundle) {
		super.initParams(bundle);
		// Counts a page event with the analytics library, then builds views and registers the
		// share receiver; initView creates appver and iversion, which every request list includes.
		MobclickAgent.onEvent(this, "um_shake");
		System.out.println("////onCreate");
		initView();
		initBroadcastReceiver();

	}

	/**
	 * Result dialog shared by showDialog and showYHQDialog and checked by showExplainDialog and
	 * the shake handler; being static it outlives the activity until onDestroy sets it to null,
	 * and no shake starts while it is showing.
	 */
	static AlertDialog dialog_shake = null;

	/**
	 * Created as TimeHelper(2000, 1000) in initView: onTick marks an animation in progress and
	 * onFinish stops the animation and sends the draw request.
	 */
	public class TimeHelper extends CountDownTimer {

		public TimeHelper(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// Cleared before the request so a later shake is no longer blocked by the animation
			// flag; the shake gate and the dialog check still apply.
			isAnimIng = false;
			stopAnimation();

			if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {

				// uid and ticket are read from PersonInfoHelper on every request, so a login
				// change between requests is reflected.
				uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
				ticket = new BasicNameValuePair("ticket",
						PersonInfoHelper.getTicket());

				// is_android is only sent with the draw request.
				is_android = new BasicNameValuePair("is_android", "1");

				 list = new ArrayList<NameValuePair>();
				list.add(uid);
				list.add(ticket);
				list.add(appver);
				list.add(is_android);
				list.add(iversion);

				// Request code 2: the reply goes to the Handler's case 2, which shows a result or
				// the out-of-draws dialog.
				mThreadHelper.interactive(ShakeActivity.this, url_shakeapi,
						list, handler, true, 2);
			} else {
				OgowUtils.toastShort("请打开网络连接");
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			isAnimIng = true;
		}

	}

	/**
	 * Called from onResume, so the state is reloaded each time the screen returns to the front;
	 * when PersonInfoHelper.getCode() is not "1" the login route opens through ContainerActivity_
	 * instead of a request.
	 */
	public void checkLogin() {

		if (!PersonInfoHelper.getCode().equals("1")) {
				ContainerActivity_.intent(this).url("ylmg://user_login").start();
		} else {
			if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {

				uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
				ticket = new BasicNameValuePair("ticket",
						PersonInfoHelper.getTicket());
				// shakeType and shakeId carry the launch URI values; they are empty strings after
				// the first successful reply or when the intent had no data.
				shakeType = new BasicNameValuePair("shakeType", h5_type);
				shakeId = new BasicNameValuePair("shakeId", h5_id);

				list = new ArrayList<NameValuePair>();
				list.add(uid);
				list.add(ticket);
				list.add(appver);
				list.add(shakeType);
				list.add(shakeId);
				list.add(iversion);
				// Request code 1; the Handler's case 1 enables shaking and fills the state.
				mThreadHelper.interactive(ShakeActivity.this, url_shake, list,
						handler, true, 1);
			} else {
				OgowUtils.toastShort("请打开网络连接");
			}
		}

	}

	private String url_personinfo = GlobelVariable.App_url + "myself";

	/**
	 * Listens for the share-success action; each broadcast reports the share to shakeshare as
	 * request 3, whose success triggers a fresh state request. Registered here and unregistered in
	 * onDestroy.
	 */
	private void initBroadcastReceiver() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("moon.share.sucess")) {
					if (NetworkUtils
							.checkNetworkConnection(getApplicationContext())) {
						uid = new BasicNameValuePair("uid",
								PersonInfoHelper.getId());
						ticket = new BasicNameValuePair("ticket",
								PersonInfoHelper.getTicket());
						list = new ArrayList<NameValuePair>();

						list.add(uid);
						list.add(ticket);
						list.add(appver);
						list.add(iversion);
						mThreadHelper.interactive(ShakeActivity.this,
								url_shakeshare, list, handler, true, 3);
					} else {
						OgowUtils.toastShort("请打开网络连接");
					}

				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("moon.share.sucess");

		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// cannot reach it; older releases use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, filter);
		}
	}

	/**
	 * Both animations are null-checked; initView loads both before it installs the shake listener.
	 */
	public void startAnimation() {

		if (shake_an != null) {
			img_hand.startAnimation(shake_an);

		}

		if (operatingAnim != null) {
			img_bg_red.startAnimation(operatingAnim);

		}

	}

	/**
	 * clearAnimation also drops the fill-after end pose of the hand animation, returning both
	 * views to their layout state.
	 */
	public void stopAnimation() {

		img_hand.clearAnimation();
		img_bg_red.clearAnimation();

	}

	public void initView() {

		// When GlobelVariable.api (also created lazily by hasWX) is not set, application init is
		// deferred: the two nested posts queue it on the main thread after the current message, so
		// initParams finishes first.
		if (GlobelVariable.api == null) {
			getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {

					new Handler().post(new Runnable() {

						@Override
						public void run() {
							OGGWApplication.getApplication().init();
							System.out.println("///111未初始化");

						}
					});

				}
			});

		} else {
			System.out.println("///222已初始化");
		}

		appver = new BasicNameValuePair("appver", UpdateTools.getAppVersionName(this));

		// appver carries the version name unchanged, while iversion carries it after
		// StringUtils.GetDeleteShort.
		codeStr=StringUtils.GetDeleteShort(UpdateTools.getAppVersionName(this));

		iversion = new BasicNameValuePair("iversion",codeStr);

		// 2000 ms in total with 1000 ms ticks; with the 100 ms delay in the shake listener, the
		// draw request leaves about 2.1 s after an accepted shake, plus network time for the
		// result.
		time = new TimeHelper(2000, 1000);

		textNum = (TextView) findViewById(R.id.textNum_shake);

		img_hand = (ImageView) findViewById(R.id.img_hand);

		shake_an = AnimationUtils.loadAnimation(this, R.anim.shake);
		shake_an.reset();
		// setFillAfter keeps the hand at its end pose after the animation until stopAnimation
		// clears it.
		shake_an.setFillAfter(true);

		img_bg_red = (ImageView) findViewById(R.id.img_bg_red);
		btnExplain=(Button) findViewById(R.id.btnExplain);
		// A background cached from an earlier session is shown at once, before the state reply
		// arrives.
		bgUrl = PreferencesUtils.getString(this, "ShakeBgUrl", "");
		if (!com.ixririx.libs.utils.StringUtils.isEmpty(bgUrl)) {

			setBg(bgUrl);

		}

		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.shake2);

		LinearInterpolator lin = new LinearInterpolator();

		// Linear interpolation runs the shake2 animation at a constant rate instead of the default
		// accelerate-decelerate curve.
		operatingAnim.setInterpolator(lin);

		setup_back = (Button) findViewById(R.id.setup_back_shake);

		setup_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// The Timer fires first after 3 s and then every 3 s, re-opening the shake gate through
		// doActionHandler.
		mTimer = new Timer();
		setTimerTask();

		mShakeListener = new ShakeListener(getApplicationContext());
		// A shake is taken only while resumed, after a successful state reply and while the gate
		// is open. Example: shakes at 0 s and 0.5 s with the gate open: the first posts the
		// delayed start and closes the gate, the second is ignored until the next timer tick
		// re-opens it.
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {

				if (isShake_wx && isShake) {
					if (shake) {

						// The 100 ms delay lets the checks below see the latest state: the
						// animation flag, isShake and whether the result dialog is showing; if any
						// blocks, the shake is used up without effect because the gate is already
						// closed.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {

								if (!isAnimIng && isShake) {
									if (dialog_shake == null
											|| !dialog_shake.isShowing()) {

										startAnimation();
										OgowUtils.startMusic(
												ShakeActivity.this,
												R.raw.shakeing);
										// Starting the countdown here leads to the draw request in
										// onFinish.
										time.start();

									}

								}
							}
						}, 100);

						// The gate closes at once, before the delayed check runs, so a burst of
						// shake events within one timer period yields a single attempt.
						shake = false;
					}

				}

			}
		});

		// getData() is null when the activity is launched without a URI; the resulting exception
		// is caught and both values become empty strings.
		Intent mIntent = getIntent();
		try {
			h5_type = mIntent.getData().getQueryParameter("type");
			h5_id = mIntent.getData().getQueryParameter("id");
		} catch (Exception e) {
			h5_type = "";
			h5_id = "";
		}

		System.out.println("///h5_type:" + h5_type);
		System.out.println("///h5_id:" + h5_id);

	}

	/**
	 * Returns true when the frontmost task's top activity belongs to a package whose name does not
	 * start with this app's package name; getRunningTasks(1) asks for only that one task.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().startsWith(
					context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares by substring, e.g. a local class name "activity.shake.ShakeActivity" is contained
	 * in "com.telravik.shop.activity.shake.ShakeActivity"; get(0) throws if getRunningTasks
	 * returns an empty list.
	 */
	private boolean isTopActivity(Activity activity) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String activityName = activity.getLocalClassName();
		String cnClassName = cn.getClassName();
		return cnClassName.contains(activityName);
	}

	private void setTimerTask() {

		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so it only sends a message and
				// lets the main-thread Handler change the flag.
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 3000, 3000);
	}

	// 定时重新允许摇一摇
	private Handler doActionHandler = new Handler() {
		// Built with the no-argument constructor during field initialization on the main thread,
		// so it handles messages on the main looper; what == 1 is the only message it acts on.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 1:
				shake = true;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Receives every request's reply: msg.obj is the body as a string and msg.arg1 names which
	 * request it answers.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String str = (String) msg.obj;

			System.out.println("str:///" + str);

			// A body of exactly "1" is taken as a transport failure, so anything else must be a
			// JSON object with code and msg.
			if (str.equals("1")) {

				getMessage = "网络出错";
				OgowUtils.toastShort(getMessage);
			} else {

				// Any exception in here, such as a missing code or msg key or a null nested
				// object, reaches the outer empty catch and stops handling at that point without a
				// message.
				try {
					JSONObject mJsonObject = new JSONObject(str);
					String code = mJsonObject.getString("code");
					getMessage = mJsonObject.getString("msg");

					switch (msg.arg1) {
					case 1:

						if (!TextUtils.isEmpty(code) && code.equals("1")) {

							isShake = true;
							// The launch parameters are one-shot: clearing them makes later
							// checkLogin calls send empty shakeType and shakeId.
							h5_type = "";
							h5_id = "";
							Gson gson = new Gson();
							try {
								minfo = gson.fromJson(str, info.class);
								if (minfo != null && minfo.code.equals("1") && minfo.data!=null) {

									if (minfo.data.shake_info!=null&&minfo.data.shake_info.shake_background!=null) {
										// Picks a background by screen width class: types 1 and 2
										// use android_1, 3 uses android_2, 4 uses android_3; any
										// other type leaves bg_url null and the background
										// unchanged.
										String width_Type= AppUtils.getADSizeType(GlobelVariable.WIDTH);
										String bg_url=null;

										if (width_Type.equals("1")||width_Type.equals("2")) {

											bg_url=minfo.data.shake_info.shake_background.android_1;

										}else if(width_Type.equals("3")){

											bg_url=minfo.data.shake_info.shake_background.android_2;

										}else if(width_Type.equals("4")){


											bg_url=minfo.data.shake_info.shake_background.android_3;

										}

										if (!TextUtils.isEmpty(bg_url)) {

											// Compared with bgUrl as read in initView; setBg also
											// stores the new URL for the next launch.
											if (!bgUrl.equals(bg_url)) {

												setBg(bg_url);
											}

										}

									}

									// The explain button is shown only when the reply carries
									// shake_info and is made invisible otherwise.
									if (minfo.data.shake_info!=null) {
										btnExplain.setVisibility(View.VISIBLE);
										explain_info=minfo.data.shake_info;
										btnExplain.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												showExplainDialog(explain_info);
											}
										});

									}else {
										btnExplain.setVisibility(View.INVISIBLE);
									}



									// showType copies counts and texts from minfo and opens the
									// matching dialog.
									showType();

								}

							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}

						} else {
							// A failed state reply disables shaking until a later reply succeeds.
							isShake = false;
							OgowUtils.toastShort("网络出错，请稍后再试！！");

						}

						break;
					case 2:
						Gson gson = new Gson();
						try {
							minfo = gson.fromJson(str, info.class);
							if (minfo != null && minfo.code.equals("1")) {

								if (minfo.data!=null) {
									showType();
								}


							} else {

								// 1100101 is the code this screen treats as no draws left: counts
								// become zero, msg becomes the dialog text and is_shared picks
								// type 4 (already shared, only a home button) or 5 (not shared, a
								// share button whose success broadcast leads to a refresh);
								// minfo.data must be present here.
								if (minfo!=null&&minfo.code.equals("1100101")) {

									total_num = "0";
									left_num="0";
									textNum.setText(left_num);

									isShare = minfo.data.is_shared;
									iswin_total = "0";

									appDownUrl = minfo.data.share_url;
									dialog_content = minfo.msg;

									share_txt = minfo.data.share_txt;

									if (isShare) {
										shake_type = 4;
									} else {
										shake_type = 5;
									}

									showDialog();
								}
								
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

						break;
					case 3:

						// A successful share report is followed by a state request without
						// shakeType and shakeId, whose reply goes through case 1 again, so
						// showType may open a result dialog if the reply carries a win type.
						if (!TextUtils.isEmpty(code) && code.equals("1")) {
							if (NetworkUtils
									.checkNetworkConnection(getApplicationContext())) {
								uid = new BasicNameValuePair("uid",
										PersonInfoHelper.getId());
								ticket = new BasicNameValuePair("ticket",
										PersonInfoHelper.getTicket());

								list = new ArrayList<NameValuePair>();
								list.add(uid);
								list.add(ticket);
								list.add(appver);
								list.add(iversion);

								mThreadHelper.interactive(ShakeActivity.this,
										url_shake, list, handler, true, 1);

							} else {
								OgowUtils.toastShort("请打开网络连接");
							}

						}

						break;

					// Profile reply for sharing: an empty user.tel opens the bind-phone prompt,
					// otherwise the share proceeds; getJSONObject and getString throw when the
					// keys are missing, which ends in the outer catch.
					case 4:

						if (code.equals("1")) {

							JSONObject mJsonObjectData = mJsonObject
									.getJSONObject("user");
							String tel = mJsonObjectData.getString("tel");

							if (TextUtils.isEmpty(tel)) {
								showDialog2();
							} else {
								showShare_hasTel();
							}

						}

						break;

					default:
						break;
					}

				} catch (Exception e) {

				}

			}

		}
	};

	/**
	 * Creates and registers the shared API object on first use and reuses it afterwards, then asks
	 * whether the WeChat client is installed.
	 */
	public boolean hasWX() {

		// 通过WXAPIFactory工厂，获取IWXAPI的实例

		if (GlobelVariable.api == null) {
			GlobelVariable.api = WXAPIFactory.createWXAPI(ShakeActivity.this,
					"WX_APP_ID");
			GlobelVariable.api.registerApp("WX_APP_ID");

		}

		return GlobelVariable.api.isWXAppInstalled();
	}

	public void phoneShake() {

		// 停止 开启 停止 开启
		long[] shake_long = { 0, 300, 200, 300, 200, 300 };

		VibratorUtil.Vibrate(this, shake_long, false);
	}

	/**
	 * Uses the avatar URL from PersonInfoHelper.getImg_s() as the share thumbnail: with a URL and
	 * network it shows a loading dialog and downloads the bitmap, while a null bitmap, a download
	 * error or an empty URL fall back to the default image through showNoImg_s. It reads
	 * shareTitle, shareContent and shareUrl stored earlier by showShare.
	 */
	public void showShare_hasTel() {
		if (hasWX()) {

			String Img_s = PersonInfoHelper.getImg_s();

			if (!TextUtils.isEmpty(Img_s)) {
				if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {

					alertDialog = new Dialog(this,R.style.dialog);
					JudgeHelper.networkloading(this, alertDialog, true);

					MyRequest.requestBitmap(ShakeActivity.this, Img_s, new BitmapCallback(){

						@Override
						public void onSuccess(Bitmap bitmap,
								Call call,
								Response response) {

							// The loading dialog is dismissed only while the activity is not
							// finishing, so the callback does not touch the window of a closing
							// screen.
							if (alertDialog != null && !isFinishing()) {
								alertDialog.dismiss();
							}

							if (bitmap != null) {

								share(shareTitle, shareContent, bitmap,
										shareUrl);

							} else {

								showNoImg_s(shareTitle, shareContent, shareUrl);
							}

						}

						@Override
						public void onError(Call call, Response response,
								Exception e) {
							super.onError(call, response, e);
							if (alertDialog != null && !isFinishing()) {
								alertDialog.dismiss();

							}

							showNoImg_s(shareTitle, shareContent, shareUrl);

						}


					});


				} else {
					OgowUtils.toastShort("请打开网络连接");
				}

			} else {
				showNoImg_s(shareTitle, shareContent, shareUrl);
			}

		} else {
			OgowUtils.toastShort("请先安装微信客户端");
		}

	}

	/**
	 * Does not share directly: it saves the share data and requests the profile as request 4 so
	 * the Handler can first check for a bound phone number.
	 */
	public void showShare(String title, String content, String url) {

		shareTitle = title;
		shareContent = content;
		shareUrl = url;

		if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {

			list = new ArrayList<NameValuePair>();

			uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
			ticket = new BasicNameValuePair("ticket",
					PersonInfoHelper.getTicket());

			list.add(uid);
			list.add(ticket);

			mThreadHelper.interactive(ShakeActivity.this, url_personinfo, list,
					handler, true, 4);

		} else {
			OgowUtils.toastShort("请打开网络连接");
		}

	}

	/**
	 * Shares with the bundled img_default image as thumbnail; nothing is shared if the conversion
	 * yields null.
	 */
	public void showNoImg_s(String title, String content, String url) {
		Bitmap bm = drawableToBitmap(getResources().getDrawable(
				R.drawable.img_default));
		if (bm != null) {

			share(title, content, bm, url);
		}

	}

	/**
	 * Draws the drawable at its intrinsic size into a new bitmap, using RGB_565 when opaque and
	 * ARGB_8888 otherwise to keep transparency; e.g. a 120x120 translucent drawable yields a
	 * 120x120 ARGB_8888 bitmap of 57,600 bytes. The drawable must report a positive intrinsic
	 * width and height, because createBitmap rejects zero or negative sizes.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Builds a web link card with the bitmap as thumbnail and sends it to WeChat moments through
	 * the share library; content serves both as the text and as the card description.
	 */
	public void share(String title, String content, Bitmap bitmap, String url) {

		UMImage image = new UMImage(this, bitmap);
		UMWeb web = new UMWeb(url, title, content, image);

		ShareAction sha = new ShareAction(this);
		sha.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
		sha.withText(content);
		sha.withMedia(web);
		sha.share();
	}

	/**
	 * Replaces any visible result dialog with a new one, vibrates, plays the result sound and
	 * fills the dialog_shake layout according to shake_type. Sections are shown or hidden per
	 * case, and the three click listeners read shake_type again at click time.
	 */
	public void showDialog() {

		if (!isFinishing() && isShake_wx) {

			if (dialog_shake != null && dialog_shake.isShowing()) {

				dialog_shake.dismiss();
			}

			phoneShake();
			OgowUtils.startMusic(this, R.raw.share_result);

			boolean isShakeAgain = false;

			// Decided once from left_num when the dialog opens: above zero, btnSub offers another
			// shake and only closes the dialog; otherwise it becomes a home button. Example:
			// left_num "0" makes btnSub jump to the main tab.
			if (MsStringUtils.str2double(left_num) > 0) {
				isShakeAgain = true;
			} else {
				isShakeAgain = false;
			}

			// show() comes before setContentView so the custom layout replaces the content the
			// dialog installs when it is shown.
			dialog_shake = new AlertDialog.Builder(this).create();
			dialog_shake.show();

			Window window = dialog_shake.getWindow();

			window.setContentView(R.layout.dialog_shake);

			window.setGravity(Gravity.CENTER);

			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			ImageView img_close = (ImageView) window
					.findViewById(R.id.img_close);
			img_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_shake.dismiss();
				}
			});

			AutofitTextView textTitle = (AutofitTextView) window
					.findViewById(R.id.textTitle);
			CYTextView2 textContent = (CYTextView2) window
					.findViewById(R.id.textContent);

			MyScrollView mMyScrollView = (MyScrollView) window
					.findViewById(R.id.mMyScrollView);
			MyScrollView.setContext(ShakeActivity.this);

			ImageView img_shake = (ImageView) window
					.findViewById(R.id.img_shake);

			RelativeLayout rlayoutShake = (RelativeLayout) window
					.findViewById(R.id.rlayoutShake);

			TextView tetxMoney = (TextView) window.findViewById(R.id.tetxMoney);

			TextView textNum = (TextView) window.findViewById(R.id.textNum);

			RelativeLayout rlayoutGoods = (RelativeLayout) window
					.findViewById(R.id.rlayoutGoods);
			RelativeLayout rlayoutFriend = (RelativeLayout) window
					.findViewById(R.id.rlayoutFriend);
			RelativeLayout rlayoutRiddle = (RelativeLayout) window
					.findViewById(R.id.rlayoutRiddle);

			CYTextView2 textSmile = (CYTextView2) window
					.findViewById(R.id.textSmile);
			SimpleDraweeView img_no = (SimpleDraweeView) window
					.findViewById(R.id.img_no);
			LinearLayout llayoutSub = (LinearLayout) window
					.findViewById(R.id.llayoutSub);

			Button btnSub = (Button) window.findViewById(R.id.btnSub);
			LinearLayout llayoutShare = (LinearLayout) window
					.findViewById(R.id.llayoutShare);
			LinearLayout llayoutSub2 = (LinearLayout) window
					.findViewById(R.id.llayoutSub2);

			TextView textWX = (TextView) window.findViewById(R.id.textWX);

			AutofitTextView textRiddleResult = (AutofitTextView) window
					.findViewById(R.id.textRiddleResult);

			SimpleDraweeView imgGoods = (SimpleDraweeView) window
					.findViewById(R.id.imgGoods);

			TextView textGoodsTitle = (TextView) window
					.findViewById(R.id.textGoodsTitle);
			TextView textGoodsContent = (TextView) window
					.findViewById(R.id.textGoodsContent);
			TextView textGoodsPrice = (TextView) window
					.findViewById(R.id.textGoodsPrice);
			TextView textGoodsPrice2 = (TextView) window
					.findViewById(R.id.textGoodsPrice2);

			RelativeLayout rlayoutDiscount = (RelativeLayout) window
					.findViewById(R.id.rlayoutDiscount);
			TextView textDiscount = (TextView) window
					.findViewById(R.id.textDiscount);

			RelativeLayout rlayoutTip1 = (RelativeLayout) window
					.findViewById(R.id.rlayoutTip1);
			RelativeLayout rlayoutTip2 = (RelativeLayout) window
					.findViewById(R.id.rlayoutTip2);
			RelativeLayout rlayoutTip3 = (RelativeLayout) window
					.findViewById(R.id.rlayoutTip3);

			SimpleDraweeView imgFriend = (SimpleDraweeView) window
					.findViewById(R.id.imgFriend);
			ImageView imgSex = (ImageView) window.findViewById(R.id.imgSex);
			TextView textName = (TextView) window.findViewById(R.id.textName);

			 TextView person_rank_mobile = (TextView) window.findViewById(R.id.person_rank_mobile);
			TextView textUid = (TextView) window.findViewById(R.id.textUid);

			TextView textShare = (TextView) window.findViewById(R.id.textShare);

			MyScrollView mMyScrollView2 = (MyScrollView) window
					.findViewById(R.id.mMyScrollView2);
			MyScrollView.setContext(ShakeActivity.this);

			LinearLayout llayoutFri = (LinearLayout) window
					.findViewById(R.id.llayoutFri);

			// Each call inflates a fresh layout, so these defaults (first scroll area visible,
			// share label) are set before the per-type changes.
			mMyScrollView.setVisibility(View.VISIBLE);
			textShare.setText("分享");

			// Type 0 keeps the layout's own visibility for every section.
			switch (shake_type) {
			case 0:

				break;

			case 1:

				textTitle.setText("摇到一个谜语");
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.VISIBLE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				textNum.setText(left_num);

				// Riddle text comes from minfo.data.data_ext.data_json, which must be present for
				// data_type 5 replies.
				textContent.SetText(minfo.data.data_ext.data_json.question);
				textRiddleResult.setText(minfo.data.data_ext.data_json.answer);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {
					btnSub.setText("再摇一次");
				} else {
					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				break;

			case 2:

				textTitle.setText("恭喜您!");
				img_shake.setVisibility(View.VISIBLE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				img_shake.setImageDrawable(getResources().getDrawable(
						R.drawable.shake_quan));

				textContent.SetText(dialog_content);
				textNum.setText(left_num);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);
				
				// Stored in a field so btnSub's listener can open it later; with an empty URL the
				// button falls back to going home.
				duobao_url=minfo.data.duobao_url;
				
				if (!TextUtils.isEmpty(duobao_url)) {
					
					btnSub.setText("立即夺宝");
					
				}else {
					
					btnSub.setText("去首页逛逛");
					
				}


				llayoutSub2.setVisibility(View.GONE);

				break;

			case 3:

				textTitle.setText("恭喜您!");
				textContent.SetText(dialog_content);
				rlayoutGoods.setVisibility(View.GONE);
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.VISIBLE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);
				// The money row shows iswin_total from the reply.
				tetxMoney.setText(iswin_total);

				img_shake.setImageDrawable(getResources().getDrawable(
						R.drawable.shake_over));

				textNum.setText(left_num);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {

					btnSub.setText("再摇一次");
				} else {

					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				break;

			case 4:

				textTitle.setText("对不起!");
				img_shake.setVisibility(View.VISIBLE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				img_shake.setImageDrawable(getResources().getDrawable(
						R.drawable.shake_over));

				textContent.SetText(dialog_content);
				textNum.setText(left_num);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				// Type 4 hides sharing and offers only the home button.
				llayoutShare.setVisibility(View.GONE);
				llayoutSub2.setVisibility(View.GONE);

				btnSub.setText("去首页逛逛");
				break;

			case 5:

				textTitle.setText("对不起!");
				img_shake.setVisibility(View.VISIBLE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				img_shake.setImageDrawable(getResources().getDrawable(
						R.drawable.shake_over));

				textContent.SetText(dialog_content);
				textNum.setText(left_num);

				// Type 5 swaps the normal button row for llayoutSub2, whose listener shares for
				// this type.
				llayoutSub.setVisibility(View.GONE);
				llayoutSub2.setVisibility(View.VISIBLE);

				textWX.setText(" 分享");

				break;

			case 6:

				// Types 6 and 7 take the title from the reply's data_json; type 6 shows its
				// content text in the second scroll view and hides the first.
				textTitle.setText(minfo.data.data_ext.data_json.title);
				mMyScrollView.setVisibility(View.GONE);
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.VISIBLE);
				img_no.setVisibility(View.GONE);

				textSmile.SetText(minfo.data.data_ext.data_json.content);

				textNum.setText(left_num);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {
					btnSub.setText("再摇一次");
				} else {
					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				break;

			case 7:

				String title = minfo.data.data_ext.data_json.title;

				textTitle.setText(title);
				mMyScrollView.setVisibility(View.GONE);
				textTitle.setVisibility(View.VISIBLE);
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.VISIBLE);

				textNum.setText(left_num);

				// Type 7 loads data_json.img into img_no.
				ImageUtils.getInstance().load(img_no,
						minfo.data.data_ext.data_json.img);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {
					btnSub.setText("再摇一次");
				} else {
					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				break;

			case 8:

				textTitle.setText("恭喜您!");
				textContent.SetText(dialog_content);
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.VISIBLE);

				textNum.setText(left_num);

				// Goods fields are filled only when data_json is present; otherwise data_type,
				// goods_id and SeckillUrl keep earlier values, which btnSub and RecordInShop read.
				if (minfo != null && minfo.data != null && minfo.data.data_ext != null && minfo.data.data_ext.data_json!=null) {


					goodsInfo GoodInfo = minfo.data.data_ext.data_json;
					
					data_type=minfo.data.data_ext.data_type;

					goods_id = GoodInfo.goods_id;
					
					SeckillUrl=GoodInfo.url;

					// data_type picks the label and tip: 1 shows the discount value with a buy
					// label, 2 a buy label with the second tip, 3 a flash-sale label with the
					// third tip; any other type hides the discount row and keeps the button text
					// from the layout.
					if (data_type.equals("1")) {

						rlayoutDiscount.setVisibility(View.VISIBLE);
						rlayoutTip1.setVisibility(View.VISIBLE);
						rlayoutTip2.setVisibility(View.GONE);
						rlayoutTip3.setVisibility(View.GONE);
						textDiscount.setText(GoodInfo.discount);
						btnSub.setText("立即购买");
						
					} else if (data_type.equals("2")) {

						rlayoutDiscount.setVisibility(View.VISIBLE);
						rlayoutTip1.setVisibility(View.GONE);
						rlayoutTip2.setVisibility(View.VISIBLE);
						rlayoutTip3.setVisibility(View.GONE);
						
						btnSub.setText("立即购买");


					} else if (data_type.equals("3")) {

						rlayoutDiscount.setVisibility(View.VISIBLE);
						rlayoutTip1.setVisibility(View.GONE);
						rlayoutTip2.setVisibility(View.GONE);
						rlayoutTip3.setVisibility(View.VISIBLE);
						
						btnSub.setText("立即秒杀");

					} else {
						rlayoutDiscount.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(GoodInfo.goods_img)) {
						if (NetworkUtils
								.checkNetworkConnection(getApplicationContext())) {

							// A loading dialog covers the goods image load; each of the three
							// listener outcomes (final image set, failure, intermediate failure)
							// dismisses it.
							alertDialog = new Dialog(this,
									R.style.dialog);
							JudgeHelper.networkloading(this, alertDialog, true);

							ImageUtils.getInstance().loadListener(imgGoods,GoodInfo.goods_img, new BaseControllerListener<ImageInfo>(){

								@Override
								public void onFinalImageSet(String id,
										ImageInfo imageInfo,
										Animatable animatable) {
									super.onFinalImageSet(id, imageInfo, animatable);
									if (alertDialog != null && !isFinishing()) {
										alertDialog.dismiss();
									}

								}

								@Override
								public void onFailure(String id,
										Throwable throwable) {
									super.onFailure(id, throwable);
									if (alertDialog != null && !isFinishing()) {
										alertDialog.dismiss();
									}

								}

								@Override
								public void onIntermediateImageFailed(String id,
										Throwable throwable) {
									super.onIntermediateImageFailed(id, throwable);
									if (alertDialog != null && !isFinishing()) {
										alertDialog.dismiss();
									}
								}


							});

						}else {
							
							OgowUtils.toastShort("请打开网络连接");
						}

					}

					textGoodsTitle.setText(GoodInfo.goods_name);
					textGoodsContent.setText(GoodInfo.goods_desc);
					textGoodsPrice.setText("¥ " + GoodInfo.goods_price);
					textGoodsPrice2.setText(GoodInfo.goods_scprice);
					// The strike-through flag is OR-ed into the existing paint flags so flags
					// already set stay on.
					textGoodsPrice2.getPaint().setFlags(
							textGoodsPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				}

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.GONE);
				llayoutSub2.setVisibility(View.GONE);
				
				LinearLayout llayout_shop=(LinearLayout) window.findViewById(R.id.llayout_shop);
				
				 // The shop row appears only when seller_info exists; its join button opens the
				 // store page through RecordInShop.
				 if (minfo != null && minfo.data != null && minfo.data.data_ext != null
						 && minfo.data.data_ext.data_json != null
						 && minfo.data.data_ext.data_json.seller_info != null) {

					 
					 final sellerInfo seller_shop=minfo.data.data_ext.data_json.seller_info;
					
					SimpleDraweeView img_shop_icon=(SimpleDraweeView) window.findViewById(R.id.img_shop_icon);
					TextView text_shop_name=(TextView) window.findViewById(R.id.text_shop_name);
					
					Button btn_shop_join=(Button) window.findViewById(R.id.btn_shop_join);
					
					btn_shop_join.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							RecordInShop(seller_shop);
		                 }
					});
					
					
					if (!TextUtils.isEmpty(seller_shop.store_name)) {
						text_shop_name.setText(seller_shop.store_name);
					}
					
					
					if (!TextUtils.isEmpty(seller_shop.icon)) {
						
						if (NetworkUtils
								.checkNetworkConnection(getApplicationContext())) {
							ImageUtils.getInstance().load(img_shop_icon, seller_shop.icon);
						}
					}
					
					llayout_shop.setVisibility(View.VISIBLE);
					
				 }

				break;

			case 9:
				
				// Type 9 shows another user; the share row is relabelled as a greeting and its
				// listener opens a private chat instead of sharing.
				textShare.setText("问候");

				textTitle.setText("幸运零友");
				textContent.SetText(dialog_content);
				img_shake.setVisibility(View.GONE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.VISIBLE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				textNum.setText(left_num);

				goodsInfo userInfo = minfo.data.data_ext.data_json;

				if (NetworkUtils
						.checkNetworkConnection(getApplicationContext())) {
					ImageUtils.getInstance().load(imgFriend, userInfo.img);

				} else {
					OgowUtils.toastShort("请打开网络连接");
				}

				// sex "1" and "2" select the two icons and any other value hides the icon;
				// userInfo.sex must not be null, since equals is called on it.
				if (userInfo.sex.equals("1")) {
					imgSex.setVisibility(View.VISIBLE);
					imgSex.setImageDrawable(getResources().getDrawable(
							R.drawable.shake_man));
				} else if (userInfo.sex.equals("2")) {
					imgSex.setVisibility(View.VISIBLE);
					imgSex.setImageDrawable(getResources().getDrawable(
							R.drawable.shake_woman));
				} else {
					imgSex.setVisibility(View.GONE);
				}

				textName.setText(userInfo.nickname);
				person_rank_mobile.setText(userInfo.level);
				// The user id is shown with a wx prefix, e.g. id 1024 appears as wx1024.
				textUid.setText("wx" + userInfo.id);

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {
					btnSub.setText("再摇一次");
				} else {
					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				textName_is_setMax = false;

				// The name can only be capped after layout, so a pre-draw listener waits for
				// llayoutFri to have a measured width. Example: a 900 px row with 50 dp equal to
				// 150 px caps the name at 750 px. The flag stops repeat work, and returning true
				// lets drawing continue.
				ViewTreeObserver vto = llayoutFri.getViewTreeObserver();
				vto.addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (!textName_is_setMax) {

							int width_all = llayoutFri.getMeasuredWidth();
							int width_level = PtrLocalDisplay.dp2px(50);

							if (width_all > 0) {
								if (width_all > width_level) {

									textName.setMaxWidth(width_all - width_level);
									textName_is_setMax = true;
								}
							}

						}

						return true;
					}
				});

				break;

			case 10:
				textTitle.setText("恭喜您!");
				textContent.SetText(dialog_content);
				img_shake.setVisibility(View.VISIBLE);
				rlayoutShake.setVisibility(View.GONE);
				rlayoutGoods.setVisibility(View.GONE);
				rlayoutFriend.setVisibility(View.GONE);
				rlayoutRiddle.setVisibility(View.GONE);
				mMyScrollView2.setVisibility(View.GONE);
				img_no.setVisibility(View.GONE);

				textNum.setText(left_num);

				img_shake.setImageDrawable(getResources().getDrawable(
						R.drawable.shake_point));

				llayoutSub.setVisibility(View.VISIBLE);
				btnSub.setVisibility(View.VISIBLE);
				llayoutShare.setVisibility(View.VISIBLE);

				if (isShakeAgain) {
					btnSub.setText("再摇一次");
				} else {
					btnSub.setText("去首页逛逛");
				}

				llayoutSub2.setVisibility(View.GONE);

				break;
				
			default:
				
				break;
			}
			
			// Copied to a final local so the anonymous listener can read it; shake_type, by
			// contrast, is read from the field when clicked.
			final boolean finalIsShakeAgain=isShakeAgain;

			btnSub.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// For types that count remaining draws, the button only closes the dialog
					// while draws are left and goes home through jumpHome when none are.
					switch (shake_type) {
					case 0:
						dialog_shake.dismiss();
						break;

					case 1:
						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
							
						} else {
							dialog_shake.dismiss();
							jumpHome();
							
						}
						break;

					case 2:
						
						if (!TextUtils.isEmpty(duobao_url)) {
							
							Intent mIntent=new Intent();
							mIntent.putExtra("url", duobao_url);
							// mActivity and mContext are inherited from OgowBaseActivity, since
							// this class does not declare them.
							mIntent.setClass(mActivity, NewGoodsActivity.class);
							startActivity(mIntent);
							
							dialog_shake.dismiss();
							
						}else {
							dialog_shake.dismiss();
							jumpHome();
						}
						break;
						
					case 3:

						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
							
						} else {
							dialog_shake.dismiss();
							jumpHome();
							
						}
						break;

					case 4:

						dialog_shake.dismiss();
						jumpHome();
						break;

					case 5:

						dialog_shake.dismiss();
						break;

					case 6:

						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
							
						} else {
							dialog_shake.dismiss();
							jumpHome();
							
						}
						break;

					case 7:

						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
							
						} else {
							dialog_shake.dismiss();
							jumpHome();
							
						}
						break;

					case 8:

						// Type 8 opens the product or flash-sale page in RecordInShopDetail, which
						// also dismisses the dialog.
						RecordInShopDetail();
						break;

					case 9:

						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
							
						} else {
							dialog_shake.dismiss();
							jumpHome();
							
						}
						break;

					case 10:
						if (finalIsShakeAgain) {
							dialog_shake.dismiss();
						} else {
							dialog_shake.dismiss();
							jumpHome();
						}
						break;

					default:

						dialog_shake.dismiss();
						break;
					}

				}
			});

			llayoutShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The share row starts the share flow (profile check first) for most types;
					// types 4 and 8 hide this row, and any type without its own case just closes
					// the dialog.
					switch (shake_type) {
					case 0:
						dialog_shake.dismiss();
						break;

					case 1:

						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();

						break;

					case 2:
						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();
						break;
						
					case 3:
						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();
						break;

					case 6:

						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();
						break;

					case 7:

						showShare(share_txt, share_txt, appDownUrl);
						if (!ShakeActivity.this.isFinishing()) {
							dialog_shake.dismiss();
						}
						break;

					case 9:

						goodsInfo GoodInfo = minfo.data.data_ext.data_json;

						// The chat opens only when RongIM.getInstance() returns an instance; the
						// other user's id is also stored in GlobelVariable.persion_id before the
						// chat starts.
						if (RongIM.getInstance() != null) {



							GlobelVariable.persion_id = GoodInfo.id;

							JudgeHelper.getInstance().startPrivateChat(ShakeActivity.this,
									GlobelVariable.persion_id, GoodInfo.nickname,"1");

						}

						dialog_shake.dismiss();

						break;

					case 10:
						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();
						break;
						
					default:
						dialog_shake.dismiss();
						break;
					}

				}
			});

			// llayoutSub2 is made visible only by type 5, the one case that shares from it.
			llayoutSub2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					switch (shake_type) {
					case 5:

						showShare(share_txt, share_txt, appDownUrl);
						dialog_shake.dismiss();

						break;
					default:

						dialog_shake.dismiss();
						break;
					}

				}
			});

		}

	}
	
	
	
	/**
	 * Sets the global SHOW_AD flag, starts the main tab activity with CLEAR_TOP so activities
	 * above an existing instance in the task are removed, and finishes this screen.
	 */
	public void jumpHome(){
		
		GlobelVariable.SHOW_AD=true;
		
		Intent i=new Intent(this,MainTabActivity_.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		
	}

	/**
	 * Bind-phone prompt built on the dialog_logout layout, sized to two thirds of the screen width
	 * and one sixth of its height, e.g. 720 x 320 px on a 1080 x 1920 screen; confirm opens
	 * LoginBindTelActivity with type 0.
	 */
	public void showDialog2() {

		if (!isFinishing() && isShake_wx) {

			if (mAlertDialog != null && mAlertDialog.isShowing()) {

				mAlertDialog.dismiss();
			}

			mAlertDialog = new AlertDialog.Builder(ShakeActivity.this).create();
			mAlertDialog.show();
			Window mWindow = mAlertDialog.getWindow();

			mWindow.setContentView(R.layout.dialog_logout);
			mWindow.setLayout(ScreenUtil.getScreenWidth(this)
					* 2 / 3, ScreenUtil.getScreenHeight(this)
					/ 6);
			Button bt_ensure = (Button) mAlertDialog.getWindow().findViewById(
					R.id.bt_ensure);
			Button bt_cancel = (Button) mAlertDialog.getWindow().findViewById(
					R.id.bt_cancel);

			TextView tv_logouttitle = (TextView) mAlertDialog.getWindow()
					.findViewById(R.id.tv_logouttitle);
			tv_logouttitle.setText("您尚未绑定手机号");
			bt_cancel.setText("暂不设置");
			bt_ensure.setText("去设置");
			bt_ensure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(ShakeActivity.this,
							LoginBindTelActivity.class);

					i.putExtra("type", 0);
					ShakeActivity.this.startActivity(i);
					mAlertDialog.dismiss();
				}
			});

			bt_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();

				}
			});

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables shakes and dialogs, then reloads the state, so each return to the screen
		// sends a new request 1 or opens login.
		isShake_wx = true;

		checkLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Replies that arrive while paused are still parsed, but the dialog builders skip showing
		// anything.
		isShake_wx = false;
	}

	@Override
	protected void onDestroy() {
		// Releases what initView and initBroadcastReceiver set up: stops mShakeListener,
		// unregisters the receiver, closes and clears the static dialog so it stops referring to
		// this activity, and cancels the Timer so no further re-open messages are scheduled.
		super.onDestroy();

		if (mShakeListener != null) {
			mShakeListener.stop();
		}

		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}

		if (dialog_shake != null && dialog_shake.isShowing()) {
			dialog_shake.dismiss();
		}
		dialog_shake = null;

		if (mTimer != null) {
			mTimer.cancel();
		}

	}

	/**
	 * Copies counts, texts and share data from minfo into fields, updates the remaining-count
	 * label, then maps iswin_type to shake_type and opens the dialog. Mapping: "0" uses
	 * data_ext.data_type (5 to 1, 6 to 6, 7 to 7), "1" to 2, "2" to 3, "3" to 8, "4" to 10, "5" to
	 * 9, and "6" to 11, which opens the coupon dialog and returns. An empty iswin_type shows
	 * nothing; any other value shows the dialog with the previous shake_type.
	 */
	public void showType() {

		
		total_num = minfo.data.total_num;
		left_num = minfo.data.left_num;
		isShare = minfo.data.is_shared;
		dialog_content = minfo.data.iswin_txt;
		iswin_total = minfo.data.iswin_total;

		appDownUrl = minfo.data.share_url;

		share_txt = minfo.data.share_txt;
		
		if (!TextUtils.isEmpty(left_num)) {

			textNum.setText(left_num);
		}

			String wType=minfo.data.iswin_type;
			if (!TextUtils.isEmpty(wType)) {


				if (wType.equals("0")) {

					// For type "0", data_ext must be present, otherwise this dereference throws
					// and the Handler's catch ends processing.
					String data_type = minfo.data.data_ext.data_type;
					if (!TextUtils.isEmpty(data_type)) {
						if (data_type.equals("5")) {
							shake_type = 1;
						} else if (data_type.equals("6")) {
							shake_type = 6;
						} else if (data_type.equals("7")) {
							shake_type = 7;
						}
					}

				} else if (wType.equals("1")) {
					shake_type = 2;

				} else if (wType.equals("2")) {
					shake_type = 3;
				} else if (wType.equals("3")) {
					shake_type = 8;

				} else if (wType.equals("4")) {
					shake_type = 10;
				} else if (wType.equals("5")) {
					shake_type = 9;
				} else if (wType.equals("6")) {
					shake_type = 11;
					showYHQDialog();
					return;
				}

				showDialog();

			}



		
	}

	/**
	 * Gson fills these by matching field names to the JSON keys of the reply's data object;
	 * missing keys stay null or false.
	 */
	class info_data {

		public String total_num;
		public String left_num;
		public String left_txt;

		public boolean iswin;
		public String iswin_img;
		public String iswin_txt;
		public boolean is_shared;
		public String iswin_type;
		public String iswin_total;

		public String share_txt;
		public String share_url;

		public String duobao_url;
		public shakeInfo shake_info;
		
		public goods data_ext;

	}

	/**
	 * Top-level reply shape parsed in Handler cases 1 and 2: code, msg and the data object.
	 */
	class info {
		public String code;
		public String msg;
		public info_data data;
	}

	/**
	 * data_ext in the reply: data_type selects the sub-layout and data_json carries the fields for
	 * every result kind.
	 */
	class goods {
		public String data_type;
		public goodsInfo data_json;
	}

	/**
	 * One shape serves every result kind, and each dialog type reads only its own fields, e.g.
	 * riddles use question and answer, users use id, sex, level, img and nickname, coupons use
	 * type, jian, cash, desc, end_time and seller_id.
	 */
	class goodsInfo {

		public String title;
		public String content;

		public String desc;
		public String jian;
		public String cash;
		public String type;
		public String end_time;
		public String seller_id;

		public String goods_name;
		public String goods_desc;

		public String goods_id;
		public String goods_img;
		public String goods_price;
		public String goods_scprice;

		public String question;
		public String answer;
		public String id;
		public String sex;
		public String level;
		public String img;
		public String nickname;
		public String name;
		public String mid;
		public String active_id;
		public String discount;
		public String url;
		public sellerInfo seller_info;

	}
	/**
	 * Read from the reply for the shop row and also built locally and serialized with Gson as the
	 * param extra for the store page, with isShake "1" and shakeGoodsType set.
	 */
	class sellerInfo{
		public String seller_id;
		public String id;
		public String icon;
		public String store_name;
		public String isShake;
		public String shakeGoodsType;
	}

	/**
	 * Coupon result for shake_type 11; like showDialog it replaces any visible result dialog,
	 * vibrates and plays the result sound. type "1" shows the jian amount and "2" the cash amount,
	 * each with a yuan sign; other types leave both fields as laid out.
	 */
	public void showYHQDialog() {
		if (!isFinishing() && isShake_wx) {
			if (dialog_shake != null && dialog_shake.isShowing()) {
				dialog_shake.dismiss();
			}
			phoneShake();
			OgowUtils.startMusic(this, R.raw.share_result);
			boolean isShakeAgain = false;
			if (MsStringUtils.str2double(left_num) > 0) {
				 isShakeAgain = true;
			} else {
				 isShakeAgain = false;
			}
			dialog_shake = new AlertDialog.Builder(this).create();
			dialog_shake.show();
			Window window = dialog_shake.getWindow();
			window.setContentView(R.layout.dialog_coupon);
			window.setGravity(Gravity.CENTER);
			window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			ImageView img_xjq_dismiss=(ImageView) window.findViewById(R.id.img_xjq_dismiss);
			TextView text_xjq_title=(TextView) window.findViewById(R.id.text_xjq_title);
			TextView text_xjq_type=(TextView) window.findViewById(R.id.text_xjq_type);
			TextView text_xjq_money=(TextView) window.findViewById(R.id.text_xjq_money);
			TextView textNum=(TextView) window.findViewById(R.id.textNum);
			TextView text_xjq_desc=(TextView) window.findViewById(R.id.text_xjq_desc);
			TextView text_xjq_time=(TextView) window.findViewById(R.id.text_xjq_time);
			LinearLayout llayout_xjq_home=(LinearLayout) window.findViewById(R.id.llayout_xjq_home);
			LinearLayout llayout_xjq_share=(LinearLayout) window.findViewById(R.id.llayout_xjq_share);
			llayout_xjq_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showShare(share_txt, share_txt, appDownUrl);
					dialog_shake.dismiss();
				}
			});
			llayout_xjq_home.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// seller_id is read from minfo at click time; an empty value or "0" closes the
					// dialog and goes home, any other value opens that store.
					String seller_id=minfo.data.data_ext.data_json.seller_id;
					if (!TextUtils.isEmpty(seller_id)) {
						if (seller_id.equals("0")) {
							dialog_shake.dismiss();
							jumpHome();

						}else {


							sellerInfo msellerInfo=new sellerInfo();
							msellerInfo.id=seller_id;

							msellerInfo.isShake="1";
							msellerInfo.shakeGoodsType="4";


							Bundle b = new Bundle();
							
							// id -1 and a storeinfo.html URL carry the seller, e.g. seller 88
							// gives storeinfo.html?id=88; the serialized sellerInfo travels as
							// param with shakeGoodsType "4".
							b.putInt("id",-1);
							b.putString("detail", minfo.data.data_ext.data_json.title);
							b.putString("url","storeinfo.html?id="+seller_id);
							b.putString("param", new Gson().toJson(msellerInfo));
							Intent intent = new Intent(mContext, PublicJsActivity.class);
							intent.putExtra("b", b);
							startActivity(intent);
							dialog_shake.dismiss();
							
						}
						
						
					}else {
						dialog_shake.dismiss();
						jumpHome();
					}
				}
			});

			text_xjq_time.setText("有效期至："+minfo.data.data_ext.data_json.end_time);
			text_xjq_desc.setText(minfo.data.data_ext.data_json.desc);
			textNum.setText(left_num);
			String type=minfo.data.data_ext.data_json.type;
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("1")) {
					text_xjq_type.setText("满减");
					text_xjq_money.setText("¥"+minfo.data.data_ext.data_json.jian);
				}else if (type.equals("2")) {
					text_xjq_type.setText("现金");
					text_xjq_money.setText("¥"+minfo.data.data_ext.data_json.cash);
				}
			}

			text_xjq_title.setText(minfo.data.iswin_txt );
			img_xjq_dismiss.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_shake.dismiss();
				}
			});
		}
	}

	public void setBg(String url){
		// Stores the URL under ShakeBgUrl before loading, so the next launch shows the same
		// background from initView.
		PreferencesUtils.putString(this, "ShakeBgUrl", url);
			ImageUtils.getInstance().load(img_bg,url);
	}

	/**
	 * Closes a visible result dialog and opens the explanation with the shake rules; like the
	 * other dialogs it is skipped while finishing or paused.
	 */
	public void showExplainDialog(shakeInfo mshakeInfo){
		if (!isFinishing() && isShake_wx) {
			if (dialog_shake!=null&&dialog_shake.isShowing()) {
				dialog_shake.dismiss();
			}
			new DialogExplain(this, mshakeInfo);
		}
	}

	/**
	 * Opens the store page for a goods result's seller, passing data_type (set when the type 8
	 * dialog was built) as shakeGoodsType; with an empty seller_id nothing opens, but the result
	 * dialog is still closed.
	 */
	public void RecordInShop(sellerInfo seller_shop){

		if (!TextUtils.isEmpty(seller_shop.seller_id)) {


			sellerInfo msellerInfo=new sellerInfo();
			msellerInfo.id = seller_shop.seller_id;
			msellerInfo.isShake = "1";
			msellerInfo.shakeGoodsType=data_type;
			
			
			Bundle b = new Bundle();
			b.putInt("id",-1);
			b.putString("detail", seller_shop.store_name);
			b.putString("url","storeinfo.html?id="+seller_shop.seller_id);

			b.putString("param", new Gson().toJson(msellerInfo));
			
			Intent intent = new Intent(mContext, PublicJsActivity.class);
			intent.putExtra("b", b);
			startActivity(intent);

			
			
		}

		if (dialog_shake!=null&&dialog_shake.isShowing()) {
			dialog_shake.dismiss();
		}

	}

	/**
	 * data_type "3" opens the flash-sale URL in NewGoodsActivity; any other type opens the product
	 * detail page with goods_id as the int id and in the URL, e.g. goods_id "305" gives id 305 and
	 * detail.html?goods_id=305. data_type must be non-null, which holds after a type 8 dialog with
	 * data_json.
	 */
	public void RecordInShopDetail(){

		if (data_type.equals("3")) {
			
			if (!TextUtils.isEmpty(SeckillUrl)) {
				
				Intent mIntent=new Intent();
				mIntent.putExtra("url", SeckillUrl);
				mIntent.setClass(mActivity, NewGoodsActivity.class);
				startActivity(mIntent);
				
			}
			
		}else {
			
			if (!TextUtils.isEmpty(goods_id)) {

				Bundle b = new Bundle();
				b.putInt("id", MsStringUtils.str2int(goods_id));
				b.putString("url","detail.html?goods_id="+goods_id);
				b.putString("isShake","1");
				b.putString("goodsType",data_type);
				Intent intent = new Intent(mActivity, DetailJsActivity.class);
				intent.putExtra("b", b);
				startActivity(intent);
			}
		}
		

		if (dialog_shake!=null&&dialog_shake.isShowing()) {
			dialog_shake.dismiss();
		}

	}

}
