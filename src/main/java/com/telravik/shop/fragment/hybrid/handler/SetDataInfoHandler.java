/*
 * Sends a form POST to the shop API for a web page and passes a successful response back through
 * the bridge callback. handle maps "url" to the https API host, drops any other host, parses
 * "param" into a string map with Gson, and passes both to doAction. doAction adds client fields,
 * sends the request with OkHttp and, when the code is 1, calls the callback captured at send time.
 * Network failures and unparsable replies lead to toastError.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.ixrilix.declex.Action;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class SetDataInfoHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        String url = data.optString("url");
        String param = data.optString("param");
        data.optString("type");
        // Beta and plain-http API addresses both map to the https production host before the check
        // below.
        if (url.startsWith("http://beta-api.shop.example/")) {
            url = url.replace("http://beta-api.shop.example/", "https://api.shop.example/");
        } else if (url.startsWith("http://api.shop.example/")) {
            url = url.replace("http://api.shop.example/", "https://api.shop.example/");
        }
        // A url on any other host, including an empty or missing one, ends the call with no
        // request and no reply to the page.
        if (!url.startsWith("https://api.shop.example/")) {
            return;
        }
        Gson gson = new Gson();
        // An empty param becomes an empty map; a param that is not a flat JSON object makes Gson
        // throw out of handle.
        Map<String, String> map = gson.fromJson(TextUtils.isEmpty(param) ? "{}" : param, new TypeToken<Map<String, String>>() {
        }.getType());
        doAction(url, map);
    }

    /**
     * Meant for the UI thread; SetDataInfoHandler_ posts the call through UiThreadExecutor.
     */
    @UiThread
    @Override
    public void handlerCallBack(String responseData) {
        super.handlerCallBack(responseData);
    }

    /**
     * Empty or null values are skipped, and three client fields are always appended after the
     * page's own, so a page key with the same name appears twice in the body.
     */
    void doAction(String url, Map<String, String> map) {
        // each request answers the call it came with, not the handler's latest one
        final WebViewJavaScriptBridgeBase.WVJBResponseCallback callback = responseCallback;
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        for (Iterator<String> iterators = map.keySet().iterator(); iterators.hasNext(); ) {
            String key = iterators.next();
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                builder.add(key, value);
            }
        }
        builder.add("appver", "1.6.16");
        builder.add("devicetype", "android");
        // Example: "1.6.16" with its dots removed gives iversion "1616".
        builder.add("iversion", "1.6.16".replace(".", ""));
        RequestBody body = builder.build();
        Request.Builder mBuilder = new Request.Builder();
        Request request = mBuilder
                .url(url)
                .post(body)
                .build();
        // enqueue runs the request on OkHttp's threads, and both callbacks below run there, not on
        // the UI thread.
        Call mcall = okHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Only code 1 answers the page; any other code ends with no reply and no
                    // toast.
                    if (jsonObject.optInt("code") == 1 && callback != null) {
                        callback.callback(responseStr);
                    } else if (jsonObject.optInt("code") == 40006) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastError();
                }
            }
        });
    }

    /**
     * Switches to the UI thread first, so the toast can be shown when this is called from OkHttp's
     * callback thread.
     */
    void toastError() {
        Action.$UIThread();
        Action.$Toast(R.string.toast_error_message);
    }
}
