/*
 * Holds the reply of the "search" GET request on the search_before action; SearchModel_ extends it
 * and fills data from the JSON key of the same name.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.SearchDataBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.mall.example/", load = {
        @ServerRequest(
                action = "interface?action=search_before&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "search")})
public class SearchModel extends BaseModel {
    // Stays null when the reply has no data key.
    private List<SearchDataBean> data;

    public List<SearchDataBean> getData() {
        return data;
    }

    public void setData(List<SearchDataBean> data) {
        this.data = data;
    }
}
