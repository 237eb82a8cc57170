/*
 * Declares the model for the liveStarttxt GET request, whose URL carries only the app version,
 * device type and shared base query. The response's data object is held in a single field.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LivePrepareTipsBean;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(action = "interface?action=liveStarttxt&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveTxt"))
public class LivePrepareTipsModel extends BaseModel {

    /**
     * Null until a response containing a data key is parsed.
     */
    private com.telravik.shop.rpc.bean.LivePrepareTipsBean data;

    public LivePrepareTipsBean getData() {
        return this.data;
    }

    public void setData(com.telravik.shop.rpc.bean.LivePrepareTipsBean data) {
        this.data = data;
    }
}
