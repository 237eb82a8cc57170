/*
 * Declares the recharge order model: its annotations describe a GET request named
 * cashier_center_create_order to the ylmgpoints/createChargeOrder action, with a {query}
 * placeholder and a ConstantConfig.BASE_QUERY reference after the fixed app version and device
 * type parameters. The class keeps the result in a single data field with a getter and setter.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.CashierCenterRechargeCreateOrderBean;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                name = "cashier_center_create_order",
                action = "ylmgpoints/createChargeOrder?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get))
public class CashierCenterRechargeCreateOrderModel extends BaseModel {

    public CashierCenterRechargeCreateOrderBean getData() {
        return data;
    }

    public void setData(CashierCenterRechargeCreateOrderBean data) {
        this.data = data;
    }

    private CashierCenterRechargeCreateOrderBean data;
}
