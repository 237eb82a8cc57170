/*
 * Declares a model loaded by one GET request named professorDetail. Its URL carries a {query}
 * placeholder, fixed appver and devicetype values, and a placeholder naming a constant from
 * ConstantConfig. The reply's data is kept in data.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.ProfessorDetailBean;

/**
 * 加盟商详情的model
 */
@ServerModel(baseUrl = "https://api.shop.example/",
        load = {
        @ServerRequest(
                action = "jds/info?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "professorDetail")
})
@UseModel
public class ProfessorDetailModel extends BaseModel {
    private ProfessorDetailBean data;

    public ProfessorDetailBean getData() {
        return data;
    }

    public void setData(ProfessorDetailBean data) {
        this.data = data;
    }
}
