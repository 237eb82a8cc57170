/*
 * Holds one page of cashier detail results: the current page number, the total page count and a
 * result bean, each read and written through plain accessors.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.CashierCenterDetailResultBean;

/**
 * CashierCenterDetailModel_.getRequest builds its GET call only when orderBy equals the request
 * name cashier_detail; {query} takes the caller's query and the braced constant takes
 * ConstantConfig.BASE_QUERY.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(action = "ylmgpoints/getChargesOrders?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "cashier_detail"))
public class CashierCenterDetailModel extends BaseModel {
    
    private int currentPage;
    
    private CashierCenterDetailResultBean data;
    
    private int pageCount;
    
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
    
    public CashierCenterDetailResultBean getData() {
        return data;
    }
    
    public void setData(CashierCenterDetailResultBean data) {
        this.data = data;
    }
}
