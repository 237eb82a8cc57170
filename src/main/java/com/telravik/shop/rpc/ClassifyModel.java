/*
 * Declares, through annotations, two GET requests on one base URL that differ only in their action
 * parameter and are named classify and all. It also holds paging state, a list of
 * HomeGoodsItemsBean and a banner image string, each behind a plain getter and setter.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * Each request path carries a {query} placeholder and ends with ConstantConfig.BASE_QUERY placed
 * right after devicetype=android, so any parameters that constant adds must begin with their own
 * separator.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = {
        @ServerRequest(action = "interface?action=classify&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "classify"),
        @ServerRequest(action = "interface?action=good_list&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "all"),
})
public class ClassifyModel extends BaseModel {


    // Paging starts at page 1 with 20 rows. Nothing in this class advances currentPage or checks
    // it against pageCount, so callers change them through the setters.
    int currentPage = 1;
    int pageCount = 2;
    int currentRows = 20;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentRows() {
        return currentRows;
    }

    public void setCurrentRows(int currentRows) {
        this.currentRows = currentRows;
    }

    List<HomeGoodsItemsBean> list;

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }

    private String bannerImg;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }


}
