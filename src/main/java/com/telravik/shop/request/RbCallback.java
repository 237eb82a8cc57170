/*
 * Turns a string HTTP response into an IRespondMsg result. The body is parsed into the entity's
 * target class through RbBean, and the listener gets success only when parsing yields a bean whose
 * isSuccess() is true. Network errors, empty bodies and unsuccessful beans all go to onRequestFail
 * with the same entity.
 */
package com.telravik.shop.request;

import com.lzy.okgo.callback.StringCallback;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;

import okhttp3.Call;
import okhttp3.Response;

public class RbCallback extends StringCallback {
    private RbEntity entity;
    private IRespondMsg mRespond;

    public RbCallback() {
    }

    public RbCallback(IRespondMsg respond, RbEntity entity) {
        this.mRespond = respond;
        this.entity = entity;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        mRespond.onRequestFail(entity);
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        RbBean<RbBean> rbBean = new RbBean<>();
        if (StringUtils.isEmpty(s)) {
            mRespond.onRequestFail(entity);
        } else {
            // The raw body is kept in extra before parsing, so a failure handler can still read
            // it.
            entity.extra = s;
            entity.data = rbBean.parse(entity.clz, s);
            // The cast needs parse to return an RbBean; a null result counts as failure.
            if (entity.data != null && ((RbBean) entity.data).isSuccess()) {
                mRespond.onRequestSuccess(entity);
            } else {
                mRespond.onRequestFail(entity);
            }
        }

    }

}
