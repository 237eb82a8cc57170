/*
 * Holds a list of ProvinceListBean entries, declared for a GET load named addressData whose action
 * also takes ConstantConfig.BASE_QUERY; AddressDataModel_ extends this class and only builds that
 * request when orderBy equals that name.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.bean.ProvinceListBean;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(method = ServerRequest.RequestMethod.Get, action = "interface?action=arealist&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", name = "addressData"))
public class AddressDataModel extends BaseModel {

    List<ProvinceListBean> list;

    public List<ProvinceListBean> getList() {
        return list;
    }

    public void setList(List<ProvinceListBean> list) {
        this.list = list;
    }
}
