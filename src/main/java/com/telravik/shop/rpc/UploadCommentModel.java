/*
 * Declares the comment-picture model. It defines two form POSTs to the same base URL, one
 * uploading and one removing a picture. Each sends imgdata and uid, and the reply's data is read
 * into this model.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.UploadCommentBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.store.example/",
        put = {
                @ServerRequest(
                        action = "interface?action=uploadCommentPic&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"imgdata", "uid"},
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        name = "uploadCommentPic",
                        type = ServerRequest.RequestType.Form

                ),
                @ServerRequest(
                        action = "interface?action=removeCommentPic&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"imgdata", "uid"},
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        name = "removeCommmentPic",
                        type = ServerRequest.RequestType.Form

                )
        }
)
public class UploadCommentModel extends BaseModel {

    // Filled from the server reply. It is not in the fields list, so it is never posted as a form
    // parameter.
    private UploadCommentBean data;
    // Sent as a form parameter together with uid on both requests.
    private String imgdata;
    private String uid;

    public UploadCommentBean getData() {
        return data;
    }

    public void setData(UploadCommentBean data) {
        this.data = data;
    }

    public String getImgdata() {
        return imgdata;
    }

    public void setImgdata(String imgdata) {
        this.imgdata = imgdata;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
