/*
 * Contract with two entry points, request and postRequest, each sending a tagged call to a URL
 * with headers and an okgo AbsCallback.
 */
package com.telravik.shop.request.interfaces;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public interface IBaseReqeust {


    void request(Object tag, String url, Map<String, String> headers,
                 AbsCallback callback);


    void postRequest(Object tag, String url, Map<String, String> headers,
                     AbsCallback callback);

}
