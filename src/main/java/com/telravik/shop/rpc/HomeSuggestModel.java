/*
 * Declares a banner-list model whose loading is described by annotations: UseModel, plus a
 * ServerModel with three named GET loads (lgzb, llqtj, yymg) on one base URL. Each load's action
 * ends with app version, device type and a braced ConstantConfig.BASE_QUERY reference.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/", load = {
        @ServerRequest(action = "interface?action=home_live&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "lgzb"),
        @ServerRequest(action = "interface?action=home_llqtj&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "llqtj"),
        @ServerRequest(action = "interface?action=home_yymg&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "yymg")
}
)
public class HomeSuggestModel extends BaseModel {
    // The only state this class adds to BaseModel, exposed through a plain getter and setter.
    private List<HomeBannerItemsBean> list;

    public List<HomeBannerItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeBannerItemsBean> list) {
        this.list = list;
    }
}
