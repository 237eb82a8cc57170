/*
 * Holds one section response: a long time value, a HomeClassifyBean and a list of
 * HomeGoodsItemsBean, each with a plain getter and setter. HomeLimitGoodsModel_ extends it with
 * loading and JSON mapping.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeClassifyBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * The load request is named xsqg, which is the sort order HomeLimitGoodsModel_.getRequest requires
 * before it builds the GET call.
 */
@UseModel
@ServerModel(
	baseUrl = "https://api.mallhost.example/",
	load = @ServerRequest(
		action = "interface?action=xsqg_home&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
		method = ServerRequest.RequestMethod.Get,
		name = "xsqg"
	)
)
public class HomeLimitGoodsModel extends BaseModel {

	private long time;

	private HomeClassifyBean classify;

	private List<HomeGoodsItemsBean> list;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public HomeClassifyBean getClassify() {
		return classify;
	}

	public void setClassify(HomeClassifyBean classify) {
		this.classify = classify;
	}

	public List<HomeGoodsItemsBean> getList() {
		return list;
	}

	public void setList(List<HomeGoodsItemsBean> list) {
		this.list = list;
	}
}
