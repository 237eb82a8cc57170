/*
 * Compares a version string from the server with the one saved in preferences and, when they
 * differ, downloads the stored patch URL into the app's private files directory. updatePatchJar
 * runs its checks on the caller's thread and hands the network work to a new thread, which calls
 * download to stream the HTTP body to disk. Only when download reports success is the new version
 * written back, so a failed attempt is retried on the next call with the same version.
 */
package com.telravik.shop.utility.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.OGGWApplication_;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 补丁包更新：服务端给出的版本与已下载的版本（"JarVersion"）不同时，把 "JarDownURL" 指向的补丁包
 * 下载到 files/patch/patch.jar，成功后记下新版本号。本构建只下载，不加载补丁。
 */
public class HotFixManger {

    private static final String PATCH_DIR = "patch";
    private static final String PATCH_FILE = "patch.jar";

    public static void updatePatchJar(final String versionCode) {
        final Context context = OGGWApplication_.getInstance();
        // An empty version, or one equal to the saved "JarVersion", ends the call with nothing to
        // do.
        if (TextUtils.isEmpty(versionCode) || versionCode.equals(PreferencesUtils.getString(context, "JarVersion"))) {
            return;
        }
        final String url = PreferencesUtils.getString(context, "JarDownURL");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // OkHttp's execute blocks, so the download runs on its own thread and updatePatchJar
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (download(url, new File(new File(context.getFilesDir(), PATCH_DIR), PATCH_FILE))) {
                    PreferencesUtils.putString(context, "JarVersion", versionCode);
                }
            }
        }).start();
    }

    private static boolean download(String url, File target) {
        File dir = target.getParentFile();
        // A missing directory that cannot be created makes the download fail before any request is
        // sent.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            // A new OkHttpClient is built for each call and the request is sent synchronously.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A non-2xx status or a missing body counts as failure, so the saved version stays
                // unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
                return true;
            } finally {
                // Closing the response releases its connection on every path, including the early
                // false return.
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
