/*
 * Holds a single string, data, for the request named "is". Its ServerModel annotation describes a
 * GET whose uid parameter takes the query text, and UseModel also marks it as a local model.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "jds/is?uid={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "is"
        )
)
public class JdsIsModel extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
