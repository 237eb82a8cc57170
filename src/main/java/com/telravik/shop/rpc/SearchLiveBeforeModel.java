/*
 * Declares the bean for the live search lookup: a list of SearchLiveBeforeBean items. The
 * annotations describe a GET whose key parameter takes {query}, which the wrapper class serializes
 * and fetches.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.SearchLiveBeforeBean;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://api.mall-service.example/",
        load = @ServerRequest(action = "interface?action=liveSearchBefore&key={query}" +
                "&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                , name = "liveSearchBefore", method = ServerRequest.RequestMethod.Get))
public class SearchLiveBeforeModel extends BaseModel {

    /**
     * Filled by Gson from the "data" key of the response object, and null when that key is absent.
     */
    private List<SearchLiveBeforeBean> data;

    public List<SearchLiveBeforeBean> getData() {
        return data;
    }

    public void setData(List<SearchLiveBeforeBean> data) {
        this.data = data;
    }
}
