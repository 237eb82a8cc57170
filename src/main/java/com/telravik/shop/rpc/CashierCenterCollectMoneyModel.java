/*
 * Declares a server-backed model for a GET to the collectMoney action, named
 * "cashier_center_collect_money". It is built the same way as the charge model: the caller's query
 * fills {query}, and ConstantConfig.BASE_QUERY is appended after the fixed parameters.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.YlhCashierAuthBean;

/**
 * 请求收款
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "ylmgpoints/collectMoney?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                name = "cashier_center_collect_money"
        )
)
public class CashierCenterCollectMoneyModel extends BaseModel {

    /**
     * Holds the response payload as a YlhCashierAuthBean; it is null until set or filled from a
     * JSON "data" member.
     */
    private YlhCashierAuthBean data;


    public YlhCashierAuthBean getData() {
        return data;
    }

    public void setData(YlhCashierAuthBean data) {
        this.data = data;
    }
}
