/*
 * Holds a list of HomeIndexCategoryBean_ entries with a getter and setter, and declares one GET
 * request, named category, whose action appends ConstantConfig.BASE_QUERY through a braced
 * placeholder.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import java.util.List;

/**
 * category is the request type a caller passes to choose this URL.
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "category",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=category&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class HomeIndexCategoryModel extends BaseModel {


    private List<HomeIndexCategoryBean_> list;

    public List<HomeIndexCategoryBean_> getList() {
        return list;
    }

    public void setList(List<HomeIndexCategoryBean_> list) {
        this.list = list;
    }

}
