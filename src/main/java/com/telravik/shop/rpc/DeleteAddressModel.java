/*
 * A declarative POST model for deleting a shipping address: the caller fills uid, ticket and sid
 * through the setters, and the annotation sends them as the form fields it lists, with the shared
 * base query appended to the action.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 删除收货地址（del_address）：以表单提交 uid、ticket、sid
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.mall-service.example/",
        put = {
                @ServerRequest(
                        name = "addressDel",
                        method = ServerRequest.RequestMethod.Post,
                        action = "interface?action=del_address&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"uid", "ticket", "sid"}
                )
        }
)
public class DeleteAddressModel extends BaseModel {

    // Named exactly as in the request's fields list.
    String uid;
    String ticket;
    String sid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
