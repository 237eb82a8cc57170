/*
 * Holds a list of AddressListItemBean_ entries, declared for a GET load named address whose action
 * puts a {query} placeholder before its fixed parameters and ends with the
 * ConstantConfig.BASE_QUERY reference.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;

import java.util.List;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(method = ServerRequest.RequestMethod.Get, action = "interface?action=address&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", name = "address"))
public class AddressModel extends BaseModel {

    List<AddressListItemBean_> list;

    public List<AddressListItemBean_> getList() {
        return list;
    }

    public void setList(List<AddressListItemBean_> list) {
        this.list = list;
    }
}
