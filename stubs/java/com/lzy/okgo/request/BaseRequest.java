// Stand-in for OkGo 2.x (not served by Maven Central): a request with a tag and params (after the
// common params) run on OkHttp; the callback is answered on the main thread, except for a call
// cancelled by its tag.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            this.params.put(params, isReplace);
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The request carrying the given params (common ones first). */
    protected abstract Request.Builder build(HttpParams all);

    /**
     * Unlike OkGo, which reads and writes the cache that the request's cache mode names and also
     * calls the callback's onBefore and onAfter hooks, this stub never caches and calls only
     * onSuccess or onError.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        HttpParams all = new HttpParams();
        all.put(OkGo.getInstance().getCommonParams());
        all.put(params);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(build(all).tag(tag).build());
        } catch (final IllegalArgumentException e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                error(c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final T data = callback.convertSuccess(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!c.isCanceled()) {
                                callback.onSuccess(data, c, response);
                            }
                        }
                    });
                } catch (Exception e) {
                    error(c, response, e);
                } finally {
                    response.close();
                }
            }

            private void error(final Call c, final Response response, final Exception e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!c.isCanceled()) {
                            callback.onError(c, response, e);
                        }
                    }
                });
            }
        });
    }
}
