// Stand-in for OkGo 2.x (not served by Maven Central): the settings shared by every request (time
// outs, cookie jar, common params) over one OkHttp 3 client, request factories, and cancel by tag.
package com.lzy.okgo;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private static Context context;

    private long connectTimeout = 60000;
    private long readTimeout = 60000;
    private long writeTimeout = 60000;
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private final HttpParams commonParams = new HttpParams();
    private OkHttpClient client;

    private OkGo() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        return context;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    /** Accepted; this stand-in caches no responses (the app asks for NO_CACHE). */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    /**
     * The time is dropped in this stub, unlike OkGo, which keeps it as the default cache lifetime
     * for its requests.
     */
    public OkGo setCacheTime(long millis) {
        return this;
    }

    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        cookieJar = cookieStore;
        client = null;
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();
        }
        return client;
    }

    public void cancelTag(Object tag) {
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
