/*
 * Implements IBaseReqeust by passing GET and form POST calls straight to HttpUtils, with the
 * request tag, URL, parameters and callback unchanged.
 */
package com.telravik.shop.request;

import com.lzy.okgo.callback.AbsCallback;
import com.ixririx.libs.utils.HttpUtils;
import com.telravik.shop.request.interfaces.IBaseReqeust;

import java.util.Map;

public class BaseRequestImpl implements IBaseReqeust{
    /**
     * get请求
     */
    @Override
    public void request(Object requestTag, String url, Map<String, String> params, final AbsCallback callback) {
        HttpUtils.request(requestTag, url, params, callback);
    }

    /**
     * post表单请求
     */
    @Override
    public void postRequest(Object requestTag, String url, Map<String, String> params, AbsCallback callback) {
        HttpUtils.postRequest(requestTag, url, params, callback);
    }
}
