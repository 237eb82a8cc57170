/*
 * Cart screen presenter. After the inherited view setup, it loads the cart item count from the
 * server using the current user's uid and ticket. It then posts the model on the default EventBus
 * under "tag_update_car_num_result" and shows the count in the toolbar title.
 */
package com.telravik.shop.fragment.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.rpc.CartNumsModel_;

import org.androidannotations.annotations.EBean;
import org.simple.eventbus.EventBus;

@EBean
public class HybridCartPresent extends HybridNormalBackLocalCheckLoginPresent {

    @Model(async = true, lazy = true, query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}", orderBy = "cartnums")
    @ServerModel
    CartNumsModel_ cartNumsModel;
    String title = "购物车";

    @Override
    void initViews() {
        super.initViews();

        updateCartNumsFromServer();

    }

    /**
     * With code 1, a count other than "0" and a logged-in user, the count is appended to the title
     * field. For example, cart_nums "3" turns the base title into that title followed by "(3)".
     * Any other code or a count of "0" shows the title unchanged.
     */
    void updateCartNumsFromServer() {

        Action.$LoadModel(cartNumsModel);
        if (Action.$LoadModel.Failed) {
            Log.w("HybridCartPresent", "Failed to load cart numbers");
            Action.$UIThread();
            toolbar.setTitle(title);
        }
        Action.$UIThread();

        EventBus.getDefault().post("tag_update_car_num_result", cartNumsModel);

        if (cartNumsModel.getCode() == 1) {
            if (!TextUtils.equals(cartNumsModel.getCart_nums(), "0") && GlobalConfig.user != null) {
                title += "(" + cartNumsModel.getCart_nums() + ")";
            }
            toolbar.setTitle(title);
        } else {
            toolbar.setTitle(title);
        }
    }
}
