/*
 * Declares one GET request, named commenttags, with action goodComment, and holds a CommentTagBean
 * list in data behind a getter and setter.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.CommentTagBean;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = {
        @ServerRequest(action = "interface?action=goodComment&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "commenttags")})
public class CommentTagsModel extends BaseModel {


    // Stays null until setData is called, so callers of getData must allow for null.
    private List<CommentTagBean> data;

    public List<CommentTagBean> getData() {
        return data;
    }

    public void setData(List<CommentTagBean> data) {
        this.data = data;
    }
}
