/*
 * Holds the reply of two live-search GET requests, "search" (liveSearch action) and "searchByArea"
 * (liveAreaSearch action), each built from the caller's query plus ConstantConfig.BASE_QUERY.
 * SearchLiveModel_ extends it and fills totalpage, pageofst and list from JSON keys of the same
 * names.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.mall.example/", load = {
        @ServerRequest(action = "interface?action=liveSearch&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "search"),
        @ServerRequest(action = "interface?action=liveAreaSearch&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "searchByArea")
})
public class SearchLiveModel extends BaseModel {

    private int totalpage;
    private int pageofst;
    // Entries of the reply; stays null when the JSON lacks a list key, since nothing initialises
    // it.
    private List<LiveHomeListItemsBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getPageofst() {
        return pageofst;
    }

    public void setPageofst(int pageofst) {
        this.pageofst = pageofst;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }
}
