// Stand-in for the org.lzh update plugin (not served by Maven Central): the outcome of a check, on
// the main thread.
package org.lzh.framework.updatepluginlib.callback;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateCheckCB {
    /** The parsed update has a higher versionCode than the installed app. */
    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);
}
