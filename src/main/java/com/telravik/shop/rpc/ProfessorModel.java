/*
 * Data holder for the professor listing: a BaseModel with one ProfessorBean payload. Its
 * annotations describe a GET endpoint named professor, which ProfessorModel_ loads.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.ProfessorBean;

@UseModel()
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(action = "jds/index?&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "professor"))
public class ProfessorModel extends BaseModel {

    /**
     * Filled by Gson from the response's data property.
     */
    private ProfessorBean data;

    public ProfessorBean getData() {
        return data;
    }

    public void setData(ProfessorBean data) {
        this.data = data;
    }
}
