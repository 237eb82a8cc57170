// Stand-in for OkGo 2.x (not served by Maven Central): a GET with the params in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpParams all) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : all.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                b.addQueryParameter(e.getKey(), value);
            }
        }
        return new Request.Builder().url(b.build()).get();
    }
}
