/*
 * Holds the HomeNewBean returned by the newhome action, loaded by a GET request that, like
 * HomeModel's, is named "home" and whose URL ends with ConstantConfig.BASE_QUERY.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeNewBean;

@UseModel
@ServerModel(baseUrl = "https://api.mall.example/", load = @ServerRequest(action = "interface?action=newhome&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "home"))
public class HomeNewModel extends BaseModel {

	/**
	 * Its only own field, read from the JSON property "home".
	 */
	private HomeNewBean home;

	public HomeNewBean getHome() {
		return home;
	}

	public void setHome(HomeNewBean home) {
		this.home = home;
	}

}
