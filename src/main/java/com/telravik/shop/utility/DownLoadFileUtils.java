/*
 * Downloads a file into a directory on a new background thread and reports the outcome through an
 * optional callback.
 */
package com.telravik.shop.utility;

import com.telravik.shop.http.HttpClientImp;

public class DownLoadFileUtils {

  /**
   * Callbacks run on the worker thread, so UI work inside them has to be posted to the main
   * thread.
   */
  public static void downLoadFile(final String url,final String baseDir,final FileDownLoadCallBack callback){
      new Thread(new Runnable() {
          @Override
          public void run() {
              try{
                  HttpClientImp.getInstance().getFileFromServerToDir(url,baseDir);
              }catch (Exception e){
                  if(callback!=null){
                      callback.onFailed();
                  }
                  return;
              }
              if(callback!=null){
                  callback.onSuccess();
              }

          }
      }).start();

  }
}
