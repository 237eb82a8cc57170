/*
 * Holds one page of live listings: the current page, the page count, a list of home list items and
 * a list of categories, each with a getter and setter. Its annotations describe a GET load request
 * named liveAll whose action carries a {query} placeholder between the action name and the version
 * parameters, so each load can add its own parameters such as a page number.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load =
@ServerRequest(action = "interface?action=liveAll&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveAll"))
public class LiveAllModel extends BaseModel {

    private String currentPage;
    private int pageCount;
    private List<LiveHomeListItemsBean>  list;
    private List<LiveCategoryItemsBean> category;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<LiveHomeListItemsBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeListItemsBean> list) {
        this.list = list;
    }

    public List<LiveCategoryItemsBean> getCategory() {
        return category;
    }

    public void setCategory(List<LiveCategoryItemsBean> category) {
        this.category = category;
    }
}
