/*
 * Declares a paged order-list model whose five named GET requests differ only in the filter value
 * sent to the same list action, and whose fields hold the paging counters and the order beans read
 * from the response. The annotations are read by the code that produces OrderNoneModel_, which
 * builds the request URLs and has Gson fill these fields by name from the returned JSON.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.OrderNoneBean;

import java.util.List;

/**
 * Each request fixes pageSize to 10, puts the caller's query text where {query} stands and appends
 * the ConstantConfig.BASE_QUERY value; the request name is what callers pass as orderBy to pick
 * the filter, so "waitShop" selects filter=noship and "conment" selects filter=rcvandnotcmt.
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "none",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userOrderList&pageSize=10&filter=all&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "waitShop",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userOrderList&pageSize=10&filter=noship&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "waitReceive",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userOrderList&pageSize=10&filter=noreceive&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "conment",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userOrderList&pageSize=10&filter=rcvandnotcmt&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "refund",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userOrderList&pageSize=10&filter=refund&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class OrderNoneModel extends BaseModel{
    // These counters are set by Gson from JSON keys of the same names, so renaming a field changes
    // which key it reads.
    private int currentPage;
    private int currentRows;
    private int pageCount;
    private int totalRows;
    // Remains null until a response or setResult supplies a list.
    private List<OrderNoneBean> result;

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

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<OrderNoneBean> getResult() {
        return result;
    }

    public void setResult(List<OrderNoneBean> result) {
        this.result = result;
    }
}
