// Stand-in for OkGo 2.x (not served by Maven Central): a POST with the params as a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpParams all) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : all.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                body.add(e.getKey(), value);
            }
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
