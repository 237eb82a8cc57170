// Stand-in for OkGo 2.x (not served by Maven Central): a request's callback; the body is converted
// on the network thread, onSuccess/onError then run on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer arrived. */
    public void onError(Call call, Response response, Exception e) {
    }
}
