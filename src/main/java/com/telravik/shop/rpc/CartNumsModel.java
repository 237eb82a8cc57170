/*
 * Declares a model holding the cart item count as a string. Its annotations tie loading to one GET
 * request named cartnums, whose URL appends the caller's query, fixed version and device
 * parameters, and the shared base query.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load =
        @ServerRequest(
                name = "cartnums",
                method = ServerRequest.RequestMethod.Get,
                action = "interface?action=cartnums&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
        )
)
public class CartNumsModel extends BaseModel {
    // 购物车数量
    private String cart_nums;

    public String getCart_nums() {
        return cart_nums;
    }

    public void setCart_nums(String cart_nums) {
        this.cart_nums = cart_nums;
    }
}
