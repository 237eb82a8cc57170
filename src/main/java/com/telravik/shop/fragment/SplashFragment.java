/*
 * Drives the launch screen. On start it reads the first-launch flag and, when the network is up,
 * requests a launch ad on a background thread. It shows the first returned ad with a circular
 * countdown of about 3 s, then either shows a four-page guide (first launch) or tells the host to
 * move on via mTransferListener.transferMessage(0, null). Background work hands its results to
 * mHandler, and disDispatchMessage switches on the same message codes. The ad link, type and
 * title, the countdown progress and the skip flag are written by ad handling, the timer and the
 * skip button, and read by the click and timer code.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.ArticleJsActivity;
import com.telravik.shop.activity.service.RemoteService;
import com.telravik.shop.adapter.ViewPagerAdapter;
import com.telravik.shop.bean.LaunchADBeanNew;
import com.telravik.shop.constant.Constant;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.base.BaseFragment;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.CircularSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashFragment extends BaseFragment {
    private String last_image_url, current_image_url;
    // 启动页停留时间
    private final int SPLASH_DISPLAY_LENGHT = 1000;
    /**
     * Message codes sent through mHandler and matched in disDispatchMessage; case 7 there uses a
     * bare literal outside this set.
     */
    private static final int MSG_GET_AD = 0;
    private static final int MSG_GOTO_MAIN = 1;
    private static final int MSG_SHOW_GUIDE = 2;
    /**
     * isFirstLaunch picks between the guide and a direct jump in JumpHome; isTimeBtnClick is set
     * by the skip button so the countdown's end does not send a second jump.
     */
    private boolean isFirstLaunch = true, isTimeBtnClick = false;
    /**
     * Countdown value drawn on the seek bar; it starts at 1 and the timer stops once it reaches
     * 300.
     */
    private int mSeekbarProgress = 1;
    /**
     * These views are filled in by the generated ViewBinder and reset to null by its unbind; they
     * stay package-private so the binder can assign them.
     */
    @Bind(R.id.viewsub_guide)
    ViewStub mGuideViewSub;
    @Bind(R.id.rl_ad)
    RelativeLayout mViewRLAD;
    @Bind(R.id.circularSeekBar1)
    CircularSeekBar mViewSeekbar;
    @Bind(R.id.btnTime)
    Button mViewBtnTime;
    @Bind(R.id.rlayoutTime)
    RelativeLayout mViewRlayoutTime;
    @Bind(R.id.img_splash)
    SimpleDraweeView mViewImg;
    @Bind(R.id.textTime)
    TextView mViewTextTime;
    /**
     * The guide views exist only after MSG_SHOW_GUIDE inflates the stub; mGuide also serves as the
     * record that inflation already happened.
     */
    private View mGuide;
    private ViewPager mViewPagerGuide;
    private ImageView mViewGoMain;
    // 引导图
    private int[] mGuideImgs = {R.drawable.guide_page1, R.drawable.guide_page2,
            R.drawable.guide_page3, R.drawable.guide_page4};
    // 链接地址
    private String m_link_url, type, title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Without a context the preferences are skipped, which leaves isFirstLaunch at true and
        // sends JumpHome down the guide path.
        if (mContext != null) {
            isFirstLaunch = PreferencesUtils.getBoolean(mContext, "sp_key_first_launch",
                    true);
            last_image_url = PreferencesUtils.getString(mContext,
                    "sp_key_last_image_url", "");
        }
        // Starts the ad request or the offline fallback only after the stored state is loaded, so
        // JumpHome later sees the stored first-launch value.
        OpenAdv();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the ad image view to OgowUtils.recycleImageView after the base teardown.
        OgowUtils.recycleImageView(mViewImg);
    }

    @Override
    protected void disDispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_AD:
                String jsonStr = (String) msg.obj;
                Log.i("MyString", String.valueOf(jsonStr));
                Log.i("MyString", String.valueOf(jsonStr));
                try {
                    // A parse exception, a null bean, an unsuccessful flag or an empty list all
                    // end in JumpHome, so a bad response still moves past the splash.
                    LaunchADBeanNew adBean = LaunchADBeanNew.parse(jsonStr);
                    if (adBean != null && adBean.isSuccess()
                            && adBean.getList() != null && adBean.getList().size() > 0) {
                        File adFile = new File(Constant.SYS_DATA_DIR, "ad.jpg");
                        // Only the first list item is used; its link, type and title are kept for
                        // onClick on the ad image.
                        LaunchADBeanNew.item current_item = adBean.getList().get(0);
                        current_image_url = current_item.getImagea();
                        m_link_url = current_item.getData();
                        type = current_item.getType();
                        title = current_item.getTitle();
                        if (mViewImg != null) {
                            mViewImg.setVisibility(View.VISIBLE);
                        }
                        ImageUtils.getInstance().load(mViewImg, current_image_url);
                        // The countdown starts only once an ad is being shown; the offline and
                        // failure paths jump without it.
                        startTimer();
                    } else {
                        JumpHome();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JumpHome();
                }
                break;
            case MSG_GOTO_MAIN:
                JumpHome();
                break;
            case MSG_SHOW_GUIDE:
                // MSG_SHOW_GUIDE is only sent while isFirstLaunch is true, so this stores false
                // and the next launch skips the guide.
                PreferencesUtils.putBoolean(mContext, "sp_key_first_launch", !isFirstLaunch);
                mViewRLAD.setVisibility(View.GONE);
                // JumpHome can post this message again because isFirstLaunch is not reset in
                // memory, and a ViewStub can be inflated only once; this null check prevents a
                // second inflation.
                if (mGuide == null) {
                    mGuide = mGuideViewSub.inflate();
                    mViewPagerGuide = (ViewPager) mGuide.findViewById(R.id.viewpager);
                    mViewGoMain = (ImageView) mGuide.findViewById(R.id.iv_guide_go);
                    mViewPagerGuide.setAdapter(
                            new ViewPagerAdapter(generateGuideList(mGuideImgs)));
                    mViewPagerGuide.setCurrentItem(0, true);
                    // With the limit set to the image count (4), every guide page stays attached,
                    // so swiping back does not rebuild pages.
                    mViewPagerGuide.setOffscreenPageLimit(mGuideImgs.length);// 设置缓存的长度
                    mViewPagerGuide
                            .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // The go button appears only on the last page, which is
                                    // position 3 with four images.
                                    if (position == mGuideImgs.length - 1) {
                                        mViewGoMain.setVisibility(View.VISIBLE);
                                    } else {
                                        mViewGoMain.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                    mViewGoMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the same host message as the non-first-launch branch of
                            // JumpHome.
                            mTransferListener.transferMessage(0, null);
                        }
                    });
                }
                break;
            case 7:
                // Reads the status held in RemoteService.mStatusBean; only status 1 writes false
                // to the H5DEL preference, and any other value leaves it unchanged.
                if (RemoteService.mStatusBean.getStatus() == 1) {
                    PreferencesUtils.putBoolean(mContext, "H5DEL", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开广告
     */
    public void OpenAdv() {
        if (NetworkUtils.checkNetworkConnection(mContext.getApplicationContext())) {
            // The ad position is passed by appending a positionid query parameter to the base ad
            // URL.
            interactive(Constant.URL.URL_GETADURL_NEW + "&positionid=6");
        } else {
            // 没网情况下至少等待1s让显示logo
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOTO_MAIN),
                    SPLASH_DISPLAY_LENGHT);
        }
    }

    /**
     * Posts device and screen details to url on a new thread, then passes whatever doPost returns
     * to mHandler as MSG_GET_AD so parsing and view work happen in disDispatchMessage.
     */
    private void interactive(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<NameValuePair> p_list = new ArrayList<NameValuePair>();
                p_list.add(new BasicNameValuePair("type",
                        AppUtils.getADSizeType(GlobelVariable.WIDTH)));
                // mContext is read once into a local so the null check and the lookups below use
                // the same reference; without a context only the size type is sent.
                Context context = mContext;
                if (context != null) {
                    p_list.add(new BasicNameValuePair("osVersion", Build.VERSION.RELEASE));
                    p_list.add(new BasicNameValuePair("mac", AppUtils.getMacAddress(context)));
                    p_list.add(new BasicNameValuePair("imei", AppUtils.getIMEI(context)));
                    p_list.add(new BasicNameValuePair("imsi", AppUtils.getIMSI(context)));
                    p_list.add(new BasicNameValuePair("deviceId", AppUtils.getDeviceID()));
                    p_list.add(new BasicNameValuePair("carrier", AppUtils.getCarrier(context)));
                    p_list.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER));
                    p_list.add(new BasicNameValuePair("deviceMode", Build.MODEL));
                    // Sent as width*height, for example 1080*1920 when GlobelVariable holds those
                    // values.
                    p_list.add(new BasicNameValuePair("deviceResolution", GlobelVariable.WIDTH + "*" + GlobelVariable.HEIGHT));
                    p_list.add(new BasicNameValuePair("iccid", AppUtils.getICCDI(context)));
                    p_list.add(new BasicNameValuePair("brand", Build.BRAND));
                }
                LandServer server = new LandServer();
                String result = server.doPost(url, p_list, mContext);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_AD, result));
            }
        }).start();
    }

    /**
     * 跳转到首页
     */
    public void JumpHome() {
        // On first launch the guide path ends in the same transferMessage call from its go button;
        // otherwise the host is told directly.
        if (isFirstLaunch) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_GUIDE));
        } else {
            mTransferListener.transferMessage(0, null);
        }
    }

    /**
     * 广告滚动条计数
     */
    private void startTimer() {
        // Shows the countdown area and skip button, then schedules the first tick 10 ms out.
        mViewRlayoutTime.setVisibility(View.VISIBLE);
        mViewBtnTime.setVisibility(View.VISIBLE);
        mHandler.postDelayed(runnable, 10);
    }

    /**
     * Each tick draws mSeekbarProgress and reschedules itself 10 ms later until the value reaches
     * 300, so the bar runs through 1 to 300 in about 3 s. On the tick that draws 300 it stops and
     * sends MSG_GOTO_MAIN unless the skip button already ran. If mViewSeekbar is null, the tick
     * does nothing and is not rescheduled.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mViewSeekbar != null) {
                mViewSeekbar.setProgress(mSeekbarProgress);
                if (mSeekbarProgress < 300) {
                    mHandler.postDelayed(this, 10);
                } else {
                    mHandler.removeCallbacks(runnable);
                    if (!isTimeBtnClick) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_GOTO_MAIN));
                    }
                }
                // The increment comes after the check, so the tick that draws 299 reschedules and
                // the next one draws 300 and stops.
                mSeekbarProgress++;
            }
        }
    };

    @OnClick({R.id.img_splash, R.id.btnTime})
    public void onClick(View view) {
        // Both ids reach this method through the binder's debounced listeners.
        switch (view.getId()) {
            case R.id.img_splash:
                // A tap does nothing until an ad with a non-empty link and a type has been
                // handled; unknown types are ignored, and the countdown keeps running in every
                // case.
                if (!TextUtils.isEmpty(m_link_url) && type != null) {
                    if (type.equals("subject")) {// 专题
                        ContainerActivity_.intent(getActivity())
                                .url("ylmg://goods_show_linear?sid=" + m_link_url
                                        + "&gridRow=2&headerType=type_header_normal_subject").start();
                    } else if (type.equals("goods")) {// 商品
                        // The goods target is encoded twice: the detail page address goes into the
                        // hybrid route's urlParam, and that whole route is encoded again as the
                        // container's url parameter.
                        Routers.open(mContext,
                                "ylmg://container?url="
                                        + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                                        + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id="
                                        + m_link_url) + "%26goods_id=" + m_link_url));
                    } else if (type.equals("article")) {// 文章详情
                        // Article and url types both open ArticleJsActivity with the same bundle
                        // keys under extra b; they differ only in the url value, which is built
                        // from the link id for articles and taken as the raw link for url.
                        Intent intent = new Intent(mContext, ArticleJsActivity.class);
                        Bundle b = new Bundle();
                        b.putString("detail", title);
                        b.putString("jumpType", type);
                        b.putString("jumpData", m_link_url);
                        b.putString("url", "http://www.shop.example/article/" + m_link_url);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    } else if (type.equals("url")) {// h5连接
                        Intent intent = new Intent(mContext, ArticleJsActivity.class);
                        Bundle b = new Bundle();
                        b.putString("detail", title);
                        b.putString("jumpType", type);
                        b.putString("jumpData", m_link_url);
                        b.putString("url", m_link_url);
                        intent.putExtra("b", b);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btnTime:
                // Cancels pending ticks and sets the flag before jumping, so the countdown cannot
                // trigger a second jump.
                mHandler.removeCallbacks(runnable);
                isTimeBtnClick = true;
                JumpHome();
                break;
        }
    }

    /***
     * 构造ViewPage显示的内容
     */
    private ArrayList<View> generateGuideList(int[] res_id) {
        // Makes one full-size ImageView per resource, stretched with FIT_XY and added in array
        // order, so a page index equals the array index.
        ArrayList<View> imageViewList = new ArrayList<View>();
        for (int i = 0; i < res_id.length; i++) {
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(false);
            imageView.setLayoutParams(mLayoutParams);
            imageView.setImageResource(res_id[i]);
            imageViewList.add(imageView);
        }
        return imageViewList;
    }

    /**
     * 下载广告
     */
    private void onDownloadADFile(final File adFile) {
        // Fetches current_image_url on a new thread with 10 s connect and read timeouts and writes
        // the body to adFile only on HTTP 200; any exception is printed and then dropped.
        Thread getRealThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(current_image_url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.connect();
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(adFile);
                        {
                            byte[] b = new byte[1024];
                            int len = 0;
                            // Copies in 1 KB chunks until read returns -1 at the end of the
                            // stream.
                            while ((len = is.read(b)) != -1) {
                                fos.write(b, 0, len);
                            }
                            fos.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getRealThread.start();
    }
}
