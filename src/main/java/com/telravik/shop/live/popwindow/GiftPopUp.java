/*
 * Shows a bottom popup of live-stream gifts, six per ViewPager page, with a balance label and
 * buttons to send a gift once and then repeat it. The constructor registers on EventBus, builds
 * the views, splits the gift list into pages through setGift and prepares the delayed action; an
 * empty list leaves only a refresh button that posts a gift request. A send click takes the
 * selected gift on the current page, checks the points or coupon balance against its price and
 * starts a run count. Each repeat click may raise the count and restarts a delay, and when the
 * delay fires the gift id and count are posted as a reduce event. A ReduceBean result, through
 * onEvent or onReduce, posts the gift-send event and updates the stored balances and label.
 */
package com.telravik.shop.live.popwindow;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.views.CircleIndicator;
import com.ixririx.libs.views.VoiceTextView;
import com.ixririx.libs.views.WrapContentHeightViewPager;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.fuction.BasePopupWindow;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.GiftViewPagerAdapter;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveGiftGridAdapter;
import com.telravik.shop.live.entity.GiftEntity;
import com.telravik.shop.live.task.LiveTask;
import com.telravik.shop.request.entity.ReduceBean;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MsStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class GiftPopUp extends BasePopupWindow implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Page index to the gifts shown on that page, filled only by setGift; keys run from 0 to the
     * page count minus one.
     */
    private Map<Integer, ArrayList<GiftEntity>> mMap = new HashMap<>();
    private ArrayList<GiftEntity> mList;
    /**
     * One grid adapter per page, in page order, so a ViewPager position also indexes this list;
     * each adapter keeps its own selected index.
     */
    private List<LiveGiftGridAdapter> list_adapter = new ArrayList<>();
    private View mConverView;
    private CircleIndicator mIndicator;
    private WrapContentHeightViewPager mViewPager;
    private PopupWindow mPopupWindow;
    private LiveDialog mLiveDialog;
    private String mLiveId;
    private TextView mFen;
    private Button mSingleSend;
    private VoiceTextView mMultiSend;
    private TextView mRefresh;
    private ReduceBean reduceBean;
    //是否是积分，否则是云联券
    private boolean isJifenPage = true;
    //连发结束后延迟提交
    private Observable<Long> mGiftObservable = LiveTask.createDelayObeservable(10);
    /**
     * Values of GiftEntity.getSorts that decide whether a gift is paid with points or with
     * coupons.
     */
    private static final int REDUCE_JIFEN = 1;
    private static final int REDUCE_QUAN = 2;
    /**
     * Gifts in the current repeat-send run; a send click sets it to 1, and the delayed action
     * leaves it unchanged so the reduce result can still report it.
     */
    private int mReduceGiftNum = 0;
    /**
     * Pending delay before the run is submitted; replaced on each click and cancelled in
     * dismissPop.
     */
    private Subscription mGiftSubscription;
    private Action1<Long> mGiftDelayAction;
    /**
     * Gift taken by the latest send click; the repeat button, the delayed action and both reduce
     * handlers read it, so they expect a send click to have come first.
     */
    private GiftEntity mCurEntity = null;
    /**
     * Sound for long runs; created on first use, reused, and released in dismissPop.
     */
    private MediaPlayer mMediaPlayerX;

    /**
     * The popup attaches to whichever activity is on top of ActivityStack at construction. A null
     * or empty list is allowed and shows the refresh button. giftDelayAction runs here, before any
     * click can call delayGift, which needs the action to exist.
     */
    public GiftPopUp(ArrayList<GiftEntity> list, String live_id) {
        EventBus.getDefault().register(this);
        mActivity = ActivityStack.getInstance().topActivity();
        mList = list;
        mLiveId = live_id;
        mConverView = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_live_gift, null);
        mViewPager = (WrapContentHeightViewPager) mConverView
                .findViewById(R.id.pop_gift_viewpager);
        mViewPager.setColmun(2);
        mIndicator = (CircleIndicator) mConverView
                .findViewById(R.id.pop_gift_indicator);
        mFen = (TextView) mConverView.findViewById(R.id.pop_gift_money);
        mSingleSend = (Button) mConverView.findViewById(R.id.pop_gift_send_btn);
        mMultiSend = (VoiceTextView) mConverView.findViewById(R.id.pop_gift_contin_txt);
        mRefresh = (TextView) mConverView.findViewById(R.id.pop_gift_refresh);
        mMultiSend.setClickVoice(R.raw.xxx);
        mSingleSend.setOnClickListener(this);
        mMultiSend.setOnClickListener(this);
        mRefresh.setOnClickListener(this);

        mPopupWindow = new PopupWindow(mConverView,
                android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
                R.drawable.bg_transparents));
        mPopupWindow.setOutsideTouchable(true);
        // With focus and outside touch enabled, touching outside the popup closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_Anim);
        // Restores full window opacity on dismissal; showPop also sets alpha to 1, so this class
        // never leaves the window dimmed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });

        if (mLiveDialog == null) {
            mLiveDialog = new LiveDialog(mActivity);
        }
        setGift();
        refreshZichan();
        giftDelayAction();
    }

    //更新画面
    public void refreshData(ArrayList<GiftEntity> list) {
        // Only a previously empty list is replaced and paged; once pages exist a new list is
        // ignored, while the balance label is redrawn every time.
        if (CollectionUtils.isEmpty(mList)) {
            mList = list;
            setGift();
        }
        refreshZichan();
    }

    private void setGift() {
        if (CollectionUtils.isEmpty(mList)){
            mRefresh.setText("重新获取");
            mRefresh.setEnabled(true);
            mRefresh.setVisibility(View.VISIBLE);
            mSingleSend.setVisibility(View.INVISIBLE);
        }else {
           mRefresh.setVisibility(View.INVISIBLE);
            mSingleSend.setVisibility(View.VISIBLE);

            // page_num is the ceiling of size / 6 with a minimum of 1; for example 14 gifts give
            // 14 / 6 + 1 = 3 pages, 12 give 2, and 4 give 1.
            int page_num;// 总页数
            if (mList.size() > 6) {
                if (mList.size() % 6 == 0) {
                    page_num = mList.size() / 6;
                } else {
                    page_num = mList.size() / 6 + 1;
                }
            } else {
                page_num = 1;
            }

            int sub_page_num = 0;
            // The inner for-each only bounds the loop; the item index is i * 6 + sub_page_num, and
            // a full page is stored when sub_page_num reaches 6 and resets. With 14 gifts, pages 0
            // and 1 take indices 0–5 and 6–11, page 2 stops after 12 and 13 when the index reaches
            // 14, and the check below stores it because 14 % 6 = 2.
            for (int i = 0; i < page_num; i++) {
                ArrayList<GiftEntity> entitys = new ArrayList<>();
                for (GiftEntity list1 : mList) {
                    // 最后一页不满6个时到列表末尾为止
                    if (i * 6 + sub_page_num >= mList.size()) {
                        break;
                    }
                    GiftEntity entity = mList.get(i * 6 + sub_page_num);
                    entitys.add(entity);
                    sub_page_num++;
                    if (sub_page_num == 6) {
                        sub_page_num = 0;
                        mMap.put(i, entitys);
                        break;
                    }
                }
                // When the size is a multiple of 6 the last page was already stored on reaching 6,
                // so this only stores a short last page.
                if ((mList.size() % 6) > 0) {
                    if (i == page_num - 1) {
                        mMap.put(i, entitys);
                    }
                }
            }

            // 实例化grid适配器,并传入数据
            for (int i = 0; i < mMap.size(); i++) {
                list_adapter
                        .add(new LiveGiftGridAdapter(mActivity, mMap.get(i)));
            }
            if (list_adapter.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.INVISIBLE);
            }
            mSingleSend.setVisibility(View.VISIBLE);
            // 设置适配器
            GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(mActivity,
                    list_adapter);
            mViewPager.setAdapter(adapter);

            mViewPager.setCurrentItem(0, true);
            PageLinstener(mViewPager);

            mIndicator.setViewPager(mViewPager);
            // Keeps the indicator dots in step with later changes to the pager adapter.
            adapter.registerDataSetObserver(mIndicator.getDataSetObserver());
        }
    }

    /**
     * Marks the points page and shows the stored points, with an empty value shown as 0. The white
     * span starts at index 3, just after the three-character prefix, so only the number and
     * trailing text are recolored; a balance of 120 colors "120积分>".
     */
    private void refreshJifen() {
        isJifenPage = true;
        String jifen = TextUtils.isEmpty(PersonInfoHelper.getJifen()) ? "0"
                : PersonInfoHelper.getJifen();
        SpannableString s = new SpannableString("获得：" + jifen + "积分>");
        s.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 3, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFen.setText(s);
    }

    /**
     * Same as refreshJifen for coupons; the prefix here is four characters, so the span starts at
     * index 4.
     */
    private void refreshQuan() {
        isJifenPage = false;
        String quan = TextUtils.isEmpty(PersonInfoHelper.getLgQuan()) ? "0"
                : PersonInfoHelper.getLgQuan();
        SpannableString s = new SpannableString("云联券：" + quan + ">");
        s.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFen.setText(s);
    }

    @Override
    public void showPop() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()){
            // location is the array inherited from the superclass; setShowLocation here stores
            // nothing. The y offset is GlobelVariable.HEIGHT minus location[3]: with HEIGHT 1920
            // and location[3] 1800 the popup sits 120 pixels above the bottom, and a 0 entry
            // leaves it at the bottom.
            mPopupWindow.showAtLocation(mConverView, Gravity.BOTTOM, 0, location[3] == 0 ? 0 : GlobelVariable.HEIGHT - location[3]);
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            params.alpha = 1f;
            mActivity.getWindow().setAttributes(params);
        }
        // With no gifts loaded, opening the popup asks for the list again by posting the same
        // event as the refresh button.
        if(CollectionUtils.isEmpty(mList)){
            EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_GIFT));
        }
        refreshZichan();
    }

    /**
     * Redraws whichever balance label is active from the stored values, without changing which one
     * is active.
     */
    public void refreshZichan() {
        if(isJifenPage){
            refreshJifen();
        }else {
            refreshQuan();
        }
    }

    public boolean isShow(){
       return mPopupWindow != null && mPopupWindow.isShowing();
    }

    @Override
    public void setShowLocation(int[] location) {
    }

    @Override
    public void dismissPop() {
        // The pending delay is cancelled first so the delayed action cannot post a reduce event or
        // touch the buttons after the popup closes.
        if (mGiftSubscription != null && !mGiftSubscription.isUnsubscribed()) {
            mGiftSubscription.unsubscribe();
        }
        // From here on this instance receives no reduce results through onEvent.
        EventBus.getDefault().unregister(this);
        if (mMediaPlayerX != null) {
            mMediaPlayerX.release();
            mMediaPlayerX = null;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }

    }

    @Subscribe
    public void onEvent(OgowEvent event) {
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_LIVE_REDUCE:
                // Events with this code whose object is not a ReduceBean are ignored.
                if (!(event.getEventObj() instanceof ReduceBean)) {
                    break;
                }
                reduceBean = (ReduceBean) event.getEventObj();
                if (reduceBean != null) {
                    Bundle bundle = new Bundle();
                    // The send bundle carries the gift from the last send click and the run count,
                    // which the delayed action left in place.
                    bundle.putString("id", mCurEntity.getId());
                    bundle.putInt("num", mReduceGiftNum);
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_GIFT_SEND, bundle));
                    // Only non-empty balances in the result overwrite the stored ones.
                    if (!TextUtils.isEmpty(reduceBean.user_jifen)) {
                        PersonInfoHelper.setJifen(reduceBean.user_jifen);
                    }
                    if (!TextUtils.isEmpty(reduceBean.user_lgq)) {
                        PersonInfoHelper.setLgQuan(reduceBean.user_lgq);
                    }
                    if (isJifenPage) {
                        refreshJifen();
                    } else {
                        refreshQuan();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same handling as onEvent for a result passed in directly; a null bean changes nothing.
     */
    public void onReduce(ReduceBean bean) {
        reduceBean = bean;
        if (reduceBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mCurEntity.getId());
            bundle.putInt("num", mReduceGiftNum);
            EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_GIFT_SEND, bundle));
            if (!TextUtils.isEmpty(reduceBean.user_jifen)) {
                PersonInfoHelper.setJifen(reduceBean.user_jifen);
            }
            if (!TextUtils.isEmpty(reduceBean.user_lgq)) {
                PersonInfoHelper.setLgQuan(reduceBean.user_lgq);
            }
            if (isJifenPage) {
                refreshJifen();
            } else {
                refreshQuan();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_gift_send_btn:
                // Balances are parsed from the stored strings on every click, so they reflect the
                // latest reduce result.
                final float jifen_init = MsStringUtils.str2flt(PersonInfoHelper.getJifen());
                float quan_init = MsStringUtils.str2flt(PersonInfoHelper.getLgQuan());
                if (list_adapter.size() > 0) {
                    try {
                        int page = mViewPager.getCurrentItem();
                        // The selected index comes from the current page's adapter; PageLinstener
                        // resets it to 0 on the page shown. Any exception from this lookup is
                        // printed and the click does nothing.
                        int selectIndex = list_adapter.get(page).getSelectIndex();
                        mCurEntity = list_adapter.get(page).getItem(selectIndex);
                        // Both kinds compare their balance with getGift_jifen as the price; sorts
                        // other than 1 or 2 do nothing.
                        switch (mCurEntity.getSorts()){
                            case REDUCE_JIFEN:
                                if(jifen_init >= MsStringUtils.str2flt(mCurEntity.getGift_jifen())){
                                    // The run starts at 1 and the repeat button shows "x1" in
                                    // place of the send button; the delay starts at once so a
                                    // single click is still submitted when it ends.
                                    mReduceGiftNum = 0;
                                    mReduceGiftNum++;
                                    mMultiSend.setText("连发\nx" + mReduceGiftNum);
                                    mMultiSend.setVisibility(View.VISIBLE);
                                    mSingleSend.setVisibility(View.INVISIBLE);
                                    delayGift();
                                }else {
                                    mLiveDialog.dialog_jifen("当前积分不足，无法赠送礼物");
                                }
                                break;
                            case REDUCE_QUAN:
                                if(quan_init >= MsStringUtils.str2flt(mCurEntity.getGift_jifen())){
                                    mReduceGiftNum = 0;
                                    mReduceGiftNum++;
                                    mMultiSend.setText("连发\nx" + mReduceGiftNum);
                                    mMultiSend.setVisibility(View.VISIBLE);
                                    mSingleSend.setVisibility(View.INVISIBLE);
                                    delayGift();
                                }else {
                                    mLiveDialog.dialog_quan(mLiveId);
                                }
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.pop_gift_refresh:
                EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_GIFT));
                // The button stays disabled until setGift runs with an empty list again, which
                // re-enables it and restores its text; a non-empty list hides it.
                mRefresh.setEnabled(false);
                mRefresh.setText("获取中…");
                break;
            case R.id.pop_gift_contin_txt:
                mMultiSend.startAnimation((AnimationSet)LiveAnimationUtils.getInstance().getGiftClickAnim());
                final float jifen_init2 = MsStringUtils.str2flt(PersonInfoHelper.getJifen());
                final float quan_init2 = MsStringUtils.str2flt(PersonInfoHelper.getLgQuan());
                float unit = MsStringUtils.str2flt(mCurEntity.getGift_jifen());
                // The sound plays only on a click made while the count stands at exactly 10.
                if (mReduceGiftNum == 10) {
                    if (mMediaPlayerX == null) {
                        mMediaPlayerX = OgowUtils.createMediaPlayer(R.raw.dx);
                    }
                    mMediaPlayerX.setVolume(0.5f, 0.5f);
                    mMediaPlayerX.start();
                }
                switch (mCurEntity.getSorts()) {
                    case REDUCE_JIFEN:
                        // A gift is added only if the running total stays within the balance: with
                        // price 10 and balance 25, count 1 becomes 2 (20), but 3 would cost 30 >
                        // 25, so it drops back to 2, the dialog shows and the send button returns.
                        // A total equal to the balance is allowed, and the next click then takes
                        // the else branch.
                        if (mReduceGiftNum * unit < jifen_init2) {
                            mReduceGiftNum++;
                            if (mReduceGiftNum * unit > jifen_init2) {
                                mMultiSend.setVisibility(View.INVISIBLE);
                                mSingleSend.setVisibility(View.VISIBLE);
                                mLiveDialog.dialog_jifen("当前积分不足，无法赠送礼物");
                                mReduceGiftNum--;
                            }
                            mMultiSend.setText("连发\nx" + mReduceGiftNum);
                        } else {
                            mMultiSend.setVisibility(View.INVISIBLE);
                            mSingleSend.setVisibility(View.VISIBLE);
                            mLiveDialog.dialog_jifen("当前积分不足，无法赠送礼物");
                        }
                        break;
                    case REDUCE_QUAN:
                        // Same limit for coupons, but the repeat button stays shown when the
                        // balance runs out.
                        if (mReduceGiftNum * unit < quan_init2) {
                            mReduceGiftNum++;
                            if (mReduceGiftNum * unit > quan_init2) {
                                mLiveDialog.dialog_quan(mLiveId);
                                mReduceGiftNum--;
                            }
                            mMultiSend.setText("连发\nx" + mReduceGiftNum);
                        } else {
                            mLiveDialog.dialog_quan(mLiveId);
                        }
                        break;
                }
                // Every repeat click, refused ones included, restarts the delay, so the run is
                // submitted only once clicks stop for the full delay.
                delayGift();
                break;
        }
    }

    //礼物监听
    private void PageLinstener(ViewPager viewPager) {
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // The label follows the first gift's gift_type on the new page: 1 shows
                        // points, 2 shows coupons, and other values leave the label as it was.
                        // Each page built by setGift holds at least one gift, so getItem(0) has an
                        // item.
                        if ((list_adapter.get(position)).getItem(0).getGift_type() == 1) {
                            refreshJifen();
                        } else if ((list_adapter.get(position)).getItem(0).getGift_type() == 2) {
                            refreshQuan();
                        }

                        //选中第0个
                        for (int i = 0; i < list_adapter.size(); i++) {
                            if (position == i) {
                                list_adapter.get(i).setSelectIndex(0);
                            } else {
                                list_adapter.get(i).setSelectIndex(-1);
                            }
                            list_adapter.get(i).notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Cancels any pending delay and subscribes a new one with the same observable and action, so
     * at most one submission is pending.
     */
    private void delayGift(){
        if(mGiftSubscription != null && !mGiftSubscription.isUnsubscribed()){
            mGiftSubscription.unsubscribe();
        }
        mGiftSubscription = LiveTask.delaySubscribe(mGiftObservable,mGiftDelayAction);
    }

    private void giftDelayAction() {
        // The action is created once and reused by every delay.
        if(mGiftDelayAction == null){
            mGiftDelayAction = new Action1<Long>(){
                @Override
                public void call(Long aLong) {
                    // A zero count posts nothing; either way the send button comes back. The count
                    // is not reset here, so onEvent and onReduce can still put it in the send
                    // bundle.
                    if(mReduceGiftNum >0){
                        EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_REDUCE, mCurEntity.getId(), Integer.valueOf(mReduceGiftNum)));
                    }
                    mMultiSend.setVisibility(View.INVISIBLE);
                    mSingleSend.setVisibility(View.VISIBLE);
                }
            };
        }
    }

}
