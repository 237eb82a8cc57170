/*
 * Runs HTTP calls through HttpClientImp on a shared pool of five low-priority threads and reports
 * each outcome through HttpReturn.onPostToGetToken with a status code. The code is 0 with the
 * result on success, 10001 for IllegalArgumentException and 10000 for any other exception. Every
 * public request method submits a Runnable and returns at once, so callbacks arrive on a pool
 * thread, not the caller's. Some methods parse the body with Gson into NetworkBean types. One
 * overload saves the body under a cache key and, on failure, replies with cached text escaped by
 * string2Json.
 */
package com.telravik.shop.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telravik.shop.bean.Type;
import com.telravik.shop.utility.MyLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求封装类
 */

public class WebWrapper {

    /**
     * At most five requests run at once; later submissions wait in the fixed pool's unbounded
     * queue.
     */
    private static final int MAX_THREADS = 5;

    /**
     * All request methods share this static pool for the life of the class.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(MAX_THREADS,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Priority 4 is one below Thread.NORM_PRIORITY, so request threads rank below
                    // normal threads such as the UI thread wherever the scheduler honours
                    // priorities.
                    thread.setPriority(4);
                    return thread;
                }
            });

    /**
     * Sends version and type=android to HttpUrls.update_html with a null token, then delivers the
     * UpdateBean parsed from the body; for example ver 12 is sent as version=12.
     */
    public static void postToGetUpdateUrl(int ver, final HttpReturn cb) {

        NameValuePair version = new BasicNameValuePair("version", ver + "");
        NameValuePair type = new BasicNameValuePair("type", "android");
        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(version);
        nameValuePairs.add(type);

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String string = HttpClientImp.getInstance().postForStringWithToken(HttpUrls.update_html, null, nameValuePairs);
                    // Malformed JSON makes Gson throw JsonSyntaxException, which is not an
                    // IllegalArgumentException and so reports 10000; an empty body parses to null
                    // and is still delivered with code 0.
                    NetworkBean.UpdateBean bean = new Gson().fromJson(string, new TypeToken<NetworkBean.UpdateBean>() {
                    }.getType());
                    cb.onPostToGetToken(0, bean);
                } catch (Exception e) {
                    // The same mapping recurs in every method: IllegalArgumentException gives
                    // 10001, anything else gives 10000, both with null data.
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, null);
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, null);
                    }
                }
            }
        });
    }

    /**
     * @param cb 异步回调类
     */
    public static void getStringForUrlAndParams(final String url, final String token,
                                                final List<NameValuePair> nameValuePairs, final HttpReturn cb) {

        // GET variant that hands the raw body string to the callback without parsing.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String string = HttpClientImp.getInstance().getForStringWithToken(url, token, nameValuePairs);
                    cb.onPostToGetToken(0,string);
                } catch (Exception e) {
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, null);
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, null);
                    }
                }
            }
        });
    }

    /**
     *
     * @param cb 异步回调类
     * @param cacheKey 缓存key 如果为空，则不做缓存处理
     */
    public static void postStringForUrlAndParams(final String url, final String token, final List<NameValuePair> nameValuePairs, final HttpReturn cb, final String cacheKey) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String string = HttpClientImp.getInstance().postForStringWithToken(url, token, nameValuePairs);

                    // A null cacheKey skips saving; otherwise the body is stored before the
                    // callback fires, so a later failure for the same key can reply from it. A
                    // null body throws NullPointerException here and takes the failure path.
                    if(cacheKey != null){
                        // getBytes uses the platform default charset.
                        NetworkCache.getInstance().save(cacheKey, new ByteArrayInputStream(string.getBytes()));
                        MyLog.e(url, "save successfully!");
                    }
                    cb.onPostToGetToken(0, string);
                } catch (Exception e) {
                    // Failure data is the cached text run through string2Json, so callers receive
                    // escaped text such as {\"a\":1} rather than raw JSON, and must check the code
                    // even when data is non-null.
                    String string = HttpClientImp.getInstance().getFromCache(cacheKey);
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, string2Json(string));
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, string2Json(string));
                    }
                }
            }
        });
    }

    /**
     * post类型请求
     */
    public static void postStringForUrlAndParams(final String url, final String token, final List<NameValuePair> nameValuePairs, final HttpReturn cb) {
        // Same request without caching; failures deliver null.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    String string = HttpClientImp.getInstance().postForStringWithToken(url, token, nameValuePairs);

                    cb.onPostToGetToken(0, string);
                } catch (Exception e) {
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, null);
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, null);
                    }
                }
            }
        });
    }
    /**
     * post类型请求
     */
    public static void postStringForUrlAndParamsNo(final String url, final String token, final List<NameValuePair> nameValuePairs, final HttpReturn cb) {
        // Same behaviour as the uncached postStringForUrlAndParams overload.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    String string = HttpClientImp.getInstance().postForStringWithToken(url, token, nameValuePairs);

                    cb.onPostToGetToken(0, string);
                }
                catch (Exception e) {
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, null);
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, null);
                    }
                }
            }
        });
    }

    /**
     * 获取分类列表
     */
    public static void postForClassify(final String url, final String token, final HttpReturn cb) {

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    // Posts an empty parameter list with the given token.
                    String string = HttpClientImp.getInstance().postForStringWithToken(url, token, nameValuePairs);
                    NetworkBean.TypeMsg msg = new Gson().fromJson(string, new TypeToken<NetworkBean.TypeMsg>() {
                    }.getType());
                    List<Type> listType = new ArrayList<Type>();
                    // A missing or empty list still reports code 0 with an empty list; a null msg
                    // from an empty body throws and reports 10000.
                    if (msg.list != null && msg.list.length > 0) {
                        for (NetworkBean.TypeBean type : msg.list) {
                            Type t = new Type(type);
                            listType.add(t);
                        }
                    }
                    cb.onPostToGetToken(0, listType);
                } catch (Exception e) {
                    if (e instanceof IllegalArgumentException) {
                        e.printStackTrace();
                        cb.onPostToGetToken(10001, null);
                    } else {
                        e.printStackTrace();
                        cb.onPostToGetToken(10000, null);
                    }
                }
            }
        });
    }

    /**
     * Prefixes each double quote, backslash, forward slash and single quote with a backslash and
     * copies every other character unchanged; null returns null. For example a/b"c becomes
     * a\/b\"c.
     */
    public static String string2Json(String s) {

        if(s == null){
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\'':
                    sb.append("\\\'");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
