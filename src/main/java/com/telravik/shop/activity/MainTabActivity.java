/*
 * Hosts the app's five bottom-bar tabs as fragments in one container and switches between them as
 * tabs are checked, tracking the current and previous slot in position and prePosition. The cart,
 * user and YLH tabs need GlobalConfig.user; without it they open a login screen for result, and
 * onOpenLoginForResult then either shows the chosen fragment or rolls the bar back to prePosition.
 * EventBus subscribers let other screens select a tab, refresh the cart badge or report YLH state,
 * and onResume reloads the cart count for a logged-in user. A second back press within two seconds
 * sends the app home and closes the activity stack.
 */
package com.telravik.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.telravik.base.BaseActivity;
import com.telravik.base.BaseFragment;
import com.telravik.base.tab.AutoRadioGroup;
import com.telravik.base.tab.BottomBarTab;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.service.ScreenShotService;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.MainCarOldFragment_;
import com.telravik.shop.fragment.MainCategoryFragment_;
import com.telravik.shop.fragment.MainIndexFragment_;
import com.telravik.shop.fragment.MainUserFragment;
import com.telravik.shop.fragment.MainUserFragment_;
import com.telravik.shop.fragment.hybrid.HybridFragment_;
import com.telravik.shop.rpc.CartNumsModel_;
import com.telravik.shop.service.PersonInfoHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.activity_main_tab)
public class MainTabActivity extends BaseActivity {
    public static final String TAG_SELECTED_TAB = "tag_selected_tag";
    public static final String TAG_IS_UPDATE = "tag_is_update";
    public static final String TAG_UPDATE_CAR_NUM = "tag_update_car_num";
    public static final String TAG_UPDATE_CAR_NUM_RESULT = "tag_update_car_num_result";
    public static final String TAG_UPDATE_YLH = "tag_update_ylh";

    /**
     * Overlay that is made visible only while GlobalConfig.isFirstShowYLH is still set, with the
     * flag cleared at that moment; btnClose and checkOpenYLH hide it.
     */
    @ViewById
    View arlImage;

    @ViewById
    AutoRadioGroup bottom_bar;

    @ViewById
    BottomBarTab indexBottomBarTab,
            liveBottomBarTab,
            searchBottomBarTab,
            carBottomBarTab,
            userBottomBarTab;

    /**
     * The cart count is loaded asynchronously and lazily, so nothing is fetched until
     * updateCartNumsFromServer runs; onResume fills uid and ticket, the names in the query, before
     * each load.
     */
    @Model(orderBy = "cartnums", query = "uid={uid}&ticket={ticket}", async = true, lazy = true)
    @ServerModel
    CartNumsModel_ cartNumsModel;

    String uid;
    String ticket;

    /**
     * Slots by tab: 0 index, 1 cart, 2 hybrid page, 3 category (search tab), 4 user. The position
     * and prePosition fields index into this array, so they must stay within 0 to 4.
     */
    BaseFragment[] fragments = new BaseFragment[5];

    /**
     * Read from the launching intent; prePosition is the slot hidden on the next switch and the
     * slot restored when login is cancelled.
     */
    @Extra
    int prePosition = 0;
    @Extra
    int position = 0;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long exitTime;

    /**
     * Set only by openLoginForResult, so that the next TAG_UPDATE_YLH event with isShow true
     * reruns checkOpenYLH once and then clears it.
     */
    boolean isOpenLogin = false;
    /**
     * Cleared on the first cart view after login, and set again by onOpenLoginForResult and by
     * onResume when no user is found.
     */
    boolean isFirstOpenCart = true;

    @Override
    public boolean isHaveToolBar() {
        return false;
    }

    @AfterViews
    void initViews() {
        // All five slots are filled before loadMultipleRootFragment, because every tab handler
        // indexes into the array without a null check.
        fragments[0] = MainIndexFragment_.builder().build();
        fragments[3] = MainCategoryFragment_.builder().build();
        fragments[2] = HybridFragment_.builder().type("hybrid_type_normal_back_url").
                arg("urlParam", "https://api.shop.example/ylhApi/login")
                .arg("title", "云联惠").isTabFragment(true).build();
        fragments[1] = MainCarOldFragment_.builder().url("cart.html").param("").detail("购物车").build();
        fragments[4] = MainUserFragment_.builder().build();

        loadMultipleRootFragment(R.id.container, 0, fragments);

        // The flag is set right after opening the splash route, so later creations of this
        // activity skip the splash.
        if (!GlobelVariable.SHOW_AD) {
            ContainerActivity_.intent(this).url("ylmg://splash").start();
            GlobelVariable.SHOW_AD = true;
        }

        UpdateBuilder.create().check();

        if (null != GlobalConfig.user) {
            /**
             * 绑定阿里云推送账号
             */
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            // The push account is bound to the user's uid; both callbacks are empty, so the
            // outcome is not acted on.
            pushService.bindAccount(GlobalConfig.user.getUid(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }
    }

    /**
     * Each tab handler ignores unchecks and reselection of the current slot, and saves the old
     * slot in prePosition before switching, so showHideFragment hides the fragment that was on
     * screen.
     */
    @CheckedChange
    void indexBottomBarTab(boolean isChecked) {
        if (isChecked && position != 0) {
            prePosition = position;
            showHideFragment(fragments[0], fragments[prePosition]);
            position = 0;
        }
    }

    @CheckedChange
    void searchBottomBarTab(boolean isChecked) {
        if (isChecked && position != 3) {
            MobclickAgent.onEvent(this, "Bottom_Search");
            prePosition = position;
            showHideFragment(fragments[3], fragments[prePosition]);
            position = 3;
        }
    }

    /**
     * Records slot 4 before calling checkOpenYLH, which moves it to 2 only when it opens the
     * authorization page. isClickYLH marks a real tap, because checkOpenYLH opens that page only
     * while the flag is set.
     */
    @CheckedChange
    void liveBottomBarTab(boolean isChecked) {
        if (isChecked && position != 2) {
            prePosition = position;
            position = 4;
            isClickYLH = true;
            checkOpenYLH();
        }
    }

    /**
     * Without a user the slot is still set to 1 before login opens, so onOpenLoginForResult can
     * show fragments[1] on success or return to prePosition on cancel.
     */
    @CheckedChange
    void carBottomBarTab(boolean isChecked) {
        if (isChecked && position != 1) {
            prePosition = position;
            position = 1;
            if (null == GlobalConfig.user) {
                openLoginForResult();
            } else {
                showHideFragment(fragments[1], fragments[prePosition]);
                if (isFirstOpenCart) {
                    isFirstOpenCart = false;
                }
            }
        }
    }

    /**
     * Same login gate as the cart tab, for slot 4.
     */
    @CheckedChange
    void userBottomBarTab(boolean isChecked) {
        if (isChecked && position != 4) {
            prePosition = position;
            position = 4;
            if (null == GlobalConfig.user) {
                openLoginForResult();
            } else {
                if (prePosition != 4) {
                    showHideFragment(fragments[4], fragments[prePosition]);
                }
            }
        }
    }

    @Click
    void imgTip() {
        // Selects tab 2 in the bar instead of swapping fragments directly here.
        getSelectTabData(2);

    }

    boolean isClickYLH = false;

    /**
     * An empty or "0" YLH login value from the user fragment means not linked; a tap then opens
     * the authorization page and sets position to 2. A linked account shows the user fragment
     * instead. With no user, login opens. In every case the tap flag is cleared and the overlay
     * hidden.
     */
    void checkOpenYLH() {
        if (null != GlobalConfig.user) {
            if (fragments[4] instanceof MainUserFragment) {
                String ylh = ((MainUserFragment)fragments[4]).getYlh_login();
                if (TextUtils.isEmpty(ylh) || TextUtils.equals(ylh, "0")) {
                    if (isClickYLH) {
                        position = 2;
                        String url = "https://api.shop.example/ylhApi/login";
                        String title = "云联惠授权";
                        // Uri.encode wraps the whole inner hybrid route, so its & and = characters
                        // stay inside the container route's single url parameter.
                        Routers.open(this, "ylmg://container?url="
                                + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&urlParam=" + url
                                + "&title=" + title));
                    }
                } else {
                    if (prePosition != 4) {
                        showHideFragment(fragments[4], fragments[prePosition]);
                    }
                }
            }
        } else {
            openLoginForResult();
        }
        // Because the flag is cleared here, a rerun from getUpdateYLH after login can only show
        // the user fragment for a linked account, never the authorization page.
        isClickYLH = false;
        arlImage.setVisibility(View.GONE);
    }
    @Click
    void btnClose(){
        arlImage.setVisibility(View.GONE);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With @Extra fields, the AndroidAnnotations subclass re-injects extras in setIntent, so
        // prePosition comes from the new intent before that tab is selected.
        setIntent(intent);
        getSelectTabData(prePosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged in: refresh uid and ticket for the cart query, then reload the count. Logged out:
        // show the overlay on its first chance, clear the cart badge and reset isFirstOpenCart.
        if (null != GlobalConfig.user) {
            uid = PersonInfoHelper.getId();
            ticket = PersonInfoHelper.getTicket();
            updateCartNumsFromServer();
        } else {
            if (GlobalConfig.isFirstShowYLH) {
                GlobalConfig.isFirstShowYLH = false;
                arlImage.setVisibility(View.VISIBLE);
            }
            carBottomBarTab.hiddenBadge();
            isFirstOpenCart = true;
        }
    }

    /**
     * Other screens post a slot index under this tag to switch tabs; imgTip and onNewIntent also
     * call this method directly.
     */
    @Subscriber(tag = TAG_SELECTED_TAB)
    void getSelectTabData(int position) {
        bottom_bar.setCurrentTab(position);
    }

    @Subscriber(tag = TAG_IS_UPDATE)
    void getUpdateData() {
        // A dot shows on the user tab while GlobalConfig.isHaveUpdate is set and is removed
        // otherwise.
        if (GlobalConfig.isHaveUpdate) {
            userBottomBarTab.showCirclePointBadge();
        } else {
            userBottomBarTab.hiddenBadge();
        }
    }

    @Subscriber(tag = TAG_UPDATE_CAR_NUM)
    void getUpdateCarNumData() {
        updateCartNumsFromServer();
    }

    @Subscriber(tag = TAG_UPDATE_YLH)
    void getUpdateYLH(boolean isShow) {
        // If this activity opened login, checkOpenYLH reruns; otherwise, when slot 2 is current,
        // position becomes 4 and the bar reselects prePosition.
        if (isShow) {
            if (isOpenLogin) {
                isOpenLogin = false;
                checkOpenYLH();
            } else {
                if (position == 2) {
                    position = 4;
                    getSelectTabData(prePosition);
                }
            }
        } else {
            // Not shown: slot 2 maps to 4, which is then shown over prePosition unless the two
            // slots match. Example: prePosition 0 and position 2 give position 4, showing
            // fragments[4] and hiding fragments[0].
            if (prePosition != position) {
                if (position == 2) {
                    position = 4;
                }
                showHideFragment(fragments[position], fragments[prePosition]);
            }
        }

        // The overlay follows isShow only for the first event that arrives while isFirstShowYLH is
        // still set.
        if (GlobalConfig.isFirstShowYLH) {
            GlobalConfig.isFirstShowYLH = false;
            arlImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    // Loads the cart count from the server, publishes it and updates the cart badge
    void updateCartNumsFromServer() {
        Action.$LoadModel(cartNumsModel);
        if (Action.$LoadModel.Failed) {
        }

        // The model is posted to TAG_UPDATE_CAR_NUM_RESULT subscribers before its code is checked,
        // whatever that code is.
        EventBus.getDefault().post(TAG_UPDATE_CAR_NUM_RESULT, cartNumsModel);

        // Code 1 with a count of "0" hides the badge. Code 1 with, say, "3" shows a "3" badge, but
        // only while a user is logged in. Any other code hides the badge.
        if (cartNumsModel.getCode() == 1) {
            if(TextUtils.equals(cartNumsModel.getCart_nums(), "0")) {
                carBottomBarTab.hiddenBadge();
            } else {
                if (GlobalConfig.user != null) {
                    carBottomBarTab.showTextBadge(cartNumsModel.getCart_nums());
                }
            }
        } else {
            carBottomBarTab.hiddenBadge();
        }
    }

    public void openLoginForResult() {
        // isOpenLogin tells getUpdateYLH that the login came from here; request code 0 sends the
        // result to onOpenLoginForResult.
        isOpenLogin = true;
        ContainerActivity_.intent(this).url("ylmg://user_login").startForResult(0);
    }

    @OnActivityResult(0)
    void onOpenLoginForResult(int resultCode) {
        // Result code 153 counts as a completed login: the slot chosen before login is shown over
        // prePosition unless that slot is 2 or equals prePosition. Any other result sets position
        // back to prePosition and reselects it in the bar.
        if (resultCode == 153) {
            if (position != 2) {
                if (position == 2 && prePosition != 4) {
                    showHideFragment(fragments[4], fragments[prePosition]);
                } else {
                    if (position != prePosition) {
                        showHideFragment(fragments[position], fragments[prePosition]);
                    }
                }
            }
        } else {
            position = prePosition;
            bottom_bar.setCurrentTab(position);
        }
        isFirstOpenCart = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed. A press more than 2000 ms after the last toast shows the
        // toast again and restarts the window. A press within the window goes home, stops
        // ScreenShotService and calls popAllActivity. Example: toast at 10000 ms, press at 11500
        // ms gives 1500, which exits.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                OgowUtils.toastShort("再按一次返回键退出云联美购");
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                stopService(new Intent(getApplication(), ScreenShotService.class));
                ActivityStack.getInstance().popAllActivity(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to UMShareAPI after the superclass handling, so Umeng share
        // callbacks receive it too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
