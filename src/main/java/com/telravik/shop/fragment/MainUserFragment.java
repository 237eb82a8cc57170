package com.telravik.shop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.main.RockRollActivity;
import com.telravik.shop.activity.main.ShangJiaActivity;
import com.telravik.shop.activity.personal.MessageCenterNewActivity;
import com.telravik.shop.activity.setup.PersonProfileActivity;
import com.telravik.shop.activity.setup.SetUpActivity;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.HomeUserModel_;
import com.telravik.shop.rpc.JdsIsModel_;
import com.telravik.shop.rpc.NewsModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.service.PersonInfoHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_main_user_new_layout)
public class MainUserFragment extends BaseFragment {
    /**
     * Order-status entries whose badges show pending counts; onOrderClick maps each of these, plus
     * llayoutAll, to a tab index.
     */
    @ViewById
    BGABadgeTextView llayoutpay, llayoutSend, llayoutReceive, llayoutComment, llayoutRefund;
    /**
     * Several of these views (tixian, shangjia, shouyi, the tv_empty spacers, tv_ylh) are shown or
     * hidden according to the server responses below.
     */
    @ViewById
    TextView person_id, name_nick, main_user_address, main_user_yuyue, main_user_you, main_user_service, main_user_my_comment, main_user_more, main_user_code, main_user_help, person_aboutus, shangjia, rock_roll, shouyi, tixian, tv_jf, tv_ylh_count, tv_ylh_tel, tv_ylh_tjr, tv_empty_one, tv_empty_two, tv_empty_three, tv_ylh, menu_setting, ylh_bind, all_message_num;
    /**
     * Message icon whose dot combines the server message count with the RongIM unread count in
     * updateNewModelFromServer.
     */
    @ViewById
    BGABadgeImageView menu_message;
    @StringRes
    String toast_error_message, progress_message;
    @ViewById
    ImageView person_head, mine_jds, iv_ylh_unbind;
    @ViewById
    AutoLinearLayout lin_main_user_jds, all_ylh_unbind;
    @ViewById
    AutoRelativeLayout rl_ylh_count, llayoutAll;
    /**
     * Holds the latest count string from newsModel; after updateNewModelFromServer it is the "all"
     * count, which the RongIM callback compares with "0".
     */
    String message;
    @ViewById
    TextView ten_thousand_person_online;
    /**
     * Lazy, so nothing is fetched until Action.$LoadModel is called on it; the placeholders match
     * the uid and ticket fields set in onResume.
     */
    @Model(async = true, lazy = true, orderBy = "myself", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    HomeUserModel_ homeUserModel;
    @Model(async = true, lazy = true, orderBy = "news", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    NewsModel_ newsModel;
    /**
     * Same model type as homeUserModel but requested with "qrcodeLock"; loaded by
     * updateQRModelFromServer.
     */
    @Model(async = true, lazy = true, orderBy = "qrcodeLock", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    HomeUserModel_ homeUserModel_qr;
    /**
     * Request that revokes the ylh authorization; its query carries only the uid.
     */
    @Model(async = true, lazy = true, orderBy = "ylhOut", query = "{uid}")
    @ServerModel
    NoDataModel_ ylhOutModel;
    /**
     * Its data string decides in isJDS whether the jds-related entries are shown; "1" shows them.
     */
    @Model(async = true, lazy = true, orderBy = "is", query = "{uid}")
    @ServerModel
    JdsIsModel_ homeUserModelForJDS;

    /**
     * Signing state from the last successful profile load, also copied into PersonInfoHelper.
     */
    public String is_signed, sign_msg;

    /**
     * Counts arrive as strings, and a badge is hidden only for the exact string "0".
     */
    String uid, noship_num, norecv_num, nocomment_num, nopay_num, is_seller, ylh_login, tel, ticket;
    String user_level_text_wechat = "";
    /**
     * Set to true once a profile load returns code 1; nothing in this class sets it back to false.
     */
    boolean info = false;
    /**
     * The first text is shown when the profile code is neither 1 nor 0, the second after a
     * successful unbind.
     */
    String toast_error_account = "账户已在其他地方登录，请重新登录", toast_success_ylhout = "云联惠授权注销成功";
    /**
     * Appended as is to the urlParam of the hybrid route in ylh_bind.
     */
    String url_login_ylh = "https://api.shop.example/ylhApi/login";

    /**
     * Only a user whose PersonInfoHelper code is "1" reaches the message center; anyone else is
     * routed to the login page.
     */
    @Click
    void menu_message() {
        if (PersonInfoHelper.getCode().equals("1")) {
            Intent intent = new Intent(getContext(), MessageCenterNewActivity.class);
            startActivity(intent);
        } else {
            ContainerActivity_.intent(MainUserFragment.this).url("ylmg://user_login").start();
        }
    }

    @Click
    void main_user_address() {
        ContainerActivity_.intent(getContext()).url("ylmg://address_query?type=tag_address_editable").start();
    }

    @Click
    void main_user_my_comment() {
        ContainerActivity_.intent(MainUserFragment.this).url("ylmg://my_comment").start();
    }

    @Click
    void main_user_yuyue() {
        ContainerActivity_.intent(getContext()).url("ylmg://cashier_center").start();
    }

    /**
     * Packs the title, the page file name and an empty param into a Bundle passed as extra "b" to
     * PublicJsActivity.
     */
    @Click
    void main_user_you() {
        Bundle b = new Bundle();
        b.putString("detail", "我的优惠券");
        b.putString("url", "myCoupon.html");
        b.putString("param", "");
        Intent i_you = new Intent(getContext(), PublicJsActivity.class);
        i_you.putExtra("b", b);
        startActivity(i_you);
    }


    @Click
    void rock_roll() {
        Intent mIntent = new Intent(getContext(), RockRollActivity.class);
        startActivity(mIntent);
    }

    @Click
    void shangjia() {

        Intent mIntent2 = new Intent(getContext(), ShangJiaActivity.class);

        startActivity(mIntent2);

    }

    @Click
    void shouyi() {
        ContainerActivity_.intent(getContext()).url("ylmg://hybrid?title=我的收益&type=hybrid_type_wdsy&urlParam=http://www.shop.example/jds/myProfit?pt=app").start();
    }

    @Click
    void tixian() {
        ContainerActivity_.intent(getContext()).url("ylmg://hybrid?title=商户提现&type=hybrid_type_shtx&urlParam=http://www.shop.example/seller/myProfit").start();
    }

    @Click
    void menu_setting() {
        startActivity( new Intent(getContext(), SetUpActivity.class));
    }

    @Click
    void ylh_bind() {
        ContainerActivity_.intent(getContext()).url("ylmg://hybrid?title=云联惠&type=hybrid_type_normal_back_url&urlParam=" + url_login_ylh).start();
    }

    /**
     * Asks for confirmation first; only the positive button triggers the server unbind, and the
     * negative button just closes the dialog.
     */
    @Click
    void iv_ylh_unbind() {
        new AlertDialog.Builder(getContext()).setTitle("注销")//设置对话框标题
                .setMessage("是否注销云联惠授权")//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        updateYlhOutFromServer();
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * The page URL is encoded twice, once inside the inner route and again with the whole inner
     * route, so it survives being carried as the container's url parameter.
     */
    @Click
    void person_aboutus() {
        // the inner route keeps its parameters joined by encoded '&' (%26)
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url%26title=关于我们%26urlParam=" + Uri.encode("http://www.shop.example/aboutus/article")));
    }

    @Click
    void main_user_code() {
        ContainerActivity_.intent(getContext()).url("ylmg://main_user_code?title=推广二维码").start();
    }

    @Click
    void main_user_service() {
        // The service URL is encoded so its own query characters do not split the hybrid route's
        // parameters.
        ContainerActivity_.intent(getContext()).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();

    }

    @Click
    void main_user_more() {
        ContainerActivity_.intent(getContext()).url("ylmg://more_tools").start();
    }

    @Click({R.id.llayoutAll, R.id.llayoutpay, R.id.llayoutSend, R.id.llayoutReceive, R.id.llayoutComment, R.id.llayoutRefund})
    void onOrderClick(View view) {
        int index;
        switch (view.getId()) {
            case R.id.llayoutAll:
                index = 0;
                break;
            case R.id.llayoutpay:
                index = 1;
                break;
            case R.id.llayoutSend:
                index = 2;
                break;
            case R.id.llayoutReceive:
                index = 3;
                break;
            case R.id.llayoutComment:
                index = 4;
                break;
            case R.id.llayoutRefund:
                index = 5;
                break;
            default:
                return;
        }
        ContainerActivity_.intent(MainUserFragment.this).url("ylmg://order_main?index=" + index).start();
    }

    /**
     * Reloads on every resume so counts refresh after returning from other screens; the loads run
     * only when GlobalConfig.user exists, because their queries need uid and ticket.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
            ticket = GlobalConfig.user.getTicket();
            updateNewModelFromServer();
            name_nick.setText(GlobalConfig.user.getNickname());
            person_id.setText("ID:" + GlobalConfig.user.getName());
            updatePersonInfoFromServer();
            isJDS();
        }

        // Any exception from initUnicorn is caught and ignored so it cannot interrupt the resume.
        try {

            initUnicorn();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the ylh_login value from the last code-1 profile load, or null before one has
     * happened.
     */
    public String getYlh_login() {
        return ylh_login;
    }

    /**
     * Runs after the views are injected: records the "um_person" analytics event and makes the
     * avatar open PersonProfileActivity with tab 0.
     */
    @AfterViews
    void intview() {
        MobclickAgent.onEvent(getContext(), "um_person");
        startclass(person_head, PersonProfileActivity.class, 0);
    }

    /**
     * Branches on the profile code: 1 fills the screen and PersonInfoHelper, 0 shows the server
     * message, and any other code clears PersonInfoHelper, posts tag_selected_tag with 0 and shows
     * the logged-in-elsewhere toast.
     */
    void updatePersonInfoFromServer() {
        //个人中心接口
        Action.$LoadModel(homeUserModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        if (homeUserModel.getCode() == 1) {
            is_signed = homeUserModel.getUser().getIs_signed();
            sign_msg = homeUserModel.getUser().getSign_msg();
            noship_num = homeUserModel.getUser().getNoship_num();
            norecv_num = homeUserModel.getUser().getNorecv_num();
            nocomment_num = homeUserModel.getUser().getNocomment_num();
            nopay_num = homeUserModel.getUser().getNopay_num();
            ylh_login = homeUserModel.getUser().getYlh_login();
            is_seller = homeUserModel.getUser().getIs_seller();
            // ylh_login "0" shows the bind entry and hides the account rows, "1" does the reverse
            // and fills them in; tag_update_ylh carries true only in the "0" case, and any other
            // value leaves visibility unchanged.
            if (ylh_login.equals("0")) {
                EventBus.getDefault().post("tag_update_ylh", Boolean.valueOf(true));
                all_ylh_unbind.setVisibility(View.VISIBLE);
                tv_ylh.setVisibility(View.GONE);
                rl_ylh_count.setVisibility(View.GONE);
            } else if (ylh_login.equals("1")) {
                EventBus.getDefault().post("tag_update_ylh", Boolean.valueOf(false));
                all_ylh_unbind.setVisibility(View.GONE);
                tv_ylh.setVisibility(View.VISIBLE);
                rl_ylh_count.setVisibility(View.VISIBLE);
                tv_ylh_tjr.setText("推荐人：" + homeUserModel.getUser().getYlh_rcmd());
                tv_ylh_count.setText("账号：" + homeUserModel.getUser().getYlh_member());
                tv_ylh_tel.setText("手机：" + homeUserModel.getUser().getYlh_mobile());
            }
            if (TextUtils.equals("1", is_seller)) {
                tixian.setVisibility(View.VISIBLE);
                tv_empty_three.setVisibility(View.GONE);
            } else {
                tixian.setVisibility(View.GONE);
                tv_empty_three.setVisibility(View.VISIBLE);
            }
            // Each badge shows a dot and the count text unless the count is exactly "0"; for
            // example, noship_num "2" puts "2" on llayoutSend.
            if (TextUtils.equals("0", noship_num)) {
                llayoutSend.hiddenBadge();
            } else {
                llayoutSend.showCirclePointBadge();
                llayoutSend.showTextBadge(noship_num);
            }
            if (TextUtils.equals("0", norecv_num)) {
                llayoutReceive.hiddenBadge();
            } else {
                llayoutReceive.showCirclePointBadge();
                llayoutReceive.showTextBadge(norecv_num);
            }
            if (TextUtils.equals("0", nopay_num)) {
                llayoutpay.hiddenBadge();
            } else {
                llayoutpay.showCirclePointBadge();
                llayoutpay.showTextBadge(nopay_num);
            }
            if (TextUtils.equals("0", nocomment_num)) {
                llayoutComment.hiddenBadge();
            } else {
                llayoutComment.showCirclePointBadge();
                llayoutComment.showTextBadge(nocomment_num);
            }

            // Falls back to the bundled default image when img_b is empty; both images are cropped
            // by CircleTransform.
            if (!TextUtils.isEmpty(homeUserModel.getUser().getImg_b())) {
                Picasso.with(getContext()).load(homeUserModel.getUser().getImg_b()).transform(new CircleTransform()).into(person_head);
            } else {
                Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(person_head);
            }
            // Caches the profile fields in PersonInfoHelper so they can be read outside this
            // fragment.
            PersonInfoHelper.setId(homeUserModel.getUser().getId());
            PersonInfoHelper.setTel(homeUserModel.getUser().getTel());
            PersonInfoHelper.setImg_s(homeUserModel.getUser().getImg_b());
            PersonInfoHelper.setNickname(homeUserModel.getUser().getNickname());
            PersonInfoHelper.setIdName(homeUserModel.getUser().getName());
            PersonInfoHelper.setSubscribe(homeUserModel.getUser().getSubscribe());
            PersonInfoHelper.setLevel(homeUserModel.getUser().getLevel_name());
            PersonInfoHelper.setJifen(homeUserModel.getUser().getUser_jifen());
            PersonInfoHelper.setLgQuan(homeUserModel.getUser().getUser_lgq());
            PersonInfoHelper.setYhQuan(homeUserModel.getUser().getUser_quan());
            PersonInfoHelper.setIs_signed(homeUserModel.getUser().getIs_signed());
            PersonInfoHelper.setMsg_signed(homeUserModel.getUser().getSign_msg());
            user_level_text_wechat = homeUserModel.getUser().getLevel_name();
            info = true;
            tel = homeUserModel.getUser().getTel();
        } else if (homeUserModel.getCode() == 0) {
            Action.$Toast(homeUserModel.getMsg());
        } else {
            PersonInfoHelper.clean();
            EventBus.getDefault().post("tag_selected_tag", 0);
            Action.$Toast(toast_error_account);
        }
    }

    /**
     * Shows a progress dialog while the QR lock request loads and dismisses it afterwards; a code
     * other than 1 shows the server message.
     */
    void updateQRModelFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(homeUserModel_qr);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        if (homeUserModel_qr.getCode() != 1) {
            Action.$Toast(homeUserModel_qr.getMsg());
        }
    }

    /**
     * On code 1, refreshes the profile so the ylh section reflects the new server state; any other
     * code shows the server message.
     */
    void updateYlhOutFromServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(ylhOutModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        if (ylhOutModel.getCode() == 1) {
            Action.$Toast(toast_success_ylhout);
            updatePersonInfoFromServer();
        } else {
            Action.$Toast(ylhOutModel.getMsg());
        }
    }

    /**
     * Stores the sys and all counts in PersonInfoHelper; then, only while RongIM is connected,
     * resets the unReadTime preference to "0" and asks for the chat unread count.
     */
    void updateNewModelFromServer() {
        //新消息接口
        Action.$LoadModel(newsModel);
        if (Action.$LoadModel.Failed) {
        }
        if (newsModel.getCode() == 1) {
            message = newsModel.getData().getSys();
            PersonInfoHelper.setSysMessage(String.valueOf(message));
            message = newsModel.getData().getAll();
            PersonInfoHelper.setAllMessage(String.valueOf(message));
            // $UIThread moves the steps that follow onto the UI thread, where the badge is
            // updated.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                Action.$UIThread();
                PreferencesUtils.putString(getContext(), "unReadTime", "0");
                RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {

                    @Override
                    public void onSuccess(Integer integer) {
                        // The badge is hidden only when there are no unread chat messages and the
                        // all count is "0"; for example, 0 unread with message "3" still shows the
                        // dot and posts "3" with tag_show_bradge.
                        if (integer <= 0 && message.equals("0")) {
                            menu_message.hiddenBadge();
                            EventBus.getDefault().post("tag_show_bradge", 0);

                        } else {
                            menu_message.showCirclePointBadge();
                            EventBus.getDefault().post("tag_show_bradge", message);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

        } else {
            Action.$Toast(newsModel.getMsg());
        }
    }

    /**
     * Data "1" shows mine_jds, shangjia and shouyi and hides two spacers, and any other data value
     * does the reverse; a code other than 1 leaves the views as they were and shows the server
     * message.
     */
    void isJDS() {
        Action.$LoadModel(homeUserModelForJDS);
        if (Action.$LoadModel.Failed) {
        }
        if (homeUserModelForJDS.getCode() == 1) {
            if (TextUtils.equals("1", homeUserModelForJDS.getData())) {
                mine_jds.setVisibility(View.VISIBLE);
                shangjia.setVisibility(View.VISIBLE);
                shouyi.setVisibility(View.VISIBLE);
                tv_empty_one.setVisibility(View.GONE);
                tv_empty_two.setVisibility(View.GONE);
            } else {
                mine_jds.setVisibility(View.GONE);
                shangjia.setVisibility(View.GONE);
                shouyi.setVisibility(View.GONE);
                tv_empty_one.setVisibility(View.VISIBLE);
                tv_empty_two.setVisibility(View.VISIBLE);
            }
        } else {
            Action.$Toast(homeUserModelForJDS.getMsg());
        }
    }

    private void initUnicorn() {
        OGGWApplication.mOggwApplication.initUnicorn();
    }

    private void startclass(View view, final Class activityClass, final int tab) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("tab", tab);
                i.setClass(getContext(), activityClass);
                startActivity(i);
            }
        });
    }
}
