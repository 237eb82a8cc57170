/*
 * Thin static wrapper over OkGo. init must run first, once the application is available: it
 * installs 60-second timeouts, no caching, a persistent cookie store, and the common params appver
 * and devicetype. Those params are then attached to every GET or POST issued through request,
 * postRequest or requestBitmap. Each request is tagged, so cancel with the same tag aborts every
 * request still pending under it.
 */
package com.ixririx.libs.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

public class HttpUtils {
    //init OkGo
    public static void init(){
        OkGo.init(AppUtils.getApplication());
        HttpParams params = new HttpParams();
        params.put("appver", AppUtils.getVersionName(AppUtils.getApplication()), new boolean[0]);
        params.put("devicetype", "android", new boolean[0]);
        try {
            // 1000 * 60 gives 60000 ms, so connect, read and write each time out after one minute;
            // an exception while configuring is only printed, which leaves OkGo initialised but
            // without these settings.
            OkGo.getInstance()
                    .setConnectTimeout(1000* 60)
                    .setReadTimeOut(1000* 60)
                    .setWriteTimeOut(1000* 60)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The tag is usually the calling screen, so cancel(tag) can drop all of that screen's requests
     * together; params travel as query parameters alongside the common ones.
     */
    public static void request(Object tag, String url, Map<String,String> params, AbsCallback callBack){
        OkGo.get(url)
        .tag(tag)
        .params(params)
                .execute(callBack);
    }
    public static void postRequest(Object tag, String url, Map<String,String> params, AbsCallback callBack){
        OkGo.post(url)
        .tag(tag)
        .params(params)
                .execute(callBack);
    }
    /**
     * No per-request params are passed here; only the common params from init are added.
     */
    public static void requestBitmap(Object tag,String url,BitmapCallback callBack){
        OkGo.get(url)
        .tag(tag)
                .execute(callBack);
    }
    public static void cancel(Object tag){
        OkGo.getInstance().cancelTag(tag);
    }

}
