/*
 * Holds one page of goods items together with paging counters. Through UseModel and ServerModel it
 * declares three named GET requests on one base URL: homerecommend, goodslist and bktj. In
 * homerecommend and bktj the {query} placeholder fills the page parameter, while in goodslist it
 * stands as raw query text. Every action appends ConstantConfig.BASE_QUERY.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/",load={
		@ServerRequest(action = "interface?action=homerecommend&page={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",name="homerecommend",method = ServerRequest.RequestMethod.Get),
		@ServerRequest(action = "interface?action=n_goodslist&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",name="goodslist",method = ServerRequest.RequestMethod.Get),
		@ServerRequest(action = "interface?action=home_bktj&&page={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",name="bktj",method = ServerRequest.RequestMethod.Get)})
public class HomePagingModel extends BaseModel {
	// Defaults are page 1, two pages and 20 rows; in this class only the setters change them.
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

	public List<HomeGoodsItemsBean> getList() {
		return list;
	}

	public void setList(List<HomeGoodsItemsBean> list) {
		this.list = list;
	}

	// Starts null, and getList returns it as is, so callers must handle null.
	List<HomeGoodsItemsBean> list;

}
