package com.telravik.shop.utility.hotfix;

/**
 * Update info holding the patch file md5sum string and the target stub version.
 */
public class PatchUpdateInfo {
    // the md5 sum of the patch file
    public String newPatchMd5;

    // the stub version this patch file is meant for
    public int targetVersion;

    /**
     * Both values are stored as given; the md5 string is not checked for format or null.
     */
    public PatchUpdateInfo(String newPatchMd5, int targetVersion) {
        this.newPatchMd5 = newPatchMd5;
        this.targetVersion = targetVersion;
    }

    // for apk mock update
    public static PatchUpdateInfo mock = new PatchUpdateInfo("aadfasdfasdfasdfasdfasdf", 1);
}
