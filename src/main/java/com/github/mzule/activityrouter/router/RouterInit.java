/*
 * Fills the router's table with the app's routes. Each call pairs a route name with its target
 * screen class and any parameter types other than String, then registers the pair through
 * Routers.map. Activity targets become ActivityMapping entries and fragment targets become
 * SupportFragmentMapping entries. init has no guard of its own. Routers.find calls it once, after
 * creating the map and while holding its lock, because map writes straight into that map.
 */
package com.github.mzule.activityrouter.router;

import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.LiveContainActivity_;
import com.telravik.shop.activity.personal.CollectJsActivity;
import com.telravik.shop.fragment.CashierCenterDetailFragment_;
import com.telravik.shop.fragment.CashierCenterFragment_;
import com.telravik.shop.fragment.CashierOnlineFragment_;
import com.telravik.shop.fragment.CashierRechargeFragment_;
import com.telravik.shop.fragment.MainLiveListFragment_;
import com.telravik.shop.fragment.MainUserCodeFragment_;
import com.telravik.shop.fragment.MainUserMoreToolsFragment_;
import com.telravik.shop.fragment.MyCommentFragment_;
import com.telravik.shop.fragment.PayOrderFragment_;
import com.telravik.shop.fragment.ProfessorDetailFragment_;
import com.telravik.shop.fragment.ProfessorListFragment_;
import com.telravik.shop.fragment.SearchGoodsFragment_;
import com.telravik.shop.fragment.SplashNewFragment_;
import com.telravik.shop.fragment.WriteCommentFragment_;
import com.telravik.shop.fragment.ZXingResultFragment_;
import com.telravik.shop.fragment.address.AddressAddFragment_;
import com.telravik.shop.fragment.address.AddressManageFragment_;
import com.telravik.shop.fragment.address.AddressQueryFragment_;
import com.telravik.shop.fragment.goods.GoodsLinearShowFragment_;
import com.telravik.shop.fragment.hybrid.HybridFragment_;
import com.telravik.shop.fragment.live.LiveTabFragment_;
import com.telravik.shop.fragment.order.OrderDetailFragment_;
import com.telravik.shop.fragment.order.OrderMainFragment_;
import com.telravik.shop.fragment.search.SearchLiveFragment_;
import com.telravik.shop.fragment.search.SearchLiveResultFragment_;
import com.telravik.shop.fragment.user.UserLoginBindPhoneFragment_;
import com.telravik.shop.fragment.user.UserLoginContainFragment_;
import com.telravik.shop.fragment.user.UserLoginWithCodeFragment_;
import com.telravik.shop.fragment.user.UserLoginWithPasswordFragment_;
import com.telravik.shop.fragment.user.UserRegisterFragment_;
import com.telravik.shop.fragment.user.UserResetPasswordFragment_;

/**
 * The route table, as the router's processor generates it from every @Router in the app: each
 * route opens the generated `_` class of the annotated screen, with the @Router's parameter types.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class RouterInit {

    // There are 34 route names, all distinct. Order would matter only for a repeated name, since
    // map replaces by name and the later entry would win.
    static void init() {
        // Three activity routes. favorites targets CollectJsActivity itself rather than a `_`
        // class.
        activity("container", ContainerActivity_.class, null);
        activity("live", LiveContainActivity_.class, new ExtraTypes().booleanParams("isAnchor"));
        activity("favorites", CollectJsActivity.class, null);

        // Fragment routes. Those passing null read every query parameter as a String.
        fragment("splash", SplashNewFragment_.class, null);
        // hybrid is the only fragment route with a boolean parameter: isTabFragment.
        fragment("hybrid", HybridFragment_.class, new ExtraTypes().booleanParams("isTabFragment"));
        fragment("goods_show_linear", GoodsLinearShowFragment_.class, new ExtraTypes().intParams("gridRow"));
        fragment("search_goods", SearchGoodsFragment_.class, null);
        // Same parameter name as goods_show_linear, but each route gets its own ExtraTypes
        // instance.
        fragment("professor_list", ProfessorListFragment_.class, new ExtraTypes().intParams("gridRow"));
        fragment("professor_detail", ProfessorDetailFragment_.class, null);
        fragment("zxing_result", ZXingResultFragment_.class, null);
        fragment("main_user_code", MainUserCodeFragment_.class, null);
        fragment("more_tools", MainUserMoreToolsFragment_.class, null);
        fragment("live_list", MainLiveListFragment_.class, null);
        fragment("live_tab", LiveTabFragment_.class, null);
        fragment("search_live", SearchLiveFragment_.class, null);
        fragment("search_live_result", SearchLiveResultFragment_.class, null);
        fragment("user_login", UserLoginContainFragment_.class, null);
        fragment("user_register", UserRegisterFragment_.class, null);
        fragment("user_reset_password", UserResetPasswordFragment_.class, null);
        fragment("user_login_with_code", UserLoginWithCodeFragment_.class, null);
        fragment("user_login_with_password", UserLoginWithPasswordFragment_.class, null);
        fragment("user_login_bind_phone", UserLoginBindPhoneFragment_.class, null);
        fragment("order_main", OrderMainFragment_.class, new ExtraTypes().intParams("index"));
        fragment("order_detail", OrderDetailFragment_.class, null);
        fragment("write_comment", WriteCommentFragment_.class, null);
        fragment("my_comment", MyCommentFragment_.class, null);
        fragment("pay_order", PayOrderFragment_.class, null);
        fragment("address_query", AddressQueryFragment_.class, null);
        fragment("address_manage", AddressManageFragment_.class, null);
        fragment("address_add", AddressAddFragment_.class, null);
        fragment("cashier_center", CashierCenterFragment_.class, null);
        fragment("cashier_detail", CashierCenterDetailFragment_.class, null);
        fragment("cashier_online", CashierOnlineFragment_.class, null);
        fragment("cashier_recharge", CashierRechargeFragment_.class, null);
    }

    // Takes a raw Class, hence the unchecked and rawtypes suppression on the class.
    private static void activity(String route, Class target, ExtraTypes extraTypes) {
        Routers.map(new ActivityMapping(route, target, extraTypes));
    }

    // Same pattern as activity, but registers a fragment entry.
    private static void fragment(String route, Class target, ExtraTypes extraTypes) {
        Routers.map(new SupportFragmentMapping(route, target, extraTypes));
    }
}
