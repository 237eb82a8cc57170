/*
 * Success and failure hooks that DownLoadFileUtils calls from its worker thread.
 */
package com.telravik.shop.utility;

public interface FileDownLoadCallBack {


    abstract void onSuccess();

      abstract void onFailed();
}
