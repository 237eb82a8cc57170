/*
 * Holds one page of search results: a page count, an offset value and a list of goods items, each
 * with a plain getter and setter. SearchResultModel_ fills these fields from JSON by their field
 * names.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * The annotations declare a GET request named "search". SearchResultModel_.getRequest builds the
 * same URL, placing the caller's query where {query} stands and appending
 * ConstantConfig.BASE_QUERY at the end.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load =@ServerRequest(method = ServerRequest.RequestMethod.Get,name = "search",
        action = "interface?action=search&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"))
public class SearchResultModel extends BaseModel {

    private int totalpage;

    private int pageofst;

    private List<HomeGoodsItemsBean> list;

    public SearchResultModel() {
    }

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

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }
}
