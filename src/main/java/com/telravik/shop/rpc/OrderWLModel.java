/*
 * Models the wlExpress response, whose payload sits in data. The annotations describe a GET load
 * named "orderWL" whose URL inserts the query text and the current user's uid and ticket.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.OrderWLBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=wlExpress&{query}" +
                        "&uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}" +
                        "&appver=1.6.16" +
                        "&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "orderWL")
)
public class OrderWLModel extends BaseModel{
    /**
     * Filled from the response's data member, which Gson matches by field name.
     */
    private OrderWLBean data;

    public OrderWLBean getData() {
        return data;
    }

    public void setData(OrderWLBean data) {
        this.data = data;
    }
}
