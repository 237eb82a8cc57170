/*
 * Declares a model loaded by one GET request named "search_before" under the @ServerModel base
 * address; the reply's payload is kept in one SearchBean field.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.SearchBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.storefront.example/",
        load = {@ServerRequest(
                action = "interface?action=search_before&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                name = "search_before",
                method= ServerRequest.RequestMethod.Get
        )}
)
public class SearchBeforeModel extends BaseModel {
    // Holds the parsed payload; null until a load or setData fills it.
    private SearchBean data;

    public SearchBean getData() {
        return data;
    }

    public void setData(SearchBean data) {
        this.data = data;
    }
}
