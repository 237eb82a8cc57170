/*
 * Lets a page send an HTTP form POST through native code. handle reads url, param and type, moves
 * the beta or plain-HTTP API host onto the HTTPS API host, and parses param into a string map.
 * Only type "3" reaches doAction, which posts the request with OkHttp. A reply whose code is 1
 * goes back to the page through handlerCallBack. A network failure shows an error toast, and any
 * other reply gets no answer.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.ixrilix.declex.Action;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.R;

import java.io.IOException;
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
public class BaseRequestHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        //data中包含的参数有 url，param，type
        String url = data.optString("url");
        String param = data.optString("param");
        // optString returns an empty string for a missing key, so type is never null at the equals
        // check.
        String type = data.optString("type");
        //先替换地址
        if (url.startsWith("http://beta-api.shop.example/")) {
            url = url.replace("http://beta-api.shop.example/", "https://api.shop.example/");
        } else if (url.startsWith("http://api.shop.example/")) {
            url = url.replace("http://api.shop.example/", "https://api.shop.example/");
        }
        // An empty param makes Gson return null, and doAction checks for a null map before reading
        // it.
        Map<String, String> params = new Gson().fromJson(param, new TypeToken<Map<String, String>>() {
        }.getType());

        if (type.equals("3")) {
            //post
            doAction(url, params);
        }
    }

    @UiThread
    @Override
    public void handlerCallBack(String responseData) {
        super.handlerCallBack(responseData);
    }

    void doAction(String url, Map<String, String> params) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with a null or empty value are dropped rather than sent as blank fields.
        if (params != null)
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value))
                builder.add(key, value);
        }
        // Version and device fields are appended after the page's own fields, and FormBody keeps
        // repeats, so a page key with the same name is sent twice.
        builder.add("appver", "1.6.16");
        builder.add("devicetype", "android");
        // Removing the dots turns "1.6.16" into "1616".
        builder.add("iversion", "1.6.16".replace(".", ""));
        RequestBody formBody = builder.build();
        Request.Builder rB = new Request.Builder();
        Request request = rB.url(url).post(formBody)
                .build();
        Call mcall = okHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(resData);
                    // optInt gives 0 when code is missing or not numeric, so such replies never
                    // reach the page. A body that is not JSON is only printed.
                    if (jsonObject.optInt("code") == 1) {
                        handlerCallBack(resData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void toastError() {
        Action.$UIThread();
        Action.$Toast(R.string.toast_error_message);
    }

}
