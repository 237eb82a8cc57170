/*
 * Wraps one shared OkHttp client for the app's HTTP calls, with a per-host cookie store, a
 * form-POST builder and a query-string GET builder. Helpers read a response as text, as a stream,
 * as a downloaded file or as a disk-cached body. The create* methods build a Request,
 * executeHttpRequest runs it blocking on the calling thread, and the *WithToken methods pair the
 * two and turn any status other than 200 into an Exception. Both token builders attach version and
 * device fields plus an optional Authorization header.
 */
package com.telravik.shop.http;

import android.text.TextUtils;

import com.telravik.shop.ConstantConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

public class HttpClientImp {
    public final static String COOKIE = "Cookie";
    public final static String SESSIONID = "JSESSIONID=";

    /**
     * Created lazily by getInstance, so every caller shares one client and one cookie store.
     */
    private static HttpClientImp Instance = null;
    private final OkHttpClient okHttpClient;

    /**
     * Keyed by host and guarded by synchronizing on the map, since calls can run on different
     * threads.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    public static synchronized HttpClientImp getInstance() {
        if (Instance == null) {
            synchronized (HttpClientImp.class) {
                if (Instance == null) {
                    Instance = new HttpClientImp();
                }
            }
        }
        return Instance;
    }

    private HttpClientImp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookieJar() {

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (cookieStore) {
                    // Replaces the host's whole list each time, so cookies missing from the latest
                    // response are dropped for that host.
                    cookieStore.put(url.host(), cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url.host());
                }

                // Hosts with no saved cookies get an empty list, never null.
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }

                return cookies;
            }
        });

        okHttpClient = builder.build();
    }

    public String postForStringWithToken(String url, String token,
            List<NameValuePair> pairs) throws Exception {
        Request httpPost = createHttpPostWithToken(url, token, pairs);

        Response response = executeHttpRequest(httpPost);
        // Only 200 counts as success; its body is read fully into a string, which also closes the
        // response.
        switch (response.code()) {
            case 200:
                return response.body().string();
            default:
                response.close();
                throw new Exception(response.body().toString());
        }
    }

    public InputStream postForInputStreamWithToken(String url, String token,
            List<NameValuePair> pairs) throws Exception {
        Request httpPost = createHttpPostWithToken(url, token, pairs);

        Response response = executeHttpRequest(httpPost);

        // On 200 the caller gets the live body stream and must close it to release the connection.
        switch (response.code()) {
            case 200:
                return response.body().byteStream();
            default:
                response.close();
                throw new Exception(response.body().toString());
        }
    }

    /**
     * 从给定的url得到文件，存到指定的本地目录，成功时返回true
     */
    public boolean getFileFromServerToDir(String url, String Dir)
            throws Exception {

        // Keeps the leading slash: for .../files/app.apk with Dir /sdcard/dl the target is
        // /sdcard/dl/app.apk, so Dir needs no trailing slash.
        String fileName = url.substring(url.lastIndexOf("/"), url.length());

        // Sent without a session cookie, so only cookies from the cookie jar go along.
        Request httpGet = createHttpGet(url, null);

        Response response = executeHttpRequest(httpGet);

        switch (response.code()) {
            case 200:

                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(new File(Dir + fileName));

                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    int data;
                    byte[] buffer = new byte[1024];

                    while ((data = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, data);
                    }

                    return true;

                } catch (ParseException e) {
                    // A ParseException is rethrown, while any other failure during the copy, such
                    // as a missing directory, yields false instead.
                    throw new Exception(e.getMessage());
                } catch (Exception e) {
                    return false;
                } finally {
                    // Each close step has its own try, so a failure in one still lets the others
                    // run.
                    try {
                        if (fos != null) {
                            fos.flush();
                        }
                    } catch (Exception e) {
                        // We do nothing.
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        // We do nothing.
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        // We do nothing.
                    }
                }

            default:
                response.close();
                throw new Exception(response.body().toString());
        }
    }

    public Request createHttpGet(String url, String sessionID) {
        Request.Builder builder = new Request.Builder();

        // The session ID is sent as a JSESSIONID cookie header only when it is non-empty.
        if (!TextUtils.isEmpty(sessionID)) {
            builder.header(COOKIE, SESSIONID + sessionID);
        }
        return builder.url(url).build();
    }

    public Response executeHttpRequest(Request request) throws IOException {

        Call call = okHttpClient.newCall(request);

        return call.execute();
    }

    public Request createHttpPostWithToken(String url, String token,
            List<NameValuePair> pairs) {

        FormBody.Builder builder = new FormBody.Builder();

        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                // FormBody refuses a null value: send it empty.
                builder.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }

        // Defaults are added only when no pair is named appver; if one is, devicetype and iversion
        // are not added either.
        boolean isHave = false;

        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                if (pair.getName().equals("appver")) {
                    isHave = true;
                    break;
                }
            }
        }

        if (!isHave) {
            builder.add("appver", "1.6.16");
            builder.add("devicetype", "android");
            // iversion is the version with its dots removed, so 1.6.16 gives 1616.
            builder.add("iversion",
                    "1.6.16".replace(".", ""));
        }

        RequestBody requestBody = builder.build();

        Request.Builder build = new Request.Builder();

        // A null or empty token means no Authorization header; otherwise the token is sent as the
        // raw header value.
        if (!TextUtils.isEmpty(token)) {
            build.addHeader("Authorization", token);
        }

        return build.url(url).post(requestBody).build();
    }

    public String getForStringWithToken(String url, String token,
            List<NameValuePair> pairs) throws Exception {

        Request httpGet = createHttpGetWithToken(url, token, pairs);
        Response response = executeHttpRequest(httpGet);
        // Any non-200 status throws, with the error body text as the message.
        switch (response.code()) {
            case 200:
                return response.body().string();
            default:
                throw new Exception(response.body().string());
        }
    }

    public InputStream getForInputStreamWithToken(String url, String token,
            List<NameValuePair> pairs) throws Exception {

        Request httpGet = createHttpGetWithToken(url, token, pairs);
        Response response = executeHttpRequest(httpGet);

        switch (response.code()) {
            case 200:
                // The stream follows the same rule as postForInputStreamWithToken: the caller
                // closes it.
                return response.body().byteStream();
            default:
                throw new Exception(response.body().string());
        }
    }

    public Request createHttpGetWithToken(String url, String token,
            List<NameValuePair> pairs) {

        Request.Builder builder = new Request.Builder();

        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }

        // Pairs are joined in list order as name=value, each followed by &.
        String str = "";

        if (pairs != null) {
            for (NameValuePair nameValuePair : pairs) {
                str = str + nameValuePair.getName() + "="
                        + nameValuePair.getValue() + "&";
            }
        }

        // With the single pair page=2 the query becomes page=2&&appver=1.6.16&devicetype=android
        // followed by BASE_QUERY; appver is appended even when a pair already supplies it.
        str = str + "&appver="
                + "1.6.16" + "&devicetype=android"
                + ConstantConfig.BASE_QUERY;

        return builder.url(url + "?" + str).build();
    }

    public String getFromCache(String url) {
        File cache = null;

        // If NetworkCache.init has not run, getInstance returns null and the resulting exception
        // is caught here, so the method returns null.
        try {
            cache = NetworkCache.getInstance().get(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cache == null || !cache.exists()) {
            return null;
        }

        InputStreamReader read = null;
        StringBuilder sb = null;
        try {
            sb = new StringBuilder();
            String readline = null;
            read = new InputStreamReader(new FileInputStream(cache));
            BufferedReader in = new BufferedReader(read);
            // 讀到沒有內容爲止
            while ((readline = in.readLine()) != null) {
                // Line breaks are dropped, because lines are appended with no separator.
                sb.append(readline);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 當結束讀取時
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A file that yields no text returns null, while a read error after some lines returns
        // what was read so far.
        if (sb == null || sb.length() <= 0) {
            return null;
        }

        return sb.toString();
    }

}
