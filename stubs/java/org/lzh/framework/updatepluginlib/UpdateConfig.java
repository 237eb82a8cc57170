// Stand-in for the org.lzh update plugin (not served by Maven Central): the app-wide settings of
// the update check (context, check URL, parser, callback).
package org.lzh.framework.updatepluginlib;

import android.content.Context;

import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public final class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();

    Context context;
    String url;
    UpdateParser parser;
    UpdateCheckCB checkCB;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public UpdateConfig url(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }
}
