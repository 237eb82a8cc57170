/*
 * Builds and shows the popups of a live room on one Context, keeping one lazily created
 * AlertDialog per kind of popup in a field so that repeated calls reuse it instead of stacking
 * windows. Each method creates its dialog on first use, calls show(), and only then replaces the
 * window content with a custom layout, sizes it from the screen and looks up the views to fill.
 * Most methods skip all setup while their dialog is already showing. dialog_net, dialog_at and
 * dialog_at_toast instead refill a visible dialog in place. dialog_jifen and dialog_quan share one
 * dialog, and dialog_at builds many screens on one dialog from a type code and caller-supplied
 * click listeners. Button actions dismiss, post an EventBus event, start an activity or hand
 * control to the caller's listener.
 */
package com.telravik.shop.live.popwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.moneyrelate.RechargeBroadcastActivity;
import com.telravik.shop.live.entity.LiveMessageEntity;

import org.greenrobot.eventbus.EventBus;

public class LiveDialog {

    /**
     * Type codes read by the switch in dialog_at, running from 0 to 7. Any other value reaches the
     * default branch, which leaves the freshly inflated layout as the XML defines it, with only
     * the close icon wired.
     */
    public final static int DIALOG_AT_CHAT = 0;
    public final static int DIALOG_AT_FORBITEN = 1;
    public static final int DIALOG_AT_PRICATE_YOU = 2;
    public static final int DIALOG_AT_YOU = 3;
    public static final int DIALOG_AT_ALERT_FORBITEN = 4;
    public static final int DIALOG_AT_ALERT_OUT = 5;
    public static final int DIALOG_AT_ENSURE_FORBITEN = 6;
    public static final int DIALOG_AT_ENSURE_OUT = 7;

    /**
     * Every dialog is built on this context, and it is also used to measure the screen and, in
     * dialog_jifen, to start an activity, so it must be able to host dialog windows.
     */
    private Context mContext;
    /**
     * Each field below stays null until its show method first runs, so each getter returns null
     * before then.
     */
    private AlertDialog mActiveDialog;
    private AlertDialog mJifenDialog;
    private AlertDialog mAddJifenDialog;
    private AlertDialog mNetDialog;
    private AlertDialog mToastDialog;
    private AlertDialog mPromtpDialog;

    public LiveDialog(Context context) {
        mContext = context;
    }

    public AlertDialog getActiveDialog() {
        return mActiveDialog;
    }

    public AlertDialog getAddJifenDialog() {
        return mAddJifenDialog;
    }

    @Deprecated
    public AlertDialog getNetDialog() {
        return mNetDialog;
    }

    public AlertDialog getToastDialog() {
        return mToastDialog;
    }

    /**
     * Shows a cancel/confirm prompt with the given title. A call made while the prompt is already
     * visible does nothing, so the earlier title stays on screen.
     */
    public void dialog_tip(String title) {
        if (mPromtpDialog == null) {
            mPromtpDialog = new AlertDialog.Builder(mContext).create();
        }
        if (!mPromtpDialog.isShowing()) {
            mPromtpDialog.show();
            mPromtpDialog.getWindow().setContentView(R.layout.dialog_logout);
            // Width is 70% and height a sixth of the screen, for example 756 by 320 pixels on a
            // 1080 by 1920 screen.
            mPromtpDialog.getWindow().setLayout((ScreenUtil.getScreenWidth(mContext) * 7) / 10, ScreenUtil.getScreenHeight(mContext) / 6);
            TextView broadcast_title = (TextView) mPromtpDialog.findViewById(R.id.tv_logouttitle);
            Button bt_cancel = (Button) mPromtpDialog.findViewById(R.id.bt_cancel);
            Button bt_ensure = (Button) mPromtpDialog.findViewById(R.id.bt_ensure);
            broadcast_title.setText(title);
            bt_cancel.setText("取消");
            bt_ensure.setText("确认");
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromtpDialog.dismiss();
                    // The dialog only announces the quit. Leaving the room is up to whatever
                    // subscribes to this event on the default bus.
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_QUIT));
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromtpDialog.dismiss();
                }
            });
        }
    }

    /**
     * Same layout as dialog_tip, but confirming leads to a page about points. Like dialog_quan it
     * uses mJifenDialog, so while either popup is visible a call to the other is ignored.
     */
    public void dialog_jifen(String title) {
        if (mJifenDialog == null) {
            mJifenDialog = new AlertDialog.Builder(mContext).create();
        }
        if (!mJifenDialog.isShowing()) {
            mJifenDialog.show();
            mJifenDialog.getWindow().setContentView(R.layout.dialog_logout);
            mJifenDialog.getWindow().setLayout((ScreenUtil.getScreenWidth(mContext) * 7) / 10, ScreenUtil.getScreenHeight(mContext) / 6);
            TextView broadcast_title = (TextView) mJifenDialog.findViewById(R.id.tv_logouttitle);
            broadcast_title.setText(title);
            Button bt_ensure = (Button) mJifenDialog.getWindow().findViewById(R.id.bt_ensure);
            Button bt_cancel = (Button) mJifenDialog.getWindow().findViewById(R.id.bt_cancel);
            bt_cancel.setText("取消");
            bt_ensure.setText("获取积分");
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mJifenDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", "我的积分");
                    bundle.putString("url", "myPoint.html");
                    bundle.putString("param", "");
                    // The extras are wrapped in a Bundle under key "b", so the target activity
                    // must read that bundle to get detail, url and param. The activity is started
                    // from mContext.
                    Intent intent = new Intent(v.getContext(), PublicJsActivity.class);
                    intent.putExtra("b", bundle);
                    mContext.startActivity(intent);
                }
            });
            // Set after show() on the shared dialog, so a tap outside no longer closes it and only
            // the buttons or back can.
            mJifenDialog.setCanceledOnTouchOutside(false);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mJifenDialog.dismiss();
                }
            });
        }
    }

    /**
     * Offers a recharge for the given live room, reusing mJifenDialog, so its text and button
     * actions replace the points prompt's while open. The width here is two thirds of the screen
     * instead of 70%.
     */
    public void dialog_quan(final String live_id) {
        if (mJifenDialog == null) {
            mJifenDialog = new AlertDialog.Builder(mContext).create();
        }
        if (!mJifenDialog.isShowing()) {
            mJifenDialog.show();
            mJifenDialog.getWindow().setContentView(R.layout.dialog_logout);
            mJifenDialog.getWindow().setLayout((ScreenUtil.getScreenWidth(mContext) * 2) / 3, ScreenUtil.getScreenHeight(mContext) / 6);
            TextView tv_logouttitle = (TextView) mJifenDialog.findViewById(R.id.tv_logouttitle);
            Button bt_cancel = (Button) mJifenDialog.findViewById(R.id.bt_cancel);
            Button bt_ensure = (Button) mJifenDialog.findViewById(R.id.bt_ensure);
            tv_logouttitle.setText(R.string.broadcast_charge);
            bt_cancel.setText(R.string.cancel_text);
            bt_ensure.setText(R.string.sure);
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarding with isShowing makes the dismiss a no-op if the dialog was already
                    // closed some other way.
                    if (mJifenDialog.isShowing()) {
                        mJifenDialog.dismiss();
                    }
                    // The intent is built on and started from the top activity in ActivityStack
                    // rather than mContext, so the result for request code 1 goes to that
                    // activity's onActivityResult.
                    Intent intent = new Intent(ActivityStack.getInstance().topActivity(), RechargeBroadcastActivity.class);
                    intent.putExtra("live_id", live_id);
                    ActivityStack.getInstance().topActivity().startActivityForResult(intent, 1);
                }
            });
            mJifenDialog.setCanceledOnTouchOutside(false);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJifenDialog.isShowing()) {
                        mJifenDialog.dismiss();
                    }

                }
            });
        }

    }

    /**
     * Shows a notice with no buttons. The content argument goes into dialog_jifen_txt and the
     * title argument into dialog_jifen_title_txt. Because a tap outside cannot close it, callers
     * close it through the dialog from getAddJifenDialog or with back.
     */
    public void dialog_jifen_tip(String content, String title) {
        if (mAddJifenDialog == null) {
            mAddJifenDialog = new AlertDialog.Builder(mContext).create();

        }
        if (!mAddJifenDialog.isShowing()) {
            mAddJifenDialog.show();
            Window mWindow = mAddJifenDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_jifen);
            // The enter and exit animation comes from the BroadcastGiftDialog style. It is set on
            // the window after show(), like the content.
            mWindow.setWindowAnimations(R.style.BroadcastGiftDialog);
            // Half the screen width and a quarter of its height, for example 540 by 480 pixels on
            // a 1080 by 1920 screen.
            mAddJifenDialog.getWindow().setLayout((ScreenUtil.getScreenWidth(mContext) / 2), ScreenUtil.getScreenHeight(mContext) / 4);
            TextView broadcast_title = (TextView) mAddJifenDialog.findViewById(R.id.dialog_jifen_txt);
            TextView broadcast_content = (TextView) mAddJifenDialog.findViewById(R.id.dialog_jifen_title_txt);
            broadcast_title.setText(content);
            broadcast_content.setText(title);
            mAddJifenDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Unlike the guarded methods, the layout and texts are set on every call, so a dialog that is
     * already visible is refilled in place with the new reason and suggestion.
     */
    @Deprecated
    public void dialog_net(String reason, String suggest) {
        if (mNetDialog == null) {
            mNetDialog = new AlertDialog.Builder(mContext).create();
        }
        if (!mNetDialog.isShowing()) {
            mNetDialog.show();
        }
        mNetDialog.getWindow().setContentView(R.layout.dialog_broadcast_loading);
        // Sized from the application context rather than mContext: two thirds of the width and one
        // third of the height.
        mNetDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(AppUtils.getApplication()) * 2 / 3,
                ScreenUtil.getScreenHeight(AppUtils.getApplication()) / 3);
        ImageView btn_close = (ImageView) mNetDialog.getWindow().findViewById(R.id.btn_close);
        TextView tv_reason = (TextView) mNetDialog.getWindow().findViewById(R.id.tv_reason);
        TextView tv_suggest = (TextView) mNetDialog.getWindow().findViewById(R.id.tv_suggest);
        tv_reason.setText(reason);
        tv_suggest.setText(suggest);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetDialog.dismiss();
            }
        });
    }

    /**
     * Fills the shared mActiveDialog for one of the DIALOG_AT_* types, re-inflating its layout on
     * every call so a visible dialog switches to the new type in place. Left and right listeners
     * go to the two-button row and the single listener only to DIALOG_AT_ALERT_OUT. The two
     * DIALOG_AT_ENSURE_* types read bean.name without a null check, so they need a non-null bean.
     */
    public void dialog_at(int type, @Nullable final LiveMessageEntity bean, final View.OnClickListener style_two_left_listener, final View.OnClickListener style_two_right_listener, final View.OnClickListener style_single_listener) {

        if (mActiveDialog == null) {
            mActiveDialog = new AlertDialog.Builder(mContext).create();
        }
        if (!mActiveDialog.isShowing()) {
            mActiveDialog.show();
        }
        mActiveDialog.getWindow().setContentView(R.layout.dialog_broadcast_at);
        // Height wraps content because each type hides or shows a different set of rows.
        mActiveDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(mContext) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btn_close = (ImageView) mActiveDialog.getWindow().findViewById(R.id.btn_close);
        SimpleDraweeView iv_img = (SimpleDraweeView) mActiveDialog.getWindow().findViewById(R.id.iv_img);
        TextView tv_main = (TextView) mActiveDialog.getWindow().findViewById(R.id.tv_main);
        TextView tv_main_right = (TextView) mActiveDialog.getWindow().findViewById(R.id.tv_main_right);
        TextView tv_secondary = (TextView) mActiveDialog.getWindow().findViewById(R.id.tv_secondary);
        LinearLayout ll_two_btn = (LinearLayout) mActiveDialog.getWindow().findViewById(R.id.ll_two_btn);
        LinearLayout ll_single_btn = (LinearLayout) mActiveDialog.getWindow().findViewById(R.id.ll_single_btn);
        Button bt_left = (Button) mActiveDialog.getWindow().findViewById(R.id.bt_left);
        Button bt_right = (Button) mActiveDialog.getWindow().findViewById(R.id.bt_right);
        Button bt_single = (Button) mActiveDialog.getWindow().findViewById(R.id.bt_single);
        // Restore the cancel behaviour that DIALOG_AT_ALERT_OUT changes on the shared dialog.
        mActiveDialog.setCanceledOnTouchOutside(true);
        mActiveDialog.setOnCancelListener(null);
        // Default close action. DIALOG_AT_ALERT_OUT replaces it with the caller's listener.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActiveDialog.dismiss();
            }
        });
        switch (type) {
            case DIALOG_AT_CHAT:
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.VISIBLE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("私聊TA");
                bt_right.setText("@提醒TA");
                // With a null bean these types show their labels but leave both buttons without
                // listeners.
                if (bean != null) {
                    ImageUtils.getInstance().load(iv_img, bean.img);
                    tv_main.setText(bean.name);
                    tv_main_right.setText(bean.level);
                    // level_backcolor is used as a background resource id, not as a colour value.
                    tv_main_right.setBackgroundResource(bean.level_backcolor);
                    tv_secondary.setText("ID:" + bean.id);
                    bt_left.setOnClickListener(style_two_left_listener);
                    bt_right.setOnClickListener(style_two_right_listener);
                }
                break;
            case DIALOG_AT_FORBITEN:
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.VISIBLE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("禁言TA");
                bt_right.setText("踢出房间");
                if (bean != null) {
                    ImageUtils.getInstance().load(iv_img, bean.img);
                    tv_main.setText(bean.name);
                    tv_main_right.setText(bean.level);
                    tv_main_right.setBackgroundResource(bean.level_backcolor);
                    tv_secondary.setText("ID:" + bean.id);
                    bt_left.setOnClickListener(style_two_left_listener);
                    bt_right.setOnClickListener(style_two_right_listener);
                }
                break;
            // The image and level badge are hidden, and the headline is a styled fixed string
            // instead of user details.
            case DIALOG_AT_PRICATE_YOU:
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("回复TA");
                bt_right.setText("知道了");
                if (bean != null) {
                    // Characters 2 and 3 (end index 4 is exclusive) get the highlight colour and
                    // 1.4 times the size.
                    SpannableString span = new SpannableString("有人私信你了!");
                    span.setSpan(new ForegroundColorSpan(AppUtils.getApplication().getResources().getColor(R.color.color_ffb400)),
                            2, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new RelativeSizeSpan(1.4f), 2, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_main.setText(span);
                    tv_secondary.setText(bean.name + " 向您发送了一条消息。");
                    bt_left.setOnClickListener(style_two_left_listener);
                    // The right button always just dismisses here, so style_two_right_listener is
                    // not used for this type.
                    bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActiveDialog.dismiss();
                        }
                    });
                }
                break;
            case DIALOG_AT_YOU:
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("回复TA");
                bt_right.setText("知道了");
                if (bean != null) {
                    // Here the range 2 to 3 covers only the single '@' character at index 2.
                    SpannableString span = new SpannableString("有人@你了!");
                    span.setSpan(new ForegroundColorSpan(AppUtils.getApplication().getResources().getColor(R.color.color_ffb400)),
                            2, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new RelativeSizeSpan(1.4f), 2, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_main.setText(span);
                    tv_secondary.setText(bean.name + "@你: " + bean.content);
                    bt_left.setOnClickListener(style_two_left_listener);
                    bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActiveDialog.dismiss();
                        }
                    });
                }
                break;
            // The alert image comes from a drawable rather than the bean, and the single button
            // only dismisses, so style_single_listener is ignored.
            case DIALOG_AT_ALERT_FORBITEN:
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.GONE);
                ll_single_btn.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.drawable.ic_alert);
                bt_single.setText("知道了");
                tv_main.setText("您已被主播禁言10分钟!");
                bt_single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActiveDialog.dismiss();
                    }
                });
                break;
            case DIALOG_AT_ALERT_OUT:
                // These settings stay on mActiveDialog until the next call restores them. Back-press
                // cancel pops the top activity instead of only closing the dialog.
                mActiveDialog.setCanceledOnTouchOutside(false);
                mActiveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        ActivityStack.getInstance().popActivity();
                    }

                });
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.GONE);
                ll_single_btn.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.drawable.ic_alert);
                bt_single.setText("知道了");
                tv_main.setText("您已被主播踢出房间!");
                // Both the button and the close icon now run the caller's listener, replacing the
                // dismiss-only close action, so the dialog closes only if that listener closes it.
                bt_single.setOnClickListener(style_single_listener);
                btn_close.setOnClickListener(style_single_listener);
                break;
            // Confirmation step before muting. Cancel dismisses locally and confirm is left to the
            // caller's right listener.
            case DIALOG_AT_ENSURE_FORBITEN:
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("取消");
                bt_right.setText("确认");
                // The range 0 to 4 covers the four-character prefix before the colon, drawn grey
                // at 0.9 size. The user name after it keeps the default style.
                SpannableString span = new SpannableString("是否禁言：" + bean.name);
                span.setSpan(new ForegroundColorSpan(AppUtils.getApplication().getResources().getColor(R.color.color_999999)),
                        0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.9f), 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_main.setText(span);
                bt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActiveDialog.dismiss();
                    }
                });
                // Confirm does not dismiss by itself, so the caller's listener must close the
                // dialog if needed.
                bt_right.setOnClickListener(style_two_right_listener);
                break;
            // Same as DIALOG_AT_ENSURE_FORBITEN except for the prompt text. The caller's right
            // listener receives the confirm tap.
            case DIALOG_AT_ENSURE_OUT:
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("取消");
                bt_right.setText("确认");
                // As above, characters 0 to 3 of the fixed prefix are dimmed and shrunk, and the
                // appended name stays unstyled.
                SpannableString span2 = new SpannableString("是否踢出：" + bean.name);
                span2.setSpan(new ForegroundColorSpan(AppUtils.getApplication().getResources().getColor(R.color.color_999999)),
                        0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                span2.setSpan(new RelativeSizeSpan(0.9f), 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_main.setText(span2);
                bt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActiveDialog.dismiss();
                    }
                });
                bt_right.setOnClickListener(style_two_right_listener);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a short message with no buttons, so it closes only by a tap outside or back. The text
     * is replaced on every call, even while the toast is already visible.
     */
    public void dialog_at_toast(String toast) {
        if (mToastDialog == null) {
            mToastDialog = new AlertDialog.Builder(mContext).create();
        }
        // Set before show() on every call, so the toast stays closable by an outside tap whatever
        // was changed on this dialog before.
        mToastDialog.setCanceledOnTouchOutside(true);
        if (!mToastDialog.isShowing()) {
            mToastDialog.show();
        }
        // The layout is inflated again each time, and the window keeps its default size because no
        // setLayout call follows.
        mToastDialog.getWindow().setContentView(R.layout.dialog_broadcast_at_toast);
        TextView tv_toast = (TextView) mToastDialog.getWindow().findViewById(R.id.tv_dialog_toast);
        tv_toast.setText(toast);
    }
}
