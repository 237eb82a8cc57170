/*
 * Shows the summary of a finished live broadcast after sending the stop request for it. Once the
 * views exist, uploadLiveStopToServer puts a stop model built from the current user's uid and the
 * liveid argument, with a progress dialog shown while the request runs. On success it fills three
 * totals into the text views; otherwise it leaves this fragment. Both the back key and the tvBack
 * control open the main tab activity at position 0 instead of returning to the previous screen.
 */
package com.telravik.shop.fragment.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.rpc.LiveStopModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 直播结束
 */
@EFragment(R.layout.fragment_live_end_layout)
public class LiveEndFragment extends BaseFragment {
    @FragmentArg
    String liveid;
    @ViewById
    TextView tvPeople, tvHot, tvQuan;
    @Model(async = true, lazy = true, orderBy = "liveStop")
    @ServerModel
    LiveStopModel_ liveStopModel;
    @StringRes
    String progress_message;

    @AfterViews
    void initViews() {
        uploadLiveStopToServer();
    }

    @Click
    void tvBack() {
        MainTabActivity_.intent(getContext()).prePosition(0).start();
    }

    @Override
    public boolean onBackPressedSupport() {
        MainTabActivity_.intent(getContext()).prePosition(0).start();
        // Returning true marks the back press as handled, so the default back behaviour does not
        // also run.
        return true;
    }

    void uploadLiveStopToServer() {
        // A new model on each call, so a repeated upload carries only this call's uid and liveid.
        liveStopModel = new LiveStopModel_();
        liveStopModel.setUid(GlobalConfig.user.getUid());
        liveStopModel.setLiveId(liveid);
        // The dialog is created before the request and dismissed after it on both the failure and
        // success paths.
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$PutModel(liveStopModel);
        // On failure the user gets a dialog whose button pops this fragment.
        if (Action.$PutModel.Failed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("网络连接失败，请返回重试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop();
                }
            });
            builder.show();
            dialog.dismiss();
        }
        dialog.dismiss();
        // Only code 1 counts as success; any other code pops the fragment and shows the server's
        // message.
        if (liveStopModel.getCode() == 1) {
            // Moves the following text updates onto the UI thread.
            Action.$UIThread();
            tvPeople.setText(liveStopModel.getData().getTotal_user() + "人次观看");
            tvHot.setText("本场直播热度：" + liveStopModel.getData().getTotal_jifen());
            tvQuan.setText("本场获云联券：" + liveStopModel.getData().getTotal_quan());
        } else {
            pop();
            Action.$Toast(liveStopModel.getMsg());
        }
    }


}
