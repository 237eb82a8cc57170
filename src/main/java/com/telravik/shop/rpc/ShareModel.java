/*
 * Holds the reply of the share-token request as a single ShareBean under the JSON key data.
 * ShareModel_ fills that field by name through Gson.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.ShareBean;

/**
 * Declares a GET request named "share". ShareModel_.getRequest rebuilds this action template, with
 * type=1 fixed in the query string.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(method = ServerRequest.RequestMethod.Get,name = "share",
        action = "interface?action=g_token_url&{query}&type=1&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"))
public class ShareModel extends BaseModel {

    private ShareBean data;

    public ShareModel() {
    }

    public ShareBean getData() {
        return data;
    }

    public void setData(ShareBean data) {
        this.data = data;
    }
}
