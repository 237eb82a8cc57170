/*
 * Shows a bottom popup listing payment options for a gift recharge and turns a tap on one option
 * into an OgowEvent posted on the default EventBus. The constructor builds the view, the
 * PopupWindow and, when the list has items, the adapter. showPop then places the window using the
 * array given to setShowLocation, dims the activity to 70% alpha and registers with EventBus. Any
 * dismissal, whether through dismissPop, a tap on the backdrop or a pick, restores full alpha and
 * unregisters through the OnDismissListener.
 */
package com.telravik.shop.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.CollectionUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.fuction.BasePopupWindow;
import com.telravik.shop.adapter.base.BaseRecycleViewAdapter;
import com.telravik.shop.adapter.itemview.OnItemSelectStateChangedListener;
import com.telravik.shop.bean.RechargeGiftBean;
import com.telravik.shop.constant.GlobelVariable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChargeGiftPayPop extends BasePopupWindow {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mConverView;
    /**
     * Created only when the payment list is non-empty; otherwise it stays null and the list shows
     * no rows.
     */
    private BaseRecycleViewAdapter pay_Adapter;
    private RecyclerView broadcast_pay_recyle;
    /**
     * Name, payment and image of the last tapped option, copied from the adapter's bundle in
     * onItemAction.
     */
    private String payimg;
    private String payname;
    private String payment;


    public ChargeGiftPayPop(final Activity activity, final List<RechargeGiftBean.PaymentsBean> list_pay_item) {
        mActivity = activity;
        // Registration happens in showPop and is undone whenever the window is dismissed.
        mConverView = LayoutInflater.from(activity).inflate(R.layout.select_pay_list, null);
        broadcast_pay_recyle = (RecyclerView) mConverView.findViewById(R.id.broadcast_pay_recyle);

        LinearLayoutManager linearLayoutManager_pay = new LinearLayoutManager(mActivity);
        linearLayoutManager_pay.setOrientation(OrientationHelper.VERTICAL);
        broadcast_pay_recyle.setLayoutManager(linearLayoutManager_pay);
        // The list is fixed to half the display height in integer pixels: a 1920 px tall screen
        // gives a 960 px list.
        broadcast_pay_recyle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (activity.getResources().getDisplayMetrics().heightPixels) * (1) / 2));
        // The inflated root fills the whole window, so a tap on the root outside the list reaches
        // this listener and closes the popup.
        mConverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        // Full-screen and created non-focusable, then made focusable below; outside touches are
        // off, so closing relies on the root's click listener or a pick.
        mPopupWindow = new PopupWindow(mConverView
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
                , false);
        mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_transparents));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_Anim);
        // Runs on every dismissal path, so the dim set in showPop is undone here; the registration
        // check keeps this from repeating the unregister that dismissPop already did.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
                if (EventBus.getDefault().isRegistered(ChargeGiftPayPop.this)) {
                    EventBus.getDefault().unregister(ChargeGiftPayPop.this);
                }
            }
        });


        // Adapter configuration: a single page at index 1, with the FROM_RECHARGE_PAY source value
        // passed to the shared adapter.
        Bundle bundle_pay = new Bundle();
        bundle_pay.putInt("KEY_PAGE_COUNT", 1);
        bundle_pay.putInt("KEY_PAGE_INDEX", 1);
        bundle_pay.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_RECHARGE_PAY);
        if (!CollectionUtils.isEmpty(list_pay_item)
                && list_pay_item.size() > 0) {
            pay_Adapter = new BaseRecycleViewAdapter<>(list_pay_item, bundle_pay);
            broadcast_pay_recyle.setAdapter(pay_Adapter);
            if (pay_Adapter != null) {
                pay_Adapter.setOnItemSelectStateChangedListener(new OnItemSelectStateChangedListener() {
                    @Override
                    public void onItemSelectStateChanged(boolean isSelected) {

                    }

                    @Override
                    public void onItemAction(Object obj, int paramInt) {
                        // The popup is closed before the event is posted, so this instance is
                        // already unregistered and its own onEvent does not receive the pick.
                        dismissPop();
                        // The adapter supplies a Bundle with the keys payname, payments, payimg
                        // and position; the same bundle is forwarded as the event payload.
                        Bundle bundle = (Bundle) obj;
                        payname = bundle.getString("payname");
                        payment = bundle.getString("payments");
                        payimg = bundle.getString("payimg");
                        int pos = bundle.getInt("position");
                        EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_POP_PAY, bundle));
                        // Single selection: every item except the one at pos is cleared. For
                        // example, with three items and pos 1, items 0 and 2 are deselected; item
                        // pos keeps whatever state the adapter gave it, and the adapter is then
                        // redrawn.
                        for (int i = 0; i < list_pay_item.size(); i++) {
                            if (i != pos) {
                                list_pay_item.get(i).setSelected(false);
                            }
                        }
                        pay_Adapter.notifyDataSetChanged();
                    }
                });
            }
        }

    }

    @Override
    public void showPop() {
        // Does nothing while already showing, so repeated calls neither stack windows nor dim
        // again.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Anchored at the bottom; the y offset lifts the window by GlobelVariable.HEIGHT minus
            // location[3], unless location[3] is 0. For example, a HEIGHT of 1920 and a
            // location[3] of 1500 lift it by 420 px.
            mPopupWindow.showAtLocation(mConverView
                    , Gravity.BOTTOM
                    , 0
                    , location[3] == 0 ? 0 : GlobelVariable.HEIGHT - location[3]);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismissPop() {
        // Only acts while showing; the OnDismissListener then restores the window alpha.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe
    public void onEvent(OgowEvent oe) {
    }

    @Override
    public void setShowLocation(int[] location) {
        // showPop reads location[3] from the array stored here, so the array needs at least four
        // entries.
        this.location = location;
    }
}
