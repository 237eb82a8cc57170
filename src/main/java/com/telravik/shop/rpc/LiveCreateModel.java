/*
 * Holds the form fields of a stream-creation request and the data object from its reply. The
 * annotations declare a form POST of the seven listed fields to the createStream action, with the
 * reply written back into this same object.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LiveCreateBean;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", put = @ServerRequest(name = "liveCreate",
        action = "interface?action=createStream&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
        fields = {"uid", "ticket", "live_title", "live_desc", "nickname", "type_id", "live_id"},
        type = ServerRequest.RequestType.Form, method = ServerRequest.RequestMethod.Post, model = "this"))
public class LiveCreateModel extends BaseModel {

    String uid;

    String ticket;

    String live_title;

    String live_desc;

    String nickname;

    String type_id;

    String live_id;

    // Not among the posted field names, so it is never sent and only receives the reply's "data"
    // object.
    private LiveCreateBean data;

    public LiveCreateBean getData() {
        return data;
    }

    public void setData(LiveCreateBean data) {
        this.data = data;
    }
}
