/*
 * Describes the form POST that stores one delivery address. The addressSave request appends the
 * app version and the shared ConstantConfig.BASE_QUERY text to its action path, and it sends the
 * thirteen listed fields as form data.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 保存收货地址（add_address）：以表单提交下列字段
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.storefront.example/",
        put = {
                @ServerRequest(
                        name = "addressSave",
                        method = ServerRequest.RequestMethod.Post,
                        action = "interface?action=add_address&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"uid", "sid", "ticket", "name", "tel", "address", "zip", "province", "city", "area", "email", "addtime", "is_on"}
                )
        }
)
public class SaveAddressModel extends BaseModel {

    // These fields are package-private and have no setters, so code in com.telravik.shop.rpc
    // assigns them directly. Each name matches an entry of the fields list, in the same order.
    String uid;
    String sid;
    String ticket;
    String name;
    String tel;
    String address;
    String zip;
    String province;
    String city;
    String area;
    String email;
    String addtime;
    String is_on;
}
