package com.telravik.shop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.GameCenterActivity;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.activity.main.RockRollActivity;
import com.telravik.shop.activity.main.ShangJiaActivity;
import com.telravik.shop.activity.setup.SetUpActivity;
import com.telravik.shop.rpc.HomeUserModel_;
import com.telravik.shop.rpc.JdsIsModel_;

import io.rong.imkit.RongIM;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_more_tools)
@Router("more_tools")

public class MainUserMoreToolsFragment extends BaseFragment {

    /**
     * Read by the {uid} placeholder in both model queries, so onResume sets it before either load
     * starts.
     */
    String uid;

    /**
     * Read by the {ticket} placeholder of the homeUserModel query and set in onResume together
     * with uid.
     */
    String ticket;

    /**
     * Seller flag taken from the last homeUserModel result with code 1; only "1" shows tixian.
     */
    String is_seller;

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView shouyi;

    @ViewById
    TextView shangjia;

    @ViewById
    TextView tixian;

    @ViewById
    TextView tv_empty_one;

    @ViewById
    TextView tv_empty_two;

    @ViewById
    TextView tv_empty_three;

    @ViewById
    TextView main_user_yuyue;

    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;

    /**
     * Lazy and async, so nothing is fetched at injection; updatePersonInfoFromServer loads it with
     * the current uid and ticket.
     */
    @Model(async = true, lazy = true, query = "uid={uid}&ticket={ticket}", orderBy = "myself")
    @ServerModel
    HomeUserModel_ homeUserModel;

    /**
     * In initIsJds, its result code and data decide whether shangjia and shouyi are shown.
     */
    @Model(async = true, lazy = true, query = "{uid}", orderBy = "is")
    @ServerModel
    JdsIsModel_ homeUserModelForJDS;

    @AfterViews
    void initViews() {
        toolbar.setTitle("更多功能");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run again on every resume, so the seller entries follow the current login.
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
            ticket = GlobalConfig.user.getTicket();
            updatePersonInfoFromServer();
            isJDS();

        } else {
            // With no user there is no uid to query with, so the screen is left.
            pop();
        }

    }


    /**
     * A failed load goes to initIsJdsError, which hides shangjia and shouyi; initIsJds reads the
     * code and data from the model.
     */
    void isJDS() {
        //Action => LoadModel => homeUserModelForJDS
        Action.$LoadModel(homeUserModelForJDS);
        if (Action.$LoadModel.Failed) {
            initIsJdsError();
        }
        initIsJds();
    }

    void updatePersonInfoFromServer() {
        //Action => LoadModel => homeUserModel
        Action.$LoadModel(homeUserModel);
        if (Action.$LoadModel.Failed) {
            initPersionInfoError();
        }
        initPersionInfo();
    }

    /**
     * AndroidAnnotations skips this once the view is destroyed, so a load that finishes after the
     * user has left touches no views. Only code 1 with data exactly "1" shows shangjia and shouyi.
     * TextUtils.equals gives false for null data, so code 1 with data "0" or null, or code 0,
     * shows the two empty placeholders instead.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initIsJds() {
        if (homeUserModelForJDS.getCode() == 1) {
            if (TextUtils.equals("1", homeUserModelForJDS.getData())) {
                shangjia.setVisibility(View.VISIBLE);
                shouyi.setVisibility(View.VISIBLE);
                tv_empty_one.setVisibility(View.GONE);
                tv_empty_two.setVisibility(View.GONE);
            } else {
                shangjia.setVisibility(View.GONE);
                shouyi.setVisibility(View.GONE);
                tv_empty_one.setVisibility(View.VISIBLE);
                tv_empty_two.setVisibility(View.VISIBLE);
            }
        } else {
            shangjia.setVisibility(View.GONE);
            shouyi.setVisibility(View.GONE);
            tv_empty_one.setVisibility(View.VISIBLE);
            tv_empty_two.setVisibility(View.VISIBLE);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initIsJdsError() {
        shangjia.setVisibility(View.GONE);
        shouyi.setVisibility(View.GONE);
        tv_empty_one.setVisibility(View.VISIBLE);
        tv_empty_two.setVisibility(View.VISIBLE);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initPersionInfo() {
        // Unlike initIsJds, only codes 1 and 0 are handled here; any other code, such as 2, leaves
        // tixian and tv_empty_three as they were.
        if (homeUserModel.getCode() == 1) {
            is_seller = homeUserModel.getUser().getIs_seller();
            if (TextUtils.equals("1", is_seller)) {
                tixian.setVisibility(View.VISIBLE);
                tv_empty_three.setVisibility(View.GONE);
            } else {
                tixian.setVisibility(View.GONE);
                tv_empty_three.setVisibility(View.VISIBLE);
            }
        } else if (homeUserModel.getCode() == 0) {
            tixian.setVisibility(View.GONE);
            tv_empty_three.setVisibility(View.VISIBLE);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initPersionInfoError() {
        tixian.setVisibility(View.GONE);
        tv_empty_three.setVisibility(View.VISIBLE);
    }


    @Click
    void main_user_yuyue() {
        ContainerActivity_.intent(getContext()).url("ylmg://cashier_center").start();
    }

    @Click
    void game_center() {
        Intent mIntent1 = new Intent(getContext(), GameCenterActivity.class);
        startActivity(mIntent1);
    }

    @Click
    void ten_thousand_person_online() {
        // The IM instance can be null, and the tap is then ignored.
        if (RongIM.getInstance()!=null){
            RongIM.getInstance().startChatRoomChat(getContext(),"ylmgwrzx",true);
        }
    }

    @Click
    void main_user_code() {
        ContainerActivity_.intent(getContext())
                .url("ylmg://main_user_code?title=推广二维码")
                .start();
    }

    @Click
    void personAcitvity_Linear_collect() {
        ContainerActivity_.intent(this).url("ylmg://favorites").start();
    }

    /**
     * PublicJsActivity gets its settings in one Bundle under the extra key "b", which holds the
     * detail title, the page url and param.
     */
    @Click
    void personAcitvity_Linear_you() {
        Bundle b = new Bundle();
        b.putString("detail", "我的优惠券");
        b.putString("url", "myCoupon.html");
        b.putString("param", "");
        Intent i_you = new Intent(getContext(), PublicJsActivity.class);
        i_you.putExtra("b", b);
        startActivity(i_you);
    }

    @Click
    void personAcitvity_Linear_comment() {
        //个人评价
        ContainerActivity_.intent(this).url("ylmg://my_comment").start();
    }

    @Click
    void llayoutAddress() {
        ContainerActivity_.intent(getContext()).url("ylmg://address_query?type=tag_address_editable").start();
    }

    @Click
    void main_user_service() {
        // urlParam is encoded so that the service URL's own ? and & stay inside the hybrid route
        // and do not split its query.
        ContainerActivity_.intent(getContext()).url("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM)).start();
    }

    @Click
    void menu_setting() {
        startActivity(new Intent(getContext(), SetUpActivity.class));
    }

    @Click
     void rock_roll() {
        // 摇一摇
        Intent mIntent = new Intent(getContext(), RockRollActivity.class);
        startActivity(mIntent);
    }

    @Click
    void person_aboutus() {
        // Two layers of routing: the hybrid route travels as the container's url parameter. Its
        // separators are written as %26, so after the outer Uri.encode they decode back to %26
        // once and stay inside that single parameter rather than becoming container parameters.
        // The about page address is encoded once more inside it.
        Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url%26title=关于我们%26urlParam=" + Uri.encode("http://www.mall-host.example/aboutus/article")));
    }

    /**
     * Reachable only when initIsJds made shangjia visible, that is code 1 with data "1".
     */
    @Click
     void shangjia() {
        // 商家管理
        Intent mIntent2 = new Intent(getContext(), ShangJiaActivity.class);
        startActivity(mIntent2);
    }

    /**
     * Reachable only when initIsJds made shouyi visible, that is code 1 with data "1".
     */
    @Click
    void shouyi() {
        ContainerActivity_.intent(getContext())
                .url("ylmg://hybrid?title=" + "我的收益" + "&type=" + "hybrid_type_wdsy" + "&urlParam=" + "http://www.mall-host.example/jds/myProfit?pt=app")
                .start();
    }

    /**
     * Reachable only when initPersionInfo found code 1 with is_seller "1".
     */
    @Click
    void tixian() {
        ContainerActivity_.intent(getContext())
                .url("ylmg://hybrid?title=商户提现&type=hybrid_type_shtx&urlParam=http://www.mall-host.example/seller/myProfit")
                .start();
    }
}
