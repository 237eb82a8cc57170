/*
 * Describes the form POST that publishes an order review. The savecomment request sends the seven
 * listed fields as form data, and its action path keeps a {query} slot beside the app version and
 * the shared query constant. Callers fill each field through the setters below before the request
 * goes out.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 发表评价（saveComment）：以表单提交下列字段，标签与图片 id 放在 query 中
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.storefront.example/",
        put = {
                @ServerRequest(
                        name = "savecomment",
                        method = ServerRequest.RequestMethod.Post,
                        action = "interface?action=saveComment&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"uid", "ticket", "order_sn", "p_id", "rate", "star", "body"}
                )
        }
)
public class SaveCommentModel extends BaseModel {

    // The field names match the fields list one for one and in order. Rate and star are strings,
    // so any numeric rating is sent as text.
    String uid;
    String ticket;
    String order_sn;
    String p_id;
    String rate;
    String star;
    String body;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
