/*
 * Shows a red-packet dialog with the sender's name, a message and a portrait, and reports a tap on
 * the open button through CommenCallBack. The single method either reuses the caller's AlertDialog
 * or builds a new one from the activity given to the constructor. It then sizes the dialog, fills
 * its custom layout and wires the open and back taps.
 */
package com.telravik.shop.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.CommenCallBack;

/**
 * 自定义对话框
 */
public class MyDialog {
    /**
     * Needed to build the dialog, and checked before every show and tap so nothing runs against a
     * finishing activity.
     */
    private Activity activity;


    public MyDialog(Activity parentActivity) {
        this.activity = parentActivity;
    }

    /**
     * 开红包，对话框
     */
    public void dialog_open_packet(AlertDialog alertDialog, String sender, String message, String portrait, CommenCallBack commenCallBack) {
        AlertDialog packetDialog = alertDialog;
        // A caller-supplied dialog is reused, and a new one is built only when none is given. With
        // no activity and no dialog, packetDialog stays null, and the check below stops at
        // activity != null before touching it.
        if (activity != null
                && packetDialog == null) {
            packetDialog = new AlertDialog.Builder(activity).create();
        }
        // A dialog that is already showing is left as is; its texts and listeners are not
        // refreshed.
        if (activity != null && !activity.isFinishing() && !packetDialog.isShowing()) {
            packetDialog.show();
            Window packetWindow = packetDialog.getWindow();
            // The layout is set after show(), so it replaces the content AlertDialog installs when
            // it is first shown.
            packetWindow.setContentView(R.layout.dialog_packet);
            // Four fifths of the screen width by three fifths of its height: a 1080 x 1920 screen
            // gives 864 x 1152.
            packetWindow.setLayout(
                    ScreenUtil.getScreenWidth(activity) * 4 / 5,
                    ScreenUtil.getScreenHeight(activity) * 3 / 5);
            RelativeLayout rl_get_packet_back = (RelativeLayout) packetWindow.findViewById(R.id.rl_get_packet_back);
            SimpleDraweeView iv_get_packet_portrait = (SimpleDraweeView) packetWindow.findViewById(R.id.iv_get_packet_portrait);
            ImageView iv_get_packet_open = (ImageView) packetWindow.findViewById(R.id.iv_get_packet_open);
            TextView tv_get_packet_sender = (TextView) packetWindow.findViewById(R.id.tv_get_packet_sender);
            TextView tv_get_packet_message = (TextView) packetWindow.findViewById(R.id.tv_get_packet_message);

            tv_get_packet_sender.setText(sender);
            tv_get_packet_message.setText(message);
            ImageUtils.getInstance().load(iv_get_packet_portrait, portrait);
            final AlertDialog finalPacketDialog = packetDialog;
            iv_get_packet_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs only while the dialog is still showing and before it is
                    // dismissed, so a second tap after closing cannot fire it again.
                    if (activity != null && !activity.isFinishing()) {
                        if (finalPacketDialog != null && finalPacketDialog.isShowing()) {
                            commenCallBack.code();
                            finalPacketDialog.dismiss();
                        }
                    }
                }
            });
            // The back area closes the dialog without calling the callback.
            rl_get_packet_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && !activity.isFinishing()) {
                        if (finalPacketDialog != null && finalPacketDialog.isShowing()) {

                            finalPacketDialog.dismiss();
                        }
                    }
                }
            });
        }
    }
}
