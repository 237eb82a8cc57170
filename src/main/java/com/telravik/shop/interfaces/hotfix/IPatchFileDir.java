/*
 * Locates patch jar storage: the current patch file, its directory and its file name.
 */
package com.telravik.shop.interfaces.hotfix;

import java.io.File;

/**
 * patch包存放目录访问接口
 */
public interface IPatchFileDir {

    File getCurrentPatchJar();
    /**
     * @return patch包存放目录
     */
    File getPatchJarDir();


    /**
     * @return patch包文件名
     */
    String getPatchFileName();
}
