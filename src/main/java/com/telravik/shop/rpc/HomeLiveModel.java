/*
 * Holds the list of HomeLiveBean entries returned by the home_live action, which @ServerModel
 * loads with a GET request named "lgzb" whose URL ends with ConstantConfig.BASE_QUERY.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeLiveBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.mall.example/", load = @ServerRequest(action = "interface?action=home_live&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "lgzb"))
public class HomeLiveModel extends BaseModel {

	/**
	 * Filled from the JSON property "list" when HomeLiveModel_ parses a response; it stays null if
	 * the property is absent.
	 */
	private List<HomeLiveBean> list;

	public List<HomeLiveBean> getList() {
		return list;
	}

	public void setList(List<HomeLiveBean> list) {
		this.list = list;
	}
}
