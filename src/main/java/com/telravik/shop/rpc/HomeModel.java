/*
 * Holds the HomeBean returned by the home action, which @ServerModel loads with a GET request
 * named "home" whose URL ends with ConstantConfig.BASE_QUERY.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeBean;

@UseModel
@ServerModel(baseUrl = "https://api.mall.example/", load = @ServerRequest(action = "interface?action=home&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "home"))
public class HomeModel extends BaseModel {

	/**
	 * Filled from the JSON property "home" when HomeModel_ parses a response.
	 */
	private HomeBean home;

	public HomeBean getHome() {
		return home;
	}

	public void setHome(HomeBean home) {
		this.home = home;
	}

}
