/*
 * Static and singleton UI helpers for the shop screens. They map rank names to badge drawables or
 * to ordinal numbers, open a RongCloud private chat through a view URI, and return to the main tab
 * screen after logout. They also build several dialogs and a toast. The loading dialogs share one
 * layout, process_dialog, and differ in who sizes it and in what cancelling does. The coupon
 * dialog keeps its instance in the static mDialog, so a call made while it is showing does
 * nothing, and it appears only once for each time the "first_yhq" preference is set to "1".
 */
package com.telravik.shop.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class JudgeHelper {

    /**
     * Holds the coupon dialog from ShowDialogYHQ. It is checked to avoid stacking a second coupon
     * dialog, and the dialog's click listeners dismiss through it.
     */
    static Dialog mDialog;
    public static AlertDialog mAlertDialog;

    /**
     * Created eagerly, so getInstance never returns null; the instance methods below keep no state
     * of their own.
     */
    private static JudgeHelper ourInstance = new JudgeHelper();

    public static JudgeHelper getInstance() {
        return ourInstance;
    }

    /**
     * Matches the whole string including the " level" suffix, so "中校 level" gives
     * R.drawable.rank_colonel_2 while a bare "中校" falls to the default badge; rank must not be
     * null.
     */
    public static int getrank(String rank) {

        int pic_id = 0;
        if (rank.equals("少尉 level")) {
            pic_id = R.drawable.rank_lieutenant_1;
        } else if (rank.equals("中尉 level")) {
            pic_id = R.drawable.rank_lieutenant_2;
        } else if (rank.equals("上尉 level")) {
            pic_id = R.drawable.rank_lieutenant_3;
        } else if (rank.equals("少校 level")) {
            pic_id = R.drawable.rank_colonel_1;
        } else if (rank.equals("中校 level")) {
            pic_id = R.drawable.rank_colonel_2;
        } else if (rank.equals("上校 level")) {
            pic_id = R.drawable.rank_colonel_3;
        } else if (rank.equals("大校 level")) {
            pic_id = R.drawable.rank_colonel_4;
        } else if (rank.equals("少将 level")) {
            pic_id = R.drawable.rank_general_1;
        } else if (rank.equals("中将 level")) {
            pic_id = R.drawable.rank_general_2;
        } else if (rank.equals("上将 level")) {
            pic_id = R.drawable.rank_general_3;
        } else if (rank.equals("少帅 level")) {
            pic_id = R.drawable.rank_commander_1;
        } else if (rank.equals("中帅 level")) {
            pic_id = R.drawable.rank_commander_2;
        } else if (rank.equals("大帅 level")) {
            pic_id = R.drawable.rank_commander_3;
        } else {
            // Any name not matched above gets the lowest badge.
            pic_id = R.drawable.rank_lieutenant_1;
        }

        return pic_id;
    }

    /**
     * 将军衔名称转换为等级序号（1-13），未知名称按 1 处理
     */
    public static int getRankNum(String rank) {
        // rank must not be null. The order 1 to 13 follows the same rank order as the badges
        // in getrank.
        int rank_id = 0;
        // Here names carry no " level" suffix, so "上将" yields 10 while "上将 level", which works in
        // getrank, yields 1.
        if (rank.equals("少尉")) {
            rank_id = 1;
        } else if (rank.equals("中尉")) {
            rank_id = 2;
        } else if (rank.equals("上尉")) {
            rank_id = 3;
        } else if (rank.equals("少校")) {
            rank_id = 4;
        } else if (rank.equals("中校")) {
            rank_id = 5;
        } else if (rank.equals("上校")) {
            rank_id = 6;
        } else if (rank.equals("大校")) {
            rank_id = 7;
        } else if (rank.equals("少将")) {
            rank_id = 8;
        } else if (rank.equals("中将")) {
            rank_id = 9;
        } else if (rank.equals("上将")) {
            rank_id = 10;
        } else if (rank.equals("少帅")) {
            rank_id = 11;
        } else if (rank.equals("中帅")) {
            rank_id = 12;
        } else if (rank.equals("大帅")) {
            rank_id = 13;
        } else {
            rank_id = 1;
        }
        return rank_id;
    }

    /**
     * 启动私聊
     *
     * @param context      应用上下文
     * @param targetUserId 要与之聊天的用户 Id
     * @param title        聊天的标题
     */
    public void startPrivateChat(Context context, String targetUserId, String title, String isShake) {

        // A null context or an empty user id fails fast with IllegalArgumentException before any
        // URI is built.
        if (context == null || TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException();
        }

        // Fails with ExceptionInInitializerError when the RongCloud context has not been created
        // yet, so the SDK must be initialised before this call.
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title)
                .appendQueryParameter("isShake", isShake)
                .build();

        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * Clears the stored person data, logs out of RongIM and sets the place value to "1" before
     * navigating, so these changes are in place when the main tab screen opens.
     */
    public void showMsg(final Activity context, Dialog dialog) {
        PersonInfoHelper.clean();
        RongIM.getInstance().logout();
        PersonInfoHelper.setPlace("1");
        Intent i = new Intent(context, MainTabActivity_.class);
        // If MainTabActivity_ is already in the task, the activities above it are finished rather
        // than left beneath the new screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Shows a new dialog with msg1 as the title and msg2 as styled content, sized to two thirds of
     * the screen width and one third of its height, closed by the iv_close image.
     */
    public void integral(final Activity context, AlertDialog mAlertDialog, String msg1,
                         String msg2) {
        // 实例化对象
        AlertDialog mAlertDialog1 = new AlertDialog.Builder(context).create();
        mAlertDialog1.show();
        Window window = mAlertDialog1.getWindow();
        // The content view is set after show() because an AlertDialog installs its own layout when
        // first shown and would replace an earlier one; the findViewById calls below depend on
        // this layout.
        window.setContentView(R.layout.dialog_integrate);

        SpannableString spannableString = new SpannableString(msg2);
        TextAppearanceSpan span1 = new TextAppearanceSpan(context,R.style.style_jf);
        // style_jf covers all but the last two characters. For example, "120积分" (five characters)
        // is styled from 0 to 3, covering "120", so msg2 must be non-null and at least two
        // characters long.
        spannableString.setSpan(span1, 0, msg2.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On a 1080 by 1920 screen this gives a 720 by 640 window.
        window.setLayout((ScreenUtil.getScreenWidth(context) * 2) / 3,
                ScreenUtil.getScreenHeight(context) / 3);

        TextView title1 = (TextView) mAlertDialog1
                .findViewById(R.id.dialog_integrate_tile);
        TextView content = (TextView) mAlertDialog1
                .findViewById(R.id.dialog_integrate_content);
        title1.setText(msg1);
        content.setText(spannableString, TextView.BufferType.SPANNABLE);

        ImageView iv_close = (ImageView) mAlertDialog1.findViewById(R.id.iv_close);
        final AlertDialog finalMAlertDialog = mAlertDialog1;
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalMAlertDialog.dismiss();
            }
        });
    }


    /**
     * flag decides what cancelling does: true finishes the whole activity, false only dismisses
     * the dialog. Touches outside do not cancel, so only Back or an explicit cancel reaches this
     * listener.
     */
    public static void loadprocess(final Activity context, final AlertDialog dialog, boolean flag) {

        dialog.setCanceledOnTouchOutside(false);

        final boolean finalFlag = flag;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (finalFlag) {
                    context.finish();
                } else {
                    dialog.dismiss();
                }

            }
        });
        // As in integral, the layout goes in after show(). The size is two thirds of the screen
        // width by one sixth of its height, for example 720 by 320 on a 1080 by 1920 screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.process_dialog);
        window.setLayout((ScreenUtil.getScreenWidth(context.getApplicationContext()) * 2) / 3,
                ScreenUtil.getScreenHeight(context.getApplicationContext()) / 6);
    }

    public static void networkloading(final Activity context, Dialog dialog, boolean flag) {
        // Nothing is shown when flag is false, the activity is null or finishing, or no dialog was
        // given.
        if (!flag || context == null || context.isFinishing() || dialog == null) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.process_dialog, null);// 得到加载view
        final ImageView image = (ImageView) v.findViewById(R.id.progressbar);
        // The spinner is a square whose sides are both one eighth of the screen height, for
        // example 240 px on a 1920 px tall screen.
        image.getLayoutParams().width = ScreenUtil.getScreenHeight(context.getApplicationContext()) / 8;
        image.getLayoutParams().height = ScreenUtil.getScreenHeight(context.getApplicationContext()) / 8;
        image.setImageResource(R.drawable.loading_process2);
        // The cast needs loading_process2 to be an animation drawable; the animation is started
        // here, before the dialog is shown.
        final AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        // Unlike loadprocess, the view is given to the dialog itself and fills it, so no
        // show-first order is needed.
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置加载布局
        dialog.setCanceledOnTouchOutside(false);
        // Cancelling stops the animation and always finishes the activity, so Back on this dialog
        // leaves the screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                context.finish();
            }
        });
        dialog.show();
    }

    public static void dialogtext(final Activity context, Dialog dialog, String text) {
        // context must be non-null here because it is dereferenced before the dialog check.
        // Otherwise this behaves like networkloading with flag true, plus the label text.
        if (context.isFinishing() || dialog == null) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.process_dialog,
                null);// 得到加载view
        final ImageView image = (ImageView) v.findViewById(R.id.progressbar);
        // progresstext is the label in process_dialog; networkloading leaves it as inflated.
        TextView textview = (TextView) v.findViewById(R.id.progresstext);
        textview.setText(text);
        image.getLayoutParams().width = ScreenUtil.getScreenHeight(context.getApplicationContext()) / 8;
        image.getLayoutParams().height = ScreenUtil.getScreenHeight(context.getApplicationContext()) / 8;
        image.setImageResource(R.drawable.loading_process2);
        final AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start(); // 开始播放动画
        }

        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置加载布局
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                context.finish();
            }

        });
        dialog.show();
    }

    /**
     * Shows the process_dialog layout as a long toast near the top-right corner, offset 12 px from
     * the right and 40 px from the top; it goes away when the toast duration ends.
     */
    public static void ToastProcess(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = inflater.inflate(R.layout.process_dialog, null);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.RIGHT | Gravity.TOP, 12, 40);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void ShowDialogYHQ(final Context mContext) {
        // A coupon dialog that is still showing blocks a new one; a dismissed one is replaced.
        if (mDialog == null || !mDialog.isShowing()) {

            String first_yhq = PreferencesUtils.getString(mContext, "first_yhq", "0");
            String couponNums = PreferencesUtils.getString(mContext, "couponNums", "0");

            // The flag is reset to "0" before the dialog is built, so the dialog shows at most
            // once per time "first_yhq" is set to "1". The flag is consumed even when the activity
            // is finishing and nothing is shown.
            if (!TextUtils.isEmpty(first_yhq) && first_yhq.equals("1")) {
                PreferencesUtils.putString(mContext, "first_yhq", "0");
                // mContext must be an Activity; any other Context makes this cast throw
                // ClassCastException.
                if (!((Activity) mContext).isFinishing()) {
                    mDialog = new AlertDialog.Builder(mContext).create();
                    mDialog.setCancelable(true);
                    mDialog.show();

                    Window window = mDialog.getWindow();
                    window.setContentView(R.layout.dialog_yhq);
                    window.setGravity(Gravity.CENTER);
                    // The width wraps the layout and the height is half the screen, for example
                    // 960 px on a 1920 px tall screen.
                    window.setLayout(LayoutParams.WRAP_CONTENT, ScreenUtil.getScreenHeight(mContext.getApplicationContext()) / 2);

                    TextView textBold = (TextView) window.findViewById(R.id.textBold);
                    textBold.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    TextView textNum = (TextView) window.findViewById(R.id.textNum);
                    // The stored count is shown with 张 appended, for example "3张"; with no stored
                    // value it shows "0张".
                    textNum.setText(couponNums + "张");

                    RelativeLayout rlayoutYHQ = (RelativeLayout) window
                            .findViewById(R.id.rlayoutYHQ);
                    rlayoutYHQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bundle travels under the extra key "b" with a title, the page
                            // name myCoupon.html and an empty param, and the dialog is dismissed
                            // after the activity starts.
                            Bundle bundle_code = new Bundle();
                            bundle_code.putString("detail", "我的优惠券");
                            bundle_code.putString("url", "myCoupon.html");
                            bundle_code.putString("param", "");
                            Intent intent_code = new Intent(v.getContext(), PublicJsActivity.class);
                            intent_code.putExtra("b", bundle_code);
                            v.getContext().startActivity(intent_code);
                            // Dismissed through the static field, which still points at this
                            // dialog because no new one can be created while it shows.
                            mDialog.dismiss();
                        }
                    });

                    ImageView imgdel = (ImageView) window.findViewById(R.id.imgdel);
                    imgdel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

}
