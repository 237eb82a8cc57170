/*
 * Declares the cashier model, whose annotation describes two GET requests: cashier_auth against
 * the seller-login path and cashier_center_collect_money against the collect-money path. Each
 * appends the caller's query, fixed version and device parameters, and the shared base query. The
 * payload is held in a single field of type YlhCashierAuthBean, exposed through a getter and
 * setter.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.YlhCashierAuthBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "cashier_auth",
                        method = ServerRequest.RequestMethod.Get,
                        action = "ylhApi/yLhSellerLogin?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "cashier_center_collect_money",
                        method = ServerRequest.RequestMethod.Get,
                        action = "ylmgpoints/collectMoney?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class CashierCenterAuthModel extends BaseModel {
    private YlhCashierAuthBean data;

    public YlhCashierAuthBean getData() {
        return data;
    }

    public void setData(YlhCashierAuthBean data) {
        this.data = data;
    }
}
