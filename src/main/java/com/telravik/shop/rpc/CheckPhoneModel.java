/*
 * Holds the phone-check result, a single uid string, and through its annotations declares two GET
 * loads on the same interface action: "check" sends the query as the tel value with type 1, while
 * "checkRegister" inserts the query as raw parameters with type 4.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 校验存在手机注册手机
 * */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(method = ServerRequest.RequestMethod.Get, name = "check",
                        action = "interface?action=checkParam&tel={query}&type=1&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"),
                @ServerRequest(method = ServerRequest.RequestMethod.Get, name = "checkRegister",
                        action = "interface?action=checkParam&{query}&type=4&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}")
        })
public class CheckPhoneModel extends BaseModel {
    // Filled from the JSON key "uid"; the "_" subclass's exclusion rule drops it only when a
    // fields list is given that omits it.
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
