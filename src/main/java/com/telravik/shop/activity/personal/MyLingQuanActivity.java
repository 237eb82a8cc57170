/*
 * Shows the stored LgQuan balance above a three-page tab pager and lets the whole balance be
 * exchanged through a server request. The balance is read from PersonInfoHelper into mYue when
 * params are set. Tapping the action view sends that balance as the amount once connectivity is
 * confirmed, behind a loading dialog. Results appear in a plain alert dialog, and showToast queues
 * a delayed HANDLE_TOAST message whose arg1 key tells disDispatchMessage either to just close the
 * dialog or, after a successful exchange, also to reset the pager, broadcast a refresh event,
 * re-read the balance and open the income details screen.
 */
package com.telravik.shop.activity.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.NavigationTabStrip;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.activity.moneyrelate.IncomeDetailActivity;
import com.telravik.shop.adapter.MyFrageStatePagerAdapter;
import com.telravik.shop.asynctask.OnResponseListener;
import com.telravik.shop.asynctask.RequestAsyncTask;
import com.telravik.shop.bean.PageIndicatorTitle;
import com.telravik.shop.bean.request.RequestExchangeBean;
import com.telravik.shop.bean.response.ResponseLingExchangeBean;
import com.telravik.shop.constant.Constant;
import com.telravik.shop.interfaces.OnFragmentListener;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyLingQuanActivity extends OgowBaseFragmentActivity implements OnFragmentListener {
    @Bind(R.id.btn_bar_back)
    Button btnBarBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_action)
    TextView tvAction;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.nts_top)
    NavigationTabStrip ntsTop;
    @Bind(R.id.fl_tabs)
    FrameLayout flTabs;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;
    @Bind(R.id.tv_yue)
    TextView tvYue;

    private final static int HANDLE_TOAST = 1;

    private MyFrageStatePagerAdapter mAdapter;
    private AlertDialog mAlertDialog;
    /**
     * Cached balance: 0 until initParams reads it, then refreshed after each successful exchange;
     * the exchange only starts while it is above 0.
     */
    private float mYue = 0;
    private Dialog myLoadingDialog;

    @Override
    protected void disDispatchMessage(Message msg) {
        super.disDispatchMessage(msg);
        switch (msg.what) {
            case HANDLE_TOAST:
                // arg1 carries the key given to showToast: 0 after a successful exchange, 1 for
                // the insufficient-balance notice, which only closes the dialog.
                int type = msg.arg1;
                // The isFinishing check keeps the code from dismissing a dialog whose window is
                // being torn down.
                if (!isFinishing() && mAlertDialog != null) {
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
                if (type == 0) {
                    // Re-attaching the strip returns the pager to the first tab before the pages
                    // are refreshed.
                    ntsTop.setViewPager(vpViewpager, 0);
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_REFRESH_DATA));
                    // The exchange response already wrote the new balance to PersonInfoHelper, so
                    // this picks it up.
                    mYue = getLgYue();
                    tvYue.setText(String.valueOf(mYue));
                    Intent intent = new Intent(this, IncomeDetailActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lingquan_records;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(), buildOrderIndicatorTitles());
        vpViewpager.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page alive while the user switches tabs.
        vpViewpager.setOffscreenPageLimit(3);
        ntsTop.setViewPager(vpViewpager, 0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        // A missing or empty stored value shows as "0.0", since String.valueOf(0f) gives that
        // text.
        mYue = getLgYue();
        tvYue.setText(String.valueOf(mYue));
    }


    private float getLgYue() {
        // An empty stored value gives 0 instead of being passed to str2flt.
        return !StringUtils.isEmpty(PersonInfoHelper.getLgQuan()) ? MsStringUtils.str2flt(PersonInfoHelper.getLgQuan()) : 0;
    }

    @OnClick({R.id.btn_bar_back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_back:
                finish();
                break;
            case R.id.tv_action:
                // A zero or negative balance never reaches the network; the notice uses key 1, so
                // it only closes after the delay.
                if (mYue > 0) {
                    NetworkConnection();
                } else {
                    showToast("额度不足，无法兑换", 1);
                }
                break;
        }
    }

    /**
     * Types 2, 3 and 4 are handed to the adapter in tab order, one per page.
     */
    private ArrayList<PageIndicatorTitle> buildOrderIndicatorTitles() {
        ArrayList<PageIndicatorTitle> pageIndicatorTitles = new ArrayList<>();
        PageIndicatorTitle indicatorTitle = new PageIndicatorTitle();
        indicatorTitle.setType(2);
        pageIndicatorTitles.add(indicatorTitle);

        indicatorTitle = new PageIndicatorTitle();
        indicatorTitle.setType(3);
        pageIndicatorTitles.add(indicatorTitle);

        indicatorTitle = new PageIndicatorTitle();
        indicatorTitle.setType(4);
        pageIndicatorTitles.add(indicatorTitle);
        return pageIndicatorTitles;
    }

    @Override
    public void transferMessage(int msg, Object data) {


    }

    private void NetworkConnection() {
        // Without connectivity no dialog is created and only a short toast is shown.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            // The new dialog replaces any earlier one in myLoadingDialog, which the response
            // callbacks dismiss.
            myLoadingDialog = new Dialog(this, R.style.dialog);
            JudgeHelper helper = new JudgeHelper();
            helper.networkloading(this, myLoadingDialog, true);
            exchange();
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    public void exchange() {
        RequestExchangeBean requestBean = new RequestExchangeBean();
        requestBean.setUid(PersonInfoHelper.getId());
        requestBean.setTicket(PersonInfoHelper.getTicket());
        // The whole cached balance is sent as the amount; a balance of 12.5 is sent as "12.5".
        requestBean.setAmount(String.valueOf(mYue));
        RequestAsyncTask asyncTask = new RequestAsyncTask(mActivity, Constant.URL.URL_EXCHANGE, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The loading dialog is closed first on both success and failure, before the
                // result is handled.
                if (myLoadingDialog != null && !isFinishing()) {
                    if (myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                }
                String result = (String) response;
                // An empty response body leaves the screen unchanged apart from the closed loading
                // dialog.
                if (!StringUtils.isEmpty(result)) {
                    ResponseLingExchangeBean bean = ResponseLingExchangeBean.parse(result);
                    if (bean != null && bean.isSuccess()) {
                        // Stores the balance returned by the server so the HANDLE_TOAST step can
                        // re-read it.
                        PersonInfoHelper.setLgQuan(bean.getUser_lgq());
                        showToast("兑换成功", 0);
                    } else {
                        // The server's message is preferred; the generic failure text is used when
                        // nothing was parsed or the message is empty.
                        OgowUtils.toastShort(bean != null && !StringUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "兑换失败");
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                if (myLoadingDialog != null && !isFinishing()) {
                    if (myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                }
                OgowUtils.toastShort("兑换失败");
            }
        });
        asyncTask.execute(requestBean.getNameValuePair());
        // Hands the running task to the base activity.
        setRequstAsyncTasks(asyncTask);
    }

    private void showToast(String clContent, int key) {
        // key=0 时关闭提示后刷新余额并打开收入明细
        dialog_at_toast(clContent);
        // The delay is time * 10 * 10 ms, so 10 here means the dialog closes after 1000 ms.
        SendTime(HANDLE_TOAST, 10, key, null);
    }

    private void SendTime(int handle_what, int time, int tit_type, Bundle data) {
        // obtainMessage puts tit_type into arg1, which disDispatchMessage reads as the key.
        Message msg_title = mBaseHandler.obtainMessage(handle_what, tit_type, 0);
        msg_title.setData(data);
        mBaseHandler.sendMessageDelayed(msg_title, time * 10 * 10);
    }

    public void dialog_at_toast(String toast) {
        // Each call builds a new dialog and overwrites mAlertDialog, so the handler closes only
        // the latest one.
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
        // The custom layout is set after show(), because showing the dialog installs its default
        // content; if the activity is finishing, the dialog stays hidden but is still filled in.
        mAlertDialog.getWindow().setContentView(R.layout.dialog_broadcast_at_toast);
        TextView tv_toast = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_dialog_toast);
        // Removes all four compound drawables so only the text is shown.
        tv_toast.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_toast.setText(toast);
    }
}
