/*
 * Declares the live-join model. It has two named GET requests, liveJoin and liveInfo, each built
 * by inserting the caller's query into an action path on the API host and appending
 * ConstantConfig.BASE_QUERY. It also holds a single LiveJoinBean payload, read and written through
 * its accessors.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LiveJoinBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.livemall.example/",
        load = {
                @ServerRequest(action = "interface?action=livejoin&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveJoin"),
                @ServerRequest(action = "interface?action=liveinfo&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveInfo")

        }
)
public class LiveJoinModel extends BaseModel {

    private LiveJoinBean data;

    public LiveJoinBean getData() {
        return data;
    }

    public void setData(LiveJoinBean data) {
        this.data = data;
    }
}
