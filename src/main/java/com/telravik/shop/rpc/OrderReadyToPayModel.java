/*
 * A declarative GET model for one page of unpaid orders, narrowed by filter=nopay in the action;
 * the reply fills the paging counters and the list of OrderReadyToPayBean entries.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.OrderReadyToPayBean;

import java.util.List;

/**
 * 待付款订单列表（noPayOrder），每页 10 条；query 为 uid、ticket 与 page
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "noPayOrder",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=noPayOrder&pageSize=10&filter=nopay&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class OrderReadyToPayModel extends BaseModel {

    // currentPage and pageCount tell where this page sits among all pages; result stays null until
    // a reply or setResult assigns it, so readers must allow for null.
    private int currentPage;
    private int pageCount;
    private List<OrderReadyToPayBean> result;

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

    public List<OrderReadyToPayBean> getResult() {
        return result;
    }

    public void setResult(List<OrderReadyToPayBean> result) {
        this.result = result;
    }
}
