/*
 * Holds a tag's goods list, tag details and paging counters; the class annotations describe a
 * single GET request named tag, and TagModel_ builds on these fields.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.TagBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = {
   @ServerRequest(action="interface?action=tag&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "tag")
})
public class TagModel extends BaseModel {
   // Package-private so TagModel_ in the same package reads and writes them directly in its
   // serialization methods.
   List<HomeGoodsItemsBean> list;
   TagBean tagInfo;
   int currentPage;
   int pageCount;
   int currentRows;
    // These defaults (page 1, pageCount 2, 20 rows) apply to every new instance, including those
    // Gson creates through TagModel_'s no-arg constructor, so a JSON body lacking pageCount leaves
    // it at 2.
    public TagModel(){
        this.currentPage=1;
        this.pageCount=2;
        this.currentRows=20;
    }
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

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }
    public TagBean getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagBean tagInfo) {
        this.tagInfo = tagInfo;
    }
}
