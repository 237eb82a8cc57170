/*
 * Shows a confirmation dialog with a custom layout over the activity given to the constructor,
 * titled by the caller. DialogShow reuses the passed dialog or builds one, shows it, swaps in the
 * layout and sizes it, then wires up the two buttons. The confirm button runs the optional
 * callback and then dismisses; the cancel button only dismisses. The title and button references
 * sit in instance fields, so each call overwrites them.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.CommenCallBack;

public  class DialogUtils {


    private TextView broadcast_title,  broadcast_content;
    private Button bt_cancel, bt_ensure;

    private Activity activity;
    public DialogUtils(Activity activity){
        this.activity=activity;
    }
    /**
     * Does nothing while the activity is finishing or the dialog is already showing. When null is
     * passed, the dialog built here stays local, so the caller's variable is not updated.
     */
    public void DialogShow(String title,AlertDialog mAlertDialog_end,final CommenCallBack commenCallBack) {

        if (mAlertDialog_end == null) {
            mAlertDialog_end = new AlertDialog.Builder(activity).create();
        }

        if (!(activity.isFinishing()) && !mAlertDialog_end.isShowing()) {

            // show() comes before setContentView because the dialog installs its own layout when
            // first shown, which would replace a layout set earlier.
            mAlertDialog_end.show();

            mAlertDialog_end.getWindow().setContentView(R.layout.dialog_logout);

            // The size is 70% of getScreenWidth by one sixth of getScreenHeight; a 1080x1920
            // screen gives 756x320 pixels.
            mAlertDialog_end.getWindow().setLayout(ScreenUtil.getScreenWidth(activity)*7/10, ScreenUtil.getScreenHeight(activity)/6);

            //获取界面控件
            broadcast_title = (TextView) mAlertDialog_end.findViewById(R.id.tv_logouttitle);

            bt_cancel = (Button) mAlertDialog_end.findViewById(R.id.bt_cancel);
            bt_ensure = (Button) mAlertDialog_end.findViewById(R.id.bt_ensure);

            broadcast_title.setText(title);

            bt_cancel.setText("取消");
            bt_ensure.setText("确定");
            Button bt_ensure = (Button) mAlertDialog_end.getWindow().findViewById(R.id.bt_ensure);
            Button bt_cancel = (Button) mAlertDialog_end.getWindow().findViewById(R.id.bt_cancel);

            // This final copy lets the anonymous listeners below capture the dialog.
            final AlertDialog fin_mAlertDialog_end = mAlertDialog_end;
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commenCallBack!=null) {
                        commenCallBack.code();
                    }
                    fin_mAlertDialog_end.dismiss();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fin_mAlertDialog_end.dismiss();
                }
            });

        }
    }



}
