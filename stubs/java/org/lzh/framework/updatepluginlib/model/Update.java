// Stand-in for the org.lzh update plugin (not served by Maven Central): what the app's parser reads
// from the update check answer.
package org.lzh.framework.updatepluginlib.model;

/**
 * UpdateBuilder.check compares getVersionCode with the installed versionCode; the other fields
 * only travel to the callback.
 */
public class Update {
    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;
    private boolean forced;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
