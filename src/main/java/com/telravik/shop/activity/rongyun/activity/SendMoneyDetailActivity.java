/*
 * Shows the detail page of a red packet from values in the starting Intent: an int "action" plus
 * "name", "subject", "sum" and "img" strings. initViews first calls getRes, which binds every
 * view, wires the back icon and the tip link, reads the extras into fields and applies
 * action_status to switch between the normal and the "_cancel" layout variants. Only then does
 * initViews copy the strings into both variants and load the image into both image views. The tip
 * link routes by the stored signing state, and dialog_sign builds a sized greeting dialog from the
 * stored profile.
 */
package com.telravik.shop.activity.rongyun.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.shop.activity.personal.MyLingQuanActivity;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;

public class SendMoneyDetailActivity extends OgowBaseActivity {
    private TextView red_money_text;
    private SimpleDraweeView iv_red_packet_image;
    private TextView tv_red_packet_send_name;
    private TextView tv_red_packet_subject;
    private TextView tv_red_packet_sum;
    private TextView tv_red_packet_sum2;
    private ImageView send_detail_back;
    private TextView tip_money_detail;
    private Intent mIntent;
    /**
     * Read from the "action" extra with -1 as the default; any value outside 0 to 4 matches no
     * branch of action_status, so every view keeps the visibility set in the layout.
     */
    private int action;
    private TextView tip_money_click;
    private AlertDialog sign_AlertDialog;
    private LinearLayout lin_send_name;
    private LinearLayout lin_line;
    private FrameLayout frame_red_money_top;
    private FrameLayout frame_red_money_top_cancel;
    private SimpleDraweeView iv_red_packet_image_cancel;
    private TextView tv_red_packet_send_name_cancel;
    private TextView tv_red_packet_subject_cancel;
    private LinearLayout lin_layout_cancel;
    private LinearLayout lin_layout;
    private String name;
    private String subject;
    private String sum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_money_detail;
    }

    /**
     * Must run before any field is used: it fills the view fields and the extras that initViews
     * reads right after, and calls action_status only once the views it toggles are bound.
     */
    private void getRes() {
        frame_red_money_top = findViewById(R.id.frame_red_money_top);
        frame_red_money_top_cancel = findViewById(R.id.frame_red_money_top_cancel);
        iv_red_packet_image_cancel = findViewById(R.id.iv_red_packet_image_cancel);
        tv_red_packet_send_name_cancel = findViewById(R.id.tv_red_packet_send_name_cancel);
        tv_red_packet_subject_cancel = findViewById(R.id.tv_red_packet_subject_cancel);
        lin_layout_cancel = findViewById(R.id.lin_layout_cancel);
        lin_layout = findViewById(R.id.lin_layout);
        lin_send_name = findViewById(R.id.lin_send_name);
        lin_line = findViewById(R.id.lin_line);
        iv_red_packet_image = findViewById(R.id.iv_red_packet_image);
        tv_red_packet_send_name = findViewById(R.id.tv_red_packet_send_name);
        tv_red_packet_subject = findViewById(R.id.tv_red_packet_subject);
        tv_red_packet_sum = findViewById(R.id.tv_red_packet_sum);
        tv_red_packet_sum2 = findViewById(R.id.tv_red_packet_sum2);
        send_detail_back = findViewById(R.id.send_detail_back);
        tip_money_detail = findViewById(R.id.tip_money_detail);
        tip_money_click = findViewById(R.id.tip_money_click);
        red_money_text = findViewById(R.id.red_money_text);
        // The helper is not stored, so whatever it sets up happens in its constructor, using the
        // back icon and this activity.
        new BackHelper(send_detail_back, this);
        tip_money_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_sign = new Intent();
                // Routes on the stored signing state: "0" opens the balance page, "1" opens
                // MyLingQuanActivity, "2" opens NewGoodsActivity with a fixed url extra, and any
                // other value does nothing.
                String is_signed = PersonInfoHelper.getIs_signed();
                if (is_signed.equals("0")) {
                    intent_sign.setClass(mContext, MyBalanceActivity.class);
                    startActivity(intent_sign);
                } else if (is_signed.equals("1")) {
                    intent_sign.setClass(mContext, MyLingQuanActivity.class);
                    startActivity(intent_sign);
                } else if (is_signed.equals("2")) {
                    Intent intent_quan = new Intent(mContext, NewGoodsActivity.class);
                    intent_quan.putExtra("url", "http://act.example/sign");
                    startActivity(intent_quan);
                }
            }
        });
        // action must be read before action_status below, which depends only on it; the strings
        // are kept for initViews.
        mIntent = getIntent();
        action = mIntent.getIntExtra("action", -1);
        name = mIntent.getStringExtra("name");
        subject = mIntent.getStringExtra("subject");
        sum = mIntent.getStringExtra("sum");
        action_status();
    }

    //action有5个值（0~4），决定红包详情页各部分的显示状态
    private void action_status() {
        // Action 0 shows the normal layout and top frame, hides the send-name row and divider,
        // shows the tip link with the my_money_detail_get text, and leaves tv_red_packet_sum2 as
        // the layout set it.
        if (action == 0) {
            iv_red_packet_image_cancel.setVisibility(View.GONE);
            lin_layout_cancel.setVisibility(View.GONE);
            lin_layout.setVisibility(View.VISIBLE);
            tv_red_packet_subject_cancel.setVisibility(View.GONE);
            lin_send_name.setVisibility(View.GONE);
            lin_line.setVisibility(View.GONE);
            frame_red_money_top.setVisibility(View.VISIBLE);
            frame_red_money_top_cancel.setVisibility(View.GONE);

            tip_money_click.setVisibility(View.VISIBLE);
            red_money_text.setVisibility(View.GONE);
            tip_money_detail.setText(R.string.my_money_detail_get);
        } else if (action == 1) {
            iv_red_packet_image_cancel.setVisibility(View.GONE);
            lin_layout_cancel.setVisibility(View.GONE);
            lin_layout.setVisibility(View.VISIBLE);
            tv_red_packet_subject_cancel.setVisibility(View.GONE);
            lin_send_name.setVisibility(View.GONE);
            lin_line.setVisibility(View.GONE);
            frame_red_money_top.setVisibility(View.VISIBLE);
            frame_red_money_top_cancel.setVisibility(View.GONE);

            tip_money_click.setVisibility(View.GONE);
            red_money_text.setVisibility(View.GONE);
            tv_red_packet_sum2.setVisibility(View.GONE);
            tip_money_detail.setText(R.string.tip_money_one);
        } else if (action == 2) {
            iv_red_packet_image_cancel.setVisibility(View.GONE);
            lin_layout_cancel.setVisibility(View.GONE);
            lin_layout.setVisibility(View.VISIBLE);
            tv_red_packet_subject_cancel.setVisibility(View.GONE);
            lin_line.setVisibility(View.GONE);
            lin_send_name.setVisibility(View.GONE);
            frame_red_money_top.setVisibility(View.VISIBLE);
            frame_red_money_top_cancel.setVisibility(View.GONE);

            tip_money_click.setVisibility(View.VISIBLE);
            red_money_text.setVisibility(View.GONE);
            tip_money_detail.setText(R.string.tip_money_two);
        } else if (action == 3) {
            iv_red_packet_image_cancel.setVisibility(View.VISIBLE);
            lin_layout_cancel.setVisibility(View.VISIBLE);
            lin_layout.setVisibility(View.GONE);
            tv_red_packet_subject_cancel.setVisibility(View.VISIBLE);
            lin_send_name.setVisibility(View.VISIBLE);
            lin_line.setVisibility(View.VISIBLE);
            frame_red_money_top.setVisibility(View.GONE);
            frame_red_money_top_cancel.setVisibility(View.VISIBLE);
        } else if (action == 4) {
            iv_red_packet_image_cancel.setVisibility(View.GONE);
            lin_layout_cancel.setVisibility(View.GONE);
            lin_layout.setVisibility(View.VISIBLE);
            tv_red_packet_subject_cancel.setVisibility(View.GONE);
            lin_line.setVisibility(View.GONE);
            lin_send_name.setVisibility(View.GONE);
            frame_red_money_top.setVisibility(View.VISIBLE);
            frame_red_money_top_cancel.setVisibility(View.GONE);

            tip_money_click.setVisibility(View.VISIBLE);
            red_money_text.setVisibility(View.GONE);
            tv_red_packet_sum2.setVisibility(View.GONE);
            tip_money_detail.setText(R.string.tip_money_four);
        }
    }

    @Override
    protected void initViews() {
        // getRes must come before the setText and image calls below, since they use the fields it
        // fills; run earlier they would dereference null views.
        super.initViews();
        getRes();
        tv_red_packet_sum.setText(sum);
        tv_red_packet_sum2.setText(sum);
        tv_red_packet_subject.setText(subject);
        tv_red_packet_subject_cancel.setText(subject);
        tv_red_packet_send_name.setText(name);
        tv_red_packet_send_name_cancel.setText(name);
        // The same "img" extra feeds both image views, so whichever variant is visible has its
        // picture.
        ImageUtils.getInstance().load(iv_red_packet_image, mIntent.getStringExtra("img"));
        ImageUtils.getInstance().load(iv_red_packet_image_cancel, mIntent.getStringExtra("img"));
    }


    private void dialog_sign() {
        // The custom layout is set on the window after show(), because the dialog installs its own
        // content when first shown and would replace a layout set earlier.
        sign_AlertDialog = new AlertDialog.Builder(this).create();
        sign_AlertDialog.show();
        sign_AlertDialog.getWindow().setContentView(R.layout.add_bank_dialog);
        // Two thirds of screen width by one sixth of screen height; a 1080 by 1920 screen gives a
        // 720 by 320 window.
        sign_AlertDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this) * 2 / 3, ScreenUtil.getScreenHeight(this) / 6);
        TextView title_dialog_bank = (TextView) sign_AlertDialog.getWindow().findViewById(R.id.title_dialog_bank);
        TextView message_dialog = (TextView) sign_AlertDialog.getWindow().findViewById(R.id.message_dialog);
        Button bank_ensure = (Button) sign_AlertDialog.getWindow().findViewById(R.id.dialog_sure_bank);

        String text_title = PersonInfoHelper.getNickname() + "您好";
        title_dialog_bank.setText(text_title);
        message_dialog.setText(PersonInfoHelper.getMsg_signed());
        bank_ensure.setText("立即加入");
        // The confirm button only dismisses the dialog; it starts nothing.
        bank_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_AlertDialog.dismiss();
            }
        });
    }


}
