/*
 * Shows the launch screen. After the views are set up, it reads the first-launch flag and the last
 * image URL from preferences. It then either requests an ad on a background thread or, with no
 * network, schedules a jump after SPLASH_DISPLAY_LENGHT ms. Every result returns through mHandler
 * to disDispatchMessage on the main thread, which either loads the ad image and starts a countdown
 * of about three seconds, or calls JumpHome. JumpHome shows the swipeable guide pages on first
 * launch and otherwise pops this fragment. The skip button and the end of the countdown both lead
 * to JumpHome, and tapping the ad opens a route chosen by the ad's type.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.service.RemoteService;
import com.telravik.shop.adapter.ViewPagerAdapter;
import com.telravik.shop.bean.LaunchADBeanNew;
import com.telravik.shop.constant.Constant;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.CircularSeekBar;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 启动屏图片
 */

@Router("splash")
@EFragment(R.layout.fragment_splash)
public class SplashNewFragment extends BaseFragment {

    /**
     * Delay in ms before leaving the splash when there is no network; only OpenAdv uses it.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000;//闪屏持续时间

    /**
     * Message codes read in disDispatchMessage; a MSG_GET_AD message carries the raw response
     * string of the ad request in msg.obj.
     */
    private static final int MSG_GET_AD = 0;//广告获取

    private static final int MSG_GOTO_MAIN = 1;

    private static final int MSG_SHOW_GUIDE = 2;

    /**
     * Read from preferences in initViews; JumpHome uses it to choose between showing the guide
     * pages and popping the fragment.
     */
    private boolean isFirstLaunch = true;//是否第一次使用

    /**
     * Set by the skip button, so the end of the countdown does not post a second MSG_GOTO_MAIN
     * after JumpHome has already run.
     */
    private boolean isTimeBtnClick = false; //是否是点击跳过按钮


    /**
     * Inflated on the first MSG_SHOW_GUIDE, and mGuide keeps the result so the stub is inflated
     * only once.
     */
    @ViewById(R.id.viewsub_guide)
    ViewStub mGuideViewSub;

    private View mGuide;

    @ViewById(R.id.rl_ad)
    RelativeLayout mViewRLAD;

    @ViewById(R.id.circularSeekBar1)
    CircularSeekBar mViewSeekbar;

    @ViewById(R.id.btnTime)
    Button mViewBtnTime;

    @ViewById(R.id.rlayoutTime)
    RelativeLayout mViewRlayoutTime;

    @ViewById(R.id.img_splash)
    SimpleDraweeView mViewImg;

    @ViewById(R.id.textTime)
    TextView mViewTextTime;

    private ViewPager mViewPagerGuide;

    private ImageView mViewGoMain;

    private String last_image_url;

    private String current_image_url;

    /**
     * Link data, type and title of the first ad item; img_splash builds its route from them and
     * does nothing while m_link_url is empty.
     */
    private String m_link_url;
    private String type;
    private String title;

    /**
     * Countdown step, advanced once per 10 ms tick; it starts at 1 and the ticks stop after the
     * step that shows 300, so the ring fills in about 300 × 10 ms = 3000 ms.
     */
    private int mSeekbarProgress = 1;


    /**
     * Runs after view injection, so the preferences are read before OpenAdv starts the request or
     * the delayed jump.
     */
    @AfterViews
    void initViews() {
        isFirstLaunch = PreferencesUtils.getBoolean(getContext(), "sp_key_first_launch", true);
        last_image_url = PreferencesUtils.getString(getContext(), "sp_key_last_image_url", "");
        OpenAdv();
    }

    /**
     * Guide page images in display order; the length also sets the pager's offscreen limit and the
     * last page index (4 - 1 = 3) that reveals the go button.
     */
    private int[] mGuideImgs = new int[]{
            R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3, R.drawable.guide_page4};


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and queued messages so none of them reach
        // disDispatchMessage after destroy.
        mHandler.removeCallbacksAndMessages(null);
        OgowUtils.recycleImageView(mViewImg);
    }

    /**
     * Main-thread handler through which the request thread's result and every delayed jump pass; a
     * message that arrives while the fragment is detached (getActivity() is null) is dropped.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            disDispatchMessage(msg);
        }
    };


    /**
     * 消息分发
     *
     * @param msg
     */
    protected void disDispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_AD:
                String jsonStr = (String) msg.obj;
                try {
                    // A null parse, an unsuccessful status, an empty list or any exception ends in
                    // JumpHome, so the splash never waits without an ad and a countdown.
                    LaunchADBeanNew launch = LaunchADBeanNew.parse(jsonStr);
                    if (launch != null) {
                        if (launch.isSuccess()) {
                            if (launch.getList() != null && launch.getList().size() > 0) {
                                // Only the first item in the list is shown; the cached ad.jpg in
                                // the data directory serves as a placeholder while Picasso loads
                                // that item's image.
                                File file = new File(Constant.SYS_DATA_DIR, "ad.jpg");
                                LaunchADBeanNew.item objItem = launch.getList().get(0);
                                current_image_url = objItem.getImagea();
                                m_link_url = objItem.getData();
                                type = objItem.getType();
                                title = objItem.getTitle();
                                if (mViewImg != null) {
                                    mViewImg.setVisibility(View.VISIBLE);
                                }
                                Picasso.with(getContext()).load(current_image_url).fit()
                                        .placeholder(new BitmapDrawable(file.getAbsolutePath())).into(mViewImg);
                                // The countdown starts as soon as the load is requested, not when
                                // the image has finished loading.
                                startTimer();
                            } else {
                                JumpHome();//广告为空，跳转首页
                            }
                        } else {
                            JumpHome();//广告获取状态不是SUCCESS，跳转首页
                        }
                    } else {
                        JumpHome();//广告解析失败，跳转首页
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JumpHome();
                }
                break;

            case MSG_GOTO_MAIN:
                JumpHome();//跳转首页
                break;

            case MSG_SHOW_GUIDE:
                // This case is reached only through JumpHome while isFirstLaunch is true, so it
                // stores false and later launches skip the guide.
                PreferencesUtils.putBoolean(getContext(), "sp_key_first_launch", !isFirstLaunch);

                // Hides the ad area so the guide pages fill the screen.
                mViewRLAD.setVisibility(View.GONE);

                // A ViewStub can be inflated only once, so a repeated guide message reuses the
                // views that already exist.
                if (mGuide == null) {
                    mGuide = mGuideViewSub.inflate();
                    mViewPagerGuide = (ViewPager) mGuide.findViewById(R.id.viewpager);
                    mViewGoMain = (ImageView) mGuide.findViewById(R.id.iv_guide_go);

                    mViewPagerGuide.setAdapter(new ViewPagerAdapter(generateGuideList(mGuideImgs)));

                    mViewPagerGuide.setCurrentItem(0, true);
                    // Keeps all four pages in memory, so swiping never recreates them.
                    mViewPagerGuide.setOffscreenPageLimit(mGuideImgs.length);

                    mViewPagerGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The go button is visible only on the last page, which is position 3
                            // with four images.
                            if (position == mGuideImgs.length - 1) {
                                mViewGoMain.setVisibility(View.VISIBLE);
                            } else {
                                mViewGoMain.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    mViewGoMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaving the guide pops this fragment, the same exit JumpHome uses
                            // for returning users.
                            SplashNewFragment.this.pop();
                        }
                    });
                }
                break;
            case 7://H5模块更新
                // Writes false to the H5DEL preference only when RemoteService.mStatusBean reports
                // status 1; any other status leaves it unchanged.
                if (RemoteService.mStatusBean.getStatus() == 1)
                {
                    PreferencesUtils.putBoolean(getContext(), "H5DEL", false);
                }
                break;
        }
    }

    /**
     * 启动广告
     */
    public void OpenAdv() {

        // When online, requests the ad for position 6; otherwise posts MSG_GOTO_MAIN after 1000
        // ms, so the splash still shows for a second.
        if (NetworkUtils.checkNetworkConnection(getActivity().getApplicationContext())) { //若有网络
            interactive(Constant.URL.URL_GETADURL_NEW + "&positionid=6");
        } else { //若无网络，延迟跳转首页
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOTO_MAIN), SPLASH_DISPLAY_LENGHT);
        }
    }

    private void interactive(final String requetUrl) {
        // The network call runs off the main thread, and its result is always posted as
        // MSG_GET_AD, even when it is empty or failed, so disDispatchMessage decides what happens
        // next.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                ArrayList<NameValuePair> p_list = new ArrayList<NameValuePair>();
                // The ad size type is derived from the screen width.
                p_list.add(new BasicNameValuePair("type", AppUtils.getADSizeType(GlobelVariable.WIDTH)));
                Context context = getContext();
                // The device fields are added only while the fragment still has a context;
                // otherwise the request carries only "type".
                if (context != null) {
                    p_list.add(new BasicNameValuePair("osVersion", android.os.Build.VERSION.RELEASE));
                    p_list.add(new BasicNameValuePair("mac", AppUtils.getMacAddress(context)));
                    p_list.add(new BasicNameValuePair("imei", AppUtils.getIMEI(context)));
                    p_list.add(new BasicNameValuePair("imsi", AppUtils.getIMSI(context)));
                    p_list.add(new BasicNameValuePair("deviceId", AppUtils.getDeviceID()));
                    p_list.add(new BasicNameValuePair("carrier", AppUtils.getCarrier(context)));
                    p_list.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER));
                    p_list.add(new BasicNameValuePair("deviceMode", Build.MODEL));
                    // Formatted as width*height, for example 1080*1920.
                    p_list.add(new BasicNameValuePair("deviceResolution", GlobelVariable.WIDTH + "*" + GlobelVariable.HEIGHT));
                    p_list.add(new BasicNameValuePair("iccid", AppUtils.getICCDI(context)));
                    p_list.add(new BasicNameValuePair("brand", Build.BRAND));
                }
                LandServer landServer = new LandServer();
                result = landServer.doPost(requetUrl, p_list, getActivity());
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_AD, result));
            }
        });
        thread.start();
    }

    public void JumpHome() {
        if (isFirstLaunch) {
            //第一次启动，显示新手引导页面
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_GUIDE));

        } else {

            // Returning users skip the guide and leave the splash directly.
            pop();
        }
    }

    /**
     * Shows the timer views and schedules the first countdown tick 10 ms later.
     */
    private void startTimer() {
        mViewRlayoutTime.setVisibility(View.VISIBLE);
        mViewBtnTime.setVisibility(View.VISIBLE);
        mHandler.postDelayed(runnable, 10);
    }

    /**
     * Each tick sets the ring's progress, then either reschedules itself 10 ms later or, once
     * progress has reached 300, stops and posts MSG_GOTO_MAIN unless skip was pressed. If
     * mViewSeekbar is null after the view is destroyed, nothing reschedules and the countdown ends
     * silently.
     */
    private Runnable runnable = new Runnable() {  //定义一个Runnable对象
        public void run() {
            if (mViewSeekbar != null) {
                mViewSeekbar.setProgress(mSeekbarProgress);
                // <=3000毫秒自动更新
                if (mSeekbarProgress < 300) {
                    mHandler.postDelayed(this, 10);
                } else {
                    mHandler.removeCallbacks(runnable);
                    if (!isTimeBtnClick) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_GOTO_MAIN));
                    }
                }
                // Incremented after the check, so 300 is displayed before the ticks stop.
                mSeekbarProgress++;
            }
        }
    };

    @Click
    void btnTime() {
        // The pending tick is cancelled first, so the countdown cannot post MSG_GOTO_MAIN after
        // the skip; JumpHome then runs at once.
        mHandler.removeCallbacks(runnable);
        isTimeBtnClick = true;
        JumpHome();
    }

    @Click
    void img_splash() {
        // A tap before the ad data arrives, or on an ad without a link, does nothing.
        if (TextUtils.isEmpty(m_link_url)) {
            return;
        }
        // Four types are handled and any other is ignored: subject and goods start
        // ContainerActivity_ directly, while article and url go through Routers with the inner
        // route encoded as the container's url parameter.
        if (type != null) {
            if (type.equals("subject")) {
                ContainerActivity_.intent(getContext()).url("ylmg://goods_show_linear?sid=" + m_link_url + "&gridRow=2&headerType=type_header_normal_subject").start();
            } else if (type.equals("goods")) {
                ContainerActivity_.intent(this).url("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + m_link_url) + "&goods_id=" + m_link_url).start();
            } else if (type.equals("article")) {
                // In this branch the inner separators are written as %26 and the title goes in
                // unencoded; the url branch below uses plain & and encodes the title twice.
                String specialtopic_url = "ylmg://hybrid?type=hybrid_type_normal_back_url%26title=" + title + "%26urlParam=" + Uri.encode("http://www.shop.example/article/" + m_link_url);
                Routers.open(this, "ylmg://container?url=" + Uri.encode(specialtopic_url));
            } else if (type.equals("url")) {
                String specialtopic_url = "ylmg://hybrid?type=hybrid_type_normal_back_url&title=" + Uri.encode(Uri.encode(title)) + "&urlParam=" + Uri.encode(m_link_url);
                Routers.open(this, "ylmg://container?url=" + Uri.encode(specialtopic_url));
            }
        }
    }

    /**
     * Builds one full-size FIT_XY ImageView for each resource id, in order; an empty array gives
     * an empty list.
     */
    private ArrayList<View> generateGuideList(int[] resId) {
        ArrayList<View> viewList = new ArrayList<>();
        for (int i = 0; i < resId.length; i++) {
            ImageView imageView = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(false);
            imageView.setLayoutParams(layoutParams);

            imageView.setImageResource(resId[i]);
            viewList.add(imageView);
        }
        return viewList;
    }


}
