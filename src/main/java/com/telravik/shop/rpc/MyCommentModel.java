/*
 * A declarative GET model for one page of the user's comments; the caller's query text is spliced
 * in between the fixed pageSize and the app version parameters, and the reply fills the paging
 * counters and the result list.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.MyCommentResultBean;

import java.util.List;

/**
 * 我的评价列表（userComments），每页 10 条；query 为 uid 与 page
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "mycomment",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=userComments&pageSize=10&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class MyCommentModel extends BaseModel {

    // currentPage and pageCount tell where the loaded page sits among all pages; result stays null
    // until a reply or setResult assigns it.
    private int currentPage;
    private int pageCount;
    private List<MyCommentResultBean> result;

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

    public List<MyCommentResultBean> getResult() {
        return result;
    }

    public void setResult(List<MyCommentResultBean> result) {
        this.result = result;
    }
}
