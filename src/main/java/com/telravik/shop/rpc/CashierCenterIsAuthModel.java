/*
 * Declares the user-points lookup model: its annotations name a GET request, labelled "isauth", to
 * the ylmgpoints/GetUserPointsInfo action with a {query} placeholder. The class holds the response
 * payload in one data field, read and written through getData and setData.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.CashierCenterIndexBean;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                name = "isauth",
                action = "ylmgpoints/GetUserPointsInfo?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get))
public class CashierCenterIsAuthModel extends BaseModel {

    public CashierCenterIndexBean getData() {
        return data;
    }

    public void setData(CashierCenterIndexBean data) {
        this.data = data;
    }

    private CashierCenterIndexBean data;
}
