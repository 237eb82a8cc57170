// Stand-in for OkGo 2.x (not served by Maven Central): OkHttp's cookie jar, kept per host in
// SharedPreferences so cookies outlive the process; expired ones are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Unlike OkGo 2.x, where PersistentCookieStore implements OkGo's own CookieStore and reaches
 * OkHttp through CookieJarImpl, this stub is itself the CookieJar, and it keeps each host's
 * cookies as plain text lines rather than in OkGo's serialized form.
 */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> byHost = new HashMap<>();

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            HttpUrl url = HttpUrl.parse("http://" + e.getKey() + "/");
            if (url == null || !(e.getValue() instanceof String)) {
                continue;
            }
            for (String line : ((String) e.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    host(e.getKey()).put(key(cookie), cookie);
                }
            }
        }
    }

    private Map<String, Cookie> host(String host) {
        Map<String, Cookie> cookies = byHost.get(host);
        if (cookies == null) {
            cookies = new LinkedHashMap<>();
            byHost.put(host, cookies);
        }
        return cookies;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    private void persist(String host) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : host(host).values()) {
            lines.append(lines.length() > 0 ? "\n" : "").append(cookie);
        }
        prefs.edit().putString(host, lines.toString()).apply();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            host(url.host()).put(key(cookie), cookie);
        }
        persist(url.host());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Cookie>> host : byHost.entrySet()) {
            boolean expired = false;
            for (Iterator<Cookie> it = host.getValue().values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    expired = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (expired) {
                persist(host.getKey());
            }
        }
        return result;
    }
}
