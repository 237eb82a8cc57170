/*
 * Holds a subject bean and its goods list, filled from the interface endpoint with
 * action=nsubject.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.SubjectBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * A single GET named subject loads this model; its {query} slot carries the caller's query text
 * after the fixed action parameter.
 */
@UseModel
@ServerModel(baseUrl = "https://api.mall.example/",load = @ServerRequest(action = "interface?action=nsubject&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",name = "subject",method = ServerRequest.RequestMethod.Get))
public class SubjectModel extends BaseModel {
    private SubjectBean subject;
    /**
     * Left package-private, unlike subject, so same-package code can reach it without the
     * accessors.
     */
    List<HomeGoodsItemsBean> list;

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }
}
