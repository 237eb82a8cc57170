/*
 * Holds the order values to send when creating an order. The ServerModel annotation declares a
 * form POST to yymg/create carrying uid, goods_id, quantity and ylhid, read from this instance.
 * data is not in that list, so it is never posted.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.OrderCreateYymgBean;

@ServerModel(baseUrl = "https://api.mall.example/",
    put = @ServerRequest(type = ServerRequest.RequestType.Form, name = "create", model = "this", method = ServerRequest.RequestMethod.Post, action = "yymg/create", fields = {"uid", "goods_id", "quantity", "ylhid"})
)
public class OrderCreateYymgModel extends BaseModel {

    public String getYlhid() {
        return ylhid;
    }

    public void setYlhid(String ylhid) {
        this.ylhid = ylhid;
    }

    String ylhid;



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String uid;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    String goods_id;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    // Sent as a number in the form; an int field defaults to 0 when unset.
    int quantity;

    public OrderCreateYymgBean getData() {
        return data;
    }

    public void setData(OrderCreateYymgBean data) {
        this.data = data;
    }

    // Not among the annotated put fields, so it only holds what is set or read back.
    private OrderCreateYymgBean data;
}
