/*
 * Carries a comment-picture reply whose data is an UploadCommentBean, on top of the RbBean base
 * typed to this class.
 */
package com.telravik.shop.rpc;

import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.rpc.bean.UploadCommentBean;

public class UploadCommentPicModel extends RbBean<UploadCommentPicModel>{

    private UploadCommentBean data;

    public UploadCommentBean getData() {
        return data;
    }

    public void setData(UploadCommentBean data) {
        this.data = data;
    }
}
