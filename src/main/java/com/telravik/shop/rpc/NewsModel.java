/*
 * A model that holds one NewsDataBean_ payload and is annotated both for local use and for loading
 * through a GET request named news.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.NewsDataBean_;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(
        action = "interface?action=getNewsNum&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
        name = "news",
        method = ServerRequest.RequestMethod.Get))
public class NewsModel extends BaseModel {
    /**
     * The single payload, exposed through a plain getter and setter with no checks.
     */
    private NewsDataBean_ data;

    public NewsDataBean_ getData() {
        return data;
    }

    public void setData(NewsDataBean_ data) {
        this.data = data;
    }
}
