/*
 * Gathers a flat set of entry points. Each one pairs a nested subclass with a static factory of
 * the same name that returns a new instance of that subclass. Callers reach every entry through
 * Action.$Name(...) and receive an object whose behavior comes entirely from the imported
 * superclass, because none of the nested classes declares a member of its own. The class holds no
 * field, so the factories share no state and need no particular calling order. Overloads of one
 * factory differ only in the arguments they accept, and every body builds its result with the same
 * single constructor call.
 */
package com.ixrilix.declex;

import android.view.View;

import com.ixrilix.declex.action.builtin.AlertDialogGate;
import com.ixrilix.declex.action.builtin.AnimateGate;
import com.ixrilix.declex.action.builtin.BackgroundGate;
import com.ixrilix.declex.action.builtin.CallGate;
import com.ixrilix.declex.action.builtin.DateDialogGate;
import com.ixrilix.declex.action.builtin.LoadModelGate;
import com.ixrilix.declex.action.builtin.NotificationGate;
import com.ixrilix.declex.action.builtin.PopulateGate;
import com.ixrilix.declex.action.builtin.ProgressDialogGate;
import com.ixrilix.declex.action.builtin.PutModelGate;
import com.ixrilix.declex.action.builtin.RecollectGate;
import com.ixrilix.declex.action.builtin.TimeDialogGate;
import com.ixrilix.declex.action.builtin.ToastGate;
import com.ixrilix.declex.action.builtin.UIThreadGate;
import com.telravik.shop.activity.ContainerActivityGate;
import com.telravik.shop.activity.LiveContainActivityGate;
import com.telravik.shop.activity.MainTabActivityGate;
import com.telravik.shop.activity.PopupPushActivityGate;
import com.telravik.shop.activity.main.PreSaleDetailJsActivityGate;
import com.telravik.shop.activity.main.ZXingActivityGate;
import com.telravik.shop.activity.setup.AboutUsActivityGate;
import com.telravik.shop.fragment.CashierCenterDetailFragmentGate;
import com.telravik.shop.fragment.CashierCenterFragmentGate;
import com.telravik.shop.fragment.CashierOnlineFragmentGate;
import com.telravik.shop.fragment.CashierRechargeFragmentGate;
import com.telravik.shop.fragment.FavoritesFragmentGate;
import com.telravik.shop.fragment.MainCarOldFragmentGate;
import com.telravik.shop.fragment.MainCategoryFragmentGate;
import com.telravik.shop.fragment.MainIndexCategoryFragmentGate;
import com.telravik.shop.fragment.MainIndexFragmentGate;
import com.telravik.shop.fragment.MainIndexHomeFragmentGate;
import com.telravik.shop.fragment.MainLiveListFragmentGate;
import com.telravik.shop.fragment.MainUserCodeFragmentGate;
import com.telravik.shop.fragment.MainUserFragmentGate;
import com.telravik.shop.fragment.MainUserMoreToolsFragmentGate;
import com.telravik.shop.fragment.MyCommentFragmentGate;
import com.telravik.shop.fragment.PayOrderFragmentGate;
import com.telravik.shop.fragment.ProfessorDetailFragmentGate;
import com.telravik.shop.fragment.ProfessorListFragmentGate;
import com.telravik.shop.fragment.SearchGoodsFragmentGate;
import com.telravik.shop.fragment.SplashNewFragmentGate;
import com.telravik.shop.fragment.WriteCommentFragmentGate;
import com.telravik.shop.fragment.ZXingResultFragmentGate;
import com.telravik.shop.fragment.address.AddressAddFragmentGate;
import com.telravik.shop.fragment.address.AddressManageFragmentGate;
import com.telravik.shop.fragment.address.AddressQueryFragmentGate;
import com.telravik.shop.fragment.goods.GoodsLinearShowFragmentGate;
import com.telravik.shop.fragment.hybrid.HybridFragmentGate;
import com.telravik.shop.fragment.live.LiveAllFragmentGate;
import com.telravik.shop.fragment.live.LiveAnchorFragmentGate;
import com.telravik.shop.fragment.live.LiveBackFragmentGate;
import com.telravik.shop.fragment.live.LiveCategoryFragmentGate;
import com.telravik.shop.fragment.live.LiveEndFragmentGate;
import com.telravik.shop.fragment.live.LiveGoodsListFragmentGate;
import com.telravik.shop.fragment.live.LiveGoodsSearchFragmentGate;
import com.telravik.shop.fragment.live.LiveHomeFragmentGate;
import com.telravik.shop.fragment.live.LiveLivingFragmentGate;
import com.telravik.shop.fragment.live.LivePrepareFragmentGate;
import com.telravik.shop.fragment.live.LiveTabFragmentGate;
import com.telravik.shop.fragment.order.OrderConmentFragmentGate;
import com.telravik.shop.fragment.order.OrderDetailFragmentGate;
import com.telravik.shop.fragment.order.OrderMainFragmentGate;
import com.telravik.shop.fragment.order.OrderNoneFragmentGate;
import com.telravik.shop.fragment.order.OrderReadyToPayFragmentGate;
import com.telravik.shop.fragment.order.OrderRefundFragmentGate;
import com.telravik.shop.fragment.order.OrderWaitReceiveFragmentGate;
import com.telravik.shop.fragment.order.OrderWaitShopFragmentGate;
import com.telravik.shop.fragment.search.SearchLiveFragmentGate;
import com.telravik.shop.fragment.search.SearchLiveResultFragmentGate;
import com.telravik.shop.fragment.user.UserBindTelFragmentGate;
import com.telravik.shop.fragment.user.UserForgetPasswordFragmentGate;
import com.telravik.shop.fragment.user.UserLoginBindPhoneFragmentGate;
import com.telravik.shop.fragment.user.UserLoginContainFragmentGate;
import com.telravik.shop.fragment.user.UserLoginFragmentGate;
import com.telravik.shop.fragment.user.UserLoginWithCodeFragmentGate;
import com.telravik.shop.fragment.user.UserLoginWithPasswordFragmentGate;
import com.telravik.shop.fragment.user.UserRegisterFragmentGate;
import com.telravik.shop.fragment.user.UserResetPasswordFragmentGate;

import java.util.Calendar;

/**
 * Acts only as a namespace, since every member is static and no instance is ever needed. A method
 * and a nested class can share one identifier because Java keeps method names and type names
 * apart. In the expression $Toast("hi") the name resolves to the factory, while in a declaration
 * such as $Toast t the same name resolves to the nested class.
 */
public class Action {

	/**
	 * An empty body means the implicit constructor only calls the superclass's no-argument
	 * constructor. That constructor must stay accessible to this subclass, or this line stops
	 * compiling. Because the class is public and static, code outside Action can name it and
	 * create it without an Action instance.
	 */
	public static class $AddressQueryFragment extends AddressQueryFragmentGate {}
	/**
	 * Each call constructs a new object rather than returning a shared one. Settings applied to
	 * the result of one call never appear on the result of another call.
	 */
	public static $AddressQueryFragment $AddressQueryFragment() {
		return new $AddressQueryFragment();
	}

	/**
	 * This is one of only two overloads, and it is the only one with a parameter.
	 * $AddressQueryFragment(null) therefore compiles and selects this form without ambiguity, and
	 * the result is built by the same constructor call as the no-argument form.
	 */
	public static $AddressQueryFragment $AddressQueryFragment(String tag) {
		return new $AddressQueryFragment();
	}


	/**
	 * Activity entries like this one declare a single factory with no String overload. A call that
	 * passes a string here does not compile.
	 */
	public static class $PreSaleDetailJsActivity extends PreSaleDetailJsActivityGate {}
	public static $PreSaleDetailJsActivity $PreSaleDetailJsActivity() {
		return new $PreSaleDetailJsActivity();
	}


	/**
	 * As with every nested class in Action, the body is empty, so any method a caller chains on
	 * the result is declared by the superclass.
	 */
	public static class $ContainerActivity extends ContainerActivityGate {}
	public static $ContainerActivity $ContainerActivity() {
		return new $ContainerActivity();
	}


	/**
	 * This follows the same pattern as the other fragment entries: an empty subclass, a
	 * no-argument factory and a factory that takes a String.
	 */
	public static class $MainUserCodeFragment extends MainUserCodeFragmentGate {}
	public static $MainUserCodeFragment $MainUserCodeFragment() {
		return new $MainUserCodeFragment();
	}

	public static $MainUserCodeFragment $MainUserCodeFragment(String tag) {
		return new $MainUserCodeFragment();
	}


	public static class $UserBindTelFragment extends UserBindTelFragmentGate {}
	public static $UserBindTelFragment $UserBindTelFragment() {
		return new $UserBindTelFragment();
	}

	public static $UserBindTelFragment $UserBindTelFragment(String tag) {
		return new $UserBindTelFragment();
	}


	/**
	 * This is another activity entry with only a no-argument factory, so the only valid call shape
	 * is $PopupPushActivity().
	 */
	public static class $PopupPushActivity extends PopupPushActivityGate {}
	public static $PopupPushActivity $PopupPushActivity() {
		return new $PopupPushActivity();
	}


	public static class $PayOrderFragment extends PayOrderFragmentGate {}
	public static $PayOrderFragment $PayOrderFragment() {
		return new $PayOrderFragment();
	}

	public static $PayOrderFragment $PayOrderFragment(String tag) {
		return new $PayOrderFragment();
	}


	public static class $FavoritesFragment extends FavoritesFragmentGate {}
	public static $FavoritesFragment $FavoritesFragment() {
		return new $FavoritesFragment();
	}

	public static $FavoritesFragment $FavoritesFragment(String tag) {
		return new $FavoritesFragment();
	}


	/**
	 * Here the superclass comes from the built-in group of imports rather than the screen group,
	 * but the wrapper follows the same shape. An empty subclass is paired with a factory that
	 * takes no arguments.
	 */
	public static class $UIThread extends UIThreadGate {}
	/**
	 * A new instance is returned on every call, so two calls made back to back produce two
	 * distinct objects.
	 */
	public static $UIThread $UIThread() {
		return new $UIThread();
	}


	public static class $AddressAddFragment extends AddressAddFragmentGate {}
	public static $AddressAddFragment $AddressAddFragment() {
		return new $AddressAddFragment();
	}

	public static $AddressAddFragment $AddressAddFragment(String tag) {
		return new $AddressAddFragment();
	}


	public static class $SearchGoodsFragment extends SearchGoodsFragmentGate {}
	public static $SearchGoodsFragment $SearchGoodsFragment() {
		return new $SearchGoodsFragment();
	}

	public static $SearchGoodsFragment $SearchGoodsFragment(String tag) {
		return new $SearchGoodsFragment();
	}


	public static class $MainIndexHomeFragment extends MainIndexHomeFragmentGate {}
	public static $MainIndexHomeFragment $MainIndexHomeFragment() {
		return new $MainIndexHomeFragment();
	}

	public static $MainIndexHomeFragment $MainIndexHomeFragment(String tag) {
		return new $MainIndexHomeFragment();
	}


	/**
	 * The Object parameter accepts any reference, and a primitive argument is boxed first, so
	 * $Recollect(5) passes an Integer. Only this overload exists, so $Recollect() with no argument
	 * does not compile.
	 */
	public static class $Recollect extends RecollectGate {}
	public static $Recollect $Recollect(Object object) {
		return new $Recollect();
	}


	public static class $HybridFragment extends HybridFragmentGate {}
	public static $HybridFragment $HybridFragment() {
		return new $HybridFragment();
	}

	/**
	 * Like the other String overloads, this builds the same type with the same constructor call as
	 * the no-argument form. A null argument compiles because only one single-parameter overload is
	 * declared.
	 */
	public static $HybridFragment $HybridFragment(String tag) {
		return new $HybridFragment();
	}


	public static class $MainCarOldFragment extends MainCarOldFragmentGate {}
	public static $MainCarOldFragment $MainCarOldFragment() {
		return new $MainCarOldFragment();
	}

	public static $MainCarOldFragment $MainCarOldFragment(String tag) {
		return new $MainCarOldFragment();
	}


	public static class $LiveCategoryFragment extends LiveCategoryFragmentGate {}
	public static $LiveCategoryFragment $LiveCategoryFragment() {
		return new $LiveCategoryFragment();
	}

	public static $LiveCategoryFragment $LiveCategoryFragment(String tag) {
		return new $LiveCategoryFragment();
	}


	public static class $MainIndexFragment extends MainIndexFragmentGate {}
	public static $MainIndexFragment $MainIndexFragment() {
		return new $MainIndexFragment();
	}

	public static $MainIndexFragment $MainIndexFragment(String tag) {
		return new $MainIndexFragment();
	}


	public static class $MainLiveListFragment extends MainLiveListFragmentGate {}
	public static $MainLiveListFragment $MainLiveListFragment() {
		return new $MainLiveListFragment();
	}

	public static $MainLiveListFragment $MainLiveListFragment(String tag) {
		return new $MainLiveListFragment();
	}


	public static class $MyCommentFragment extends MyCommentFragmentGate {}
	public static $MyCommentFragment $MyCommentFragment() {
		return new $MyCommentFragment();
	}

	public static $MyCommentFragment $MyCommentFragment(String tag) {
		return new $MyCommentFragment();
	}


	/**
	 * This factory takes no arguments. All configuration of the returned object has to go through
	 * methods inherited from its superclass.
	 */
	public static class $ProgressDialog extends ProgressDialogGate {}
	public static $ProgressDialog $ProgressDialog() {
		return new $ProgressDialog();
	}


	/**
	 * This follows the same zero-argument pattern as $ProgressDialog. The result is a fresh
	 * subclass instance with no state added at this level.
	 */
	public static class $Background extends BackgroundGate {}
	public static $Background $Background() {
		return new $Background();
	}


	public static class $LiveAnchorFragment extends LiveAnchorFragmentGate {}
	public static $LiveAnchorFragment $LiveAnchorFragment() {
		return new $LiveAnchorFragment();
	}

	public static $LiveAnchorFragment $LiveAnchorFragment(String tag) {
		return new $LiveAnchorFragment();
	}


	public static class $MainUserMoreToolsFragment extends MainUserMoreToolsFragmentGate {}
	public static $MainUserMoreToolsFragment $MainUserMoreToolsFragment() {
		return new $MainUserMoreToolsFragment();
	}

	public static $MainUserMoreToolsFragment $MainUserMoreToolsFragment(String tag) {
		return new $MainUserMoreToolsFragment();
	}


	/**
	 * Only a no-argument factory exists here, matching the other activity entries.
	 */
	public static class $AboutUsActivity extends AboutUsActivityGate {}
	public static $AboutUsActivity $AboutUsActivity() {
		return new $AboutUsActivity();
	}


	public static class $OrderWaitShopFragment extends OrderWaitShopFragmentGate {}
	public static $OrderWaitShopFragment $OrderWaitShopFragment() {
		return new $OrderWaitShopFragment();
	}

	public static $OrderWaitShopFragment $OrderWaitShopFragment(String tag) {
		return new $OrderWaitShopFragment();
	}


	public static class $MainUserFragment extends MainUserFragmentGate {}
	public static $MainUserFragment $MainUserFragment() {
		return new $MainUserFragment();
	}

	public static $MainUserFragment $MainUserFragment(String tag) {
		return new $MainUserFragment();
	}


	public static class $UserForgetPasswordFragment extends UserForgetPasswordFragmentGate {}
	public static $UserForgetPasswordFragment $UserForgetPasswordFragment() {
		return new $UserForgetPasswordFragment();
	}

	public static $UserForgetPasswordFragment $UserForgetPasswordFragment(String tag) {
		return new $UserForgetPasswordFragment();
	}


	/**
	 * This is a single no-argument factory. As with every factory in this class, it has no
	 * branches or checks, so it has no failure path of its own beyond the superclass constructor.
	 */
	public static class $ZXingActivity extends ZXingActivityGate {}
	public static $ZXingActivity $ZXingActivity() {
		return new $ZXingActivity();
	}


	public static class $CashierRechargeFragment extends CashierRechargeFragmentGate {}
	public static $CashierRechargeFragment $CashierRechargeFragment() {
		return new $CashierRechargeFragment();
	}

	public static $CashierRechargeFragment $CashierRechargeFragment(String tag) {
		return new $CashierRechargeFragment();
	}


	public static class $LiveBackFragment extends LiveBackFragmentGate {}
	public static $LiveBackFragment $LiveBackFragment() {
		return new $LiveBackFragment();
	}

	public static $LiveBackFragment $LiveBackFragment(String tag) {
		return new $LiveBackFragment();
	}


	public static class $UserResetPasswordFragment extends UserResetPasswordFragmentGate {}
	public static $UserResetPasswordFragment $UserResetPasswordFragment() {
		return new $UserResetPasswordFragment();
	}

	public static $UserResetPasswordFragment $UserResetPasswordFragment(String tag) {
		return new $UserResetPasswordFragment();
	}


	/**
	 * The nested type and factory use the same identifier as the imported superclass without its
	 * suffix. Any rename must change the class, both factories and their return types together.
	 */
	public static class $OrderConmentFragment extends OrderConmentFragmentGate {}
	public static $OrderConmentFragment $OrderConmentFragment() {
		return new $OrderConmentFragment();
	}

	public static $OrderConmentFragment $OrderConmentFragment(String tag) {
		return new $OrderConmentFragment();
	}


	/**
	 * The two overloads are chosen by argument type. $Toast("Saved") picks the String form,
	 * $Toast(42) picks the int form below, and $Toast(null) also lands here because an int
	 * parameter cannot take null.
	 */
	public static class $Toast extends ToastGate {}
	public static $Toast $Toast(String text) {
		return new $Toast();
	}

	/**
	 * An Integer argument is unboxed to reach this overload, so an Integer variable holding null
	 * throws NullPointerException before the body runs. A char or short argument widens to int and
	 * also selects this form. For example, $Toast('a') resolves here.
	 */
	public static $Toast $Toast(int res) {
		return new $Toast();
	}


	public static class $OrderRefundFragment extends OrderRefundFragmentGate {}
	public static $OrderRefundFragment $OrderRefundFragment() {
		return new $OrderRefundFragment();
	}

	public static $OrderRefundFragment $OrderRefundFragment(String tag) {
		return new $OrderRefundFragment();
	}


	public static class $LiveTabFragment extends LiveTabFragmentGate {}
	public static $LiveTabFragment $LiveTabFragment() {
		return new $LiveTabFragment();
	}

	public static $LiveTabFragment $LiveTabFragment(String tag) {
		return new $LiveTabFragment();
	}


	public static class $OrderReadyToPayFragment extends OrderReadyToPayFragmentGate {}
	public static $OrderReadyToPayFragment $OrderReadyToPayFragment() {
		return new $OrderReadyToPayFragment();
	}

	public static $OrderReadyToPayFragment $OrderReadyToPayFragment(String tag) {
		return new $OrderReadyToPayFragment();
	}


	public static class $UserRegisterFragment extends UserRegisterFragmentGate {}
	public static $UserRegisterFragment $UserRegisterFragment() {
		return new $UserRegisterFragment();
	}

	public static $UserRegisterFragment $UserRegisterFragment(String tag) {
		return new $UserRegisterFragment();
	}


	public static class $CashierCenterDetailFragment extends CashierCenterDetailFragmentGate {}
	public static $CashierCenterDetailFragment $CashierCenterDetailFragment() {
		return new $CashierCenterDetailFragment();
	}

	public static $CashierCenterDetailFragment $CashierCenterDetailFragment(String tag) {
		return new $CashierCenterDetailFragment();
	}


	public static class $OrderDetailFragment extends OrderDetailFragmentGate {}
	public static $OrderDetailFragment $OrderDetailFragment() {
		return new $OrderDetailFragment();
	}

	public static $OrderDetailFragment $OrderDetailFragment(String tag) {
		return new $OrderDetailFragment();
	}


	public static class $OrderWaitReceiveFragment extends OrderWaitReceiveFragmentGate {}
	public static $OrderWaitReceiveFragment $OrderWaitReceiveFragment() {
		return new $OrderWaitReceiveFragment();
	}

	public static $OrderWaitReceiveFragment $OrderWaitReceiveFragment(String tag) {
		return new $OrderWaitReceiveFragment();
	}


	public static class $AddressManageFragment extends AddressManageFragmentGate {}
	public static $AddressManageFragment $AddressManageFragment() {
		return new $AddressManageFragment();
	}

	public static $AddressManageFragment $AddressManageFragment(String tag) {
		return new $AddressManageFragment();
	}


	public static class $OrderMainFragment extends OrderMainFragmentGate {}
	public static $OrderMainFragment $OrderMainFragment() {
		return new $OrderMainFragment();
	}

	public static $OrderMainFragment $OrderMainFragment(String tag) {
		return new $OrderMainFragment();
	}


	public static class $ProfessorListFragment extends ProfessorListFragmentGate {}
	public static $ProfessorListFragment $ProfessorListFragment() {
		return new $ProfessorListFragment();
	}

	public static $ProfessorListFragment $ProfessorListFragment(String tag) {
		return new $ProfessorListFragment();
	}


	public static class $CashierCenterFragment extends CashierCenterFragmentGate {}
	public static $CashierCenterFragment $CashierCenterFragment() {
		return new $CashierCenterFragment();
	}

	public static $CashierCenterFragment $CashierCenterFragment(String tag) {
		return new $CashierCenterFragment();
	}


	public static class $UserLoginFragment extends UserLoginFragmentGate {}
	public static $UserLoginFragment $UserLoginFragment() {
		return new $UserLoginFragment();
	}

	public static $UserLoginFragment $UserLoginFragment(String tag) {
		return new $UserLoginFragment();
	}


	/**
	 * The factory takes one Object, so callers may pass any reference or a boxed primitive. It has
	 * no zero-argument overload.
	 */
	public static class $LoadModel extends LoadModelGate {}
	public static $LoadModel $LoadModel(Object arg0) {
		return new $LoadModel();
	}


	public static class $PutModel extends PutModelGate {}
	/**
	 * This has the same single-Object shape as $LoadModel. A call with two arguments matches no
	 * overload and fails to compile.
	 */
	public static $PutModel $PutModel(Object arg0) {
		return new $PutModel();
	}


	public static class $LiveGoodsListFragment extends LiveGoodsListFragmentGate {}
	public static $LiveGoodsListFragment $LiveGoodsListFragment() {
		return new $LiveGoodsListFragment();
	}

	public static $LiveGoodsListFragment $LiveGoodsListFragment(String tag) {
		return new $LiveGoodsListFragment();
	}


	public static class $WriteCommentFragment extends WriteCommentFragmentGate {}
	public static $WriteCommentFragment $WriteCommentFragment() {
		return new $WriteCommentFragment();
	}

	public static $WriteCommentFragment $WriteCommentFragment(String tag) {
		return new $WriteCommentFragment();
	}


	public static class $SplashNewFragment extends SplashNewFragmentGate {}
	public static $SplashNewFragment $SplashNewFragment() {
		return new $SplashNewFragment();
	}

	public static $SplashNewFragment $SplashNewFragment(String tag) {
		return new $SplashNewFragment();
	}


	public static class $CashierOnlineFragment extends CashierOnlineFragmentGate {}
	public static $CashierOnlineFragment $CashierOnlineFragment() {
		return new $CashierOnlineFragment();
	}

	public static $CashierOnlineFragment $CashierOnlineFragment(String tag) {
		return new $CashierOnlineFragment();
	}


	public static class $LiveLivingFragment extends LiveLivingFragmentGate {}
	public static $LiveLivingFragment $LiveLivingFragment() {
		return new $LiveLivingFragment();
	}

	public static $LiveLivingFragment $LiveLivingFragment(String tag) {
		return new $LiveLivingFragment();
	}


	public static class $LiveGoodsSearchFragment extends LiveGoodsSearchFragmentGate {}
	public static $LiveGoodsSearchFragment $LiveGoodsSearchFragment() {
		return new $LiveGoodsSearchFragment();
	}

	public static $LiveGoodsSearchFragment $LiveGoodsSearchFragment(String tag) {
		return new $LiveGoodsSearchFragment();
	}


	public static class $GoodsLinearShowFragment extends GoodsLinearShowFragmentGate {}
	public static $GoodsLinearShowFragment $GoodsLinearShowFragment() {
		return new $GoodsLinearShowFragment();
	}

	public static $GoodsLinearShowFragment $GoodsLinearShowFragment(String tag) {
		return new $GoodsLinearShowFragment();
	}


	public static class $ProfessorDetailFragment extends ProfessorDetailFragmentGate {}
	public static $ProfessorDetailFragment $ProfessorDetailFragment() {
		return new $ProfessorDetailFragment();
	}

	public static $ProfessorDetailFragment $ProfessorDetailFragment(String tag) {
		return new $ProfessorDetailFragment();
	}


	/**
	 * Only a String is accepted. $Call(null) compiles, while $Call(7) does not, because no
	 * overload takes an int and Java will not convert an int to String implicitly.
	 */
	public static class $Call extends CallGate {}
	public static $Call $Call(String id) {
		return new $Call();
	}


	public static class $LiveHomeFragment extends LiveHomeFragmentGate {}
	public static $LiveHomeFragment $LiveHomeFragment() {
		return new $LiveHomeFragment();
	}

	public static $LiveHomeFragment $LiveHomeFragment(String tag) {
		return new $LiveHomeFragment();
	}


	public static class $OrderNoneFragment extends OrderNoneFragmentGate {}
	public static $OrderNoneFragment $OrderNoneFragment() {
		return new $OrderNoneFragment();
	}

	public static $OrderNoneFragment $OrderNoneFragment(String tag) {
		return new $OrderNoneFragment();
	}


	/**
	 * This activity entry exposes only the no-argument factory, so code that passes a tag to it
	 * will not compile.
	 */
	public static class $MainTabActivity extends MainTabActivityGate {}
	public static $MainTabActivity $MainTabActivity() {
		return new $MainTabActivity();
	}


	public static class $MainCategoryFragment extends MainCategoryFragmentGate {}
	public static $MainCategoryFragment $MainCategoryFragment() {
		return new $MainCategoryFragment();
	}

	public static $MainCategoryFragment $MainCategoryFragment(String tag) {
		return new $MainCategoryFragment();
	}


	public static class $Notification extends NotificationGate {}
	/**
	 * The parameter is a primitive int. Passing a null Integer therefore fails with
	 * NullPointerException during unboxing, and a long argument needs an explicit cast, since long
	 * does not narrow to int implicitly.
	 */
	public static $Notification $Notification(int notificationId) {
		return new $Notification();
	}


	/**
	 * This is a zero-argument factory. Any content for the returned object has to be supplied
	 * through inherited methods after this call returns.
	 */
	public static class $AlertDialog extends AlertDialogGate {}
	public static $AlertDialog $AlertDialog() {
		return new $AlertDialog();
	}


	public static class $SearchLiveResultFragment extends SearchLiveResultFragmentGate {}
	public static $SearchLiveResultFragment $SearchLiveResultFragment() {
		return new $SearchLiveResultFragment();
	}

	public static $SearchLiveResultFragment $SearchLiveResultFragment(String tag) {
		return new $SearchLiveResultFragment();
	}


	public static class $LivePrepareFragment extends LivePrepareFragmentGate {}
	public static $LivePrepareFragment $LivePrepareFragment() {
		return new $LivePrepareFragment();
	}

	public static $LivePrepareFragment $LivePrepareFragment(String tag) {
		return new $LivePrepareFragment();
	}


	public static class $DateDialog extends DateDialogGate {}
	/**
	 * This is the first of three overloads, and each one returns a fresh $DateDialog built the
	 * same way.
	 */
	public static $DateDialog $DateDialog() {
		return new $DateDialog();
	}

	/**
	 * $DateDialog(null) selects this Calendar form, because it is the only overload with exactly
	 * one parameter. A subclass of Calendar also fits here by widening.
	 */
	public static $DateDialog $DateDialog(Calendar calendar) {
		return new $DateDialog();
	}

	/**
	 * Three int arguments pick this overload, as in $DateDialog(1, 2, 3). A call with two ints
	 * matches no $DateDialog factory and fails to compile, although that two-int shape is valid
	 * for $TimeDialog.
	 */
	public static $DateDialog $DateDialog(int year, int month, int day) {
		return new $DateDialog();
	}


	public static class $SearchLiveFragment extends SearchLiveFragmentGate {}
	public static $SearchLiveFragment $SearchLiveFragment() {
		return new $SearchLiveFragment();
	}

	public static $SearchLiveFragment $SearchLiveFragment(String tag) {
		return new $SearchLiveFragment();
	}


	public static class $Animate extends AnimateGate {}
	/**
	 * Both arguments are required. The View parameter accepts any android.view.View subclass, and
	 * a null view compiles. The int is primitive, so a null Integer passed for it throws on
	 * unboxing before the body runs.
	 */
	public static $Animate $Animate(View view, int anim) {
		return new $Animate();
	}


	/**
	 * This is an activity entry with a single zero-argument factory, like the other activity
	 * wrappers in this class.
	 */
	public static class $LiveContainActivity extends LiveContainActivityGate {}
	public static $LiveContainActivity $LiveContainActivity() {
		return new $LiveContainActivity();
	}


	public static class $ZXingResultFragment extends ZXingResultFragmentGate {}
	public static $ZXingResultFragment $ZXingResultFragment() {
		return new $ZXingResultFragment();
	}

	public static $ZXingResultFragment $ZXingResultFragment(String tag) {
		return new $ZXingResultFragment();
	}


	public static class $UserLoginBindPhoneFragment extends UserLoginBindPhoneFragmentGate {}
	public static $UserLoginBindPhoneFragment $UserLoginBindPhoneFragment() {
		return new $UserLoginBindPhoneFragment();
	}

	public static $UserLoginBindPhoneFragment $UserLoginBindPhoneFragment(String tag) {
		return new $UserLoginBindPhoneFragment();
	}


	public static class $TimeDialog extends TimeDialogGate {}
	/**
	 * This has the same three-way overload layout as $DateDialog. The no-argument form here builds
	 * the same object as the two forms below.
	 */
	public static $TimeDialog $TimeDialog() {
		return new $TimeDialog();
	}

	/**
	 * This is the only one-parameter overload, so $TimeDialog(null) resolves here. Any Calendar
	 * subclass is accepted by widening.
	 */
	public static $TimeDialog $TimeDialog(Calendar calendar) {
		return new $TimeDialog();
	}

	/**
	 * Two ints select this overload, as in $TimeDialog(9, 30). Supplying three ints matches
	 * nothing here and does not compile.
	 */
	public static $TimeDialog $TimeDialog(int hour, int minute) {
		return new $TimeDialog();
	}


	public static class $UserLoginContainFragment extends UserLoginContainFragmentGate {}
	public static $UserLoginContainFragment $UserLoginContainFragment() {
		return new $UserLoginContainFragment();
	}

	public static $UserLoginContainFragment $UserLoginContainFragment(String tag) {
		return new $UserLoginContainFragment();
	}


	public static class $Populate extends PopulateGate {}
	/**
	 * This is a single Object overload. A primitive argument is boxed, and a null reference
	 * compiles, since Object is the only parameter type offered.
	 */
	public static $Populate $Populate(Object field) {
		return new $Populate();
	}


	public static class $LiveAllFragment extends LiveAllFragmentGate {}
	public static $LiveAllFragment $LiveAllFragment() {
		return new $LiveAllFragment();
	}

	public static $LiveAllFragment $LiveAllFragment(String tag) {
		return new $LiveAllFragment();
	}


	/**
	 * This follows the usual fragment pair of factories. The String overload resolves for a null
	 * argument because no other single-parameter form exists.
	 */
	public static class $UserLoginWithPasswordFragment extends UserLoginWithPasswordFragmentGate {}
	public static $UserLoginWithPasswordFragment $UserLoginWithPasswordFragment() {
		return new $UserLoginWithPasswordFragment();
	}

	public static $UserLoginWithPasswordFragment $UserLoginWithPasswordFragment(String tag) {
		return new $UserLoginWithPasswordFragment();
	}


	public static class $MainIndexCategoryFragment extends MainIndexCategoryFragmentGate {}
	public static $MainIndexCategoryFragment $MainIndexCategoryFragment() {
		return new $MainIndexCategoryFragment();
	}

	public static $MainIndexCategoryFragment $MainIndexCategoryFragment(String tag) {
		return new $MainIndexCategoryFragment();
	}


	public static class $UserLoginWithCodeFragment extends UserLoginWithCodeFragmentGate {}
	public static $UserLoginWithCodeFragment $UserLoginWithCodeFragment() {
		return new $UserLoginWithCodeFragment();
	}

	public static $UserLoginWithCodeFragment $UserLoginWithCodeFragment(String tag) {
		return new $UserLoginWithCodeFragment();
	}


	/**
	 * This is the last entry, and it keeps the same pattern as every fragment wrapper before it.
	 * Adding another wrapper means declaring an empty public static subclass plus matching
	 * factories that return new instances.
	 */
	public static class $LiveEndFragment extends LiveEndFragmentGate {}
	public static $LiveEndFragment $LiveEndFragment() {
		return new $LiveEndFragment();
	}

	/**
	 * As with the other tag overloads, the returned type and its construction are identical to the
	 * no-argument factory above, so callers can switch between the two forms without changing how
	 * they use the result.
	 */
	public static $LiveEndFragment $LiveEndFragment(String tag) {
		return new $LiveEndFragment();
	}
}
