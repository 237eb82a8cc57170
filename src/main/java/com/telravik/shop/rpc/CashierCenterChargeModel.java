/*
 * Declares a server-backed model whose load request is a GET to the charge action of the shop API,
 * named "cashier_charge". The caller's query replaces {query}, and ConstantConfig.BASE_QUERY is
 * appended after the fixed app and device parameters.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.PayOrderBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                method = ServerRequest.RequestMethod.Get,
                action = "ylmgpoints/charge?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                name = "cashier_charge"
        )
)
public class CashierCenterChargeModel extends BaseModel {

    /**
     * Holds the response payload as a PayOrderBean; it is null until setData is called or Gson
     * fills it from a JSON "data" member.
     */
    private PayOrderBean data;


    public PayOrderBean getData() {
        return data;
    }

    public void setData(PayOrderBean data) {
        this.data = data;
    }

}
