// Stand-in for the org.lzh update plugin (not served by Maven Central): check() GETs the URL of
// UpdateConfig, parses the body with its parser and tells its callback whether the answer names a
// newer versionCode than the installed one. Downloading and installing are not done.
package org.lzh.framework.updatepluginlib;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * check reads the UpdateConfig singleton and fails early if the context, url or parser is missing,
 * then requests the url on OkHttp's background thread; every outcome, errors included, goes
 * through answer, which posts one callback to the main looper and drops it when no callback is
 * set.
 */
public final class UpdateBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private UpdateBuilder() {
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check() {
        UpdateConfig config = UpdateConfig.getConfig();
        final UpdateCheckCB cb = config.checkCB;
        final UpdateParser parser = config.parser;
        if (config.url == null || parser == null || config.context == null) {
            answer(cb, null, new IllegalStateException("UpdateConfig has no context, url or parser"));
            return;
        }
        final int installed;
        try {
            installed = config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            answer(cb, null, e);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(config.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(cb, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Update update = parser.parse(response.body().string());
                    answer(cb, update != null && update.getVersionCode() > installed ? update : null, null);
                } catch (Exception e) {
                    answer(cb, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answer(final UpdateCheckCB cb, final Update update, final Throwable error) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onCheckError(error);
                } else if (update != null) {
                    cb.hasUpdate(update);
                } else {
                    cb.noUpdate();
                }
            }
        });
    }
}
