/*
 * Declares a professor-list request. It is a form POST whose path under jds/ comes from the query;
 * it sends page and keyword, and the reply's list is read into data.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.ProfessorListBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.store.example/",
        put = @ServerRequest(
                action = "jds/{query}?&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                fields = {"page", "keyword"},
                method = ServerRequest.RequestMethod.Post,
                model = "this",
                name = "uploadProfessorList",//接口名称
                type = ServerRequest.RequestType.Form
        )
)
public class UploadProfessorListModel extends BaseModel{

    private int page;
    private String keyword;
    // Read from the reply. It is left out of the fields list, so it is not posted.
    private ProfessorListBean data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ProfessorListBean getData() {
        return data;
    }

    public void setData(ProfessorListBean data) {
        this.data = data;
    }
}
