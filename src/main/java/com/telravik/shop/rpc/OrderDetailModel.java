/*
 * Declares the order-detail model. Its annotations mark it for model use and describe a GET load
 * request named "orderDetail", and its one field holds the OrderDetailBean parsed from the reply.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.OrderDetailBean;

/**
 * The {query} slot receives the caller's select text, and uid and ticket are read from
 * GlobalConfig.user each time a request is built, as getRequest in OrderDetailModel_ shows.
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=orderDetail&{query}" +
                        "&uid={com.telravik.shop.GlobalConfig.user.getUid()}" +
                        "&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}" +
                        "&appver=1.6.16&devicetype=android" +
                        "{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "orderDetail"
        )
)
public class OrderDetailModel extends BaseModel {

    private OrderDetailBean data;

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }
}
