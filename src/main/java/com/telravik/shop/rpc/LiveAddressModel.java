/*
 * A model whose single field, area, holds a list of LiveAddressBean entries; its annotations mark
 * it for model use and describe a GET load request named liveAddress.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LiveAddressBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(action = "interface?action=liveIndexArea&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get,
        name = "liveAddress"))
public class LiveAddressModel extends BaseModel {

    private List<LiveAddressBean> area;

    public List<LiveAddressBean> getArea() {
        return area;
    }

    public void setArea(List<LiveAddressBean> area) {
        this.area = area;
    }
}
