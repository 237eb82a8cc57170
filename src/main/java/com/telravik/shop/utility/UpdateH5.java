/*
 * Checks the server for a newer H5 web bundle and installs it file by file. On construction, when
 * the device is online, it posts the stored H5 version to the update endpoint on a worker thread.
 * The reply comes back through a Handler, and a non-empty version with a list of URLs starts
 * downLoadFile. Each file is fetched only after the previous one succeeds, tracked by the shared
 * fileIndex. The new version is saved only once the whole list is done.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixririx.libs.utils.JSONUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateH5 {
    private String url_update = GlobelVariable.App_url + "update";
    List<NameValuePair> update_list;
    NameValuePair type;
    NameValuePair editionNum;
    Context mContext;

    /**
     * Version from the last reply; saved as H5Version only when every file in downList has
     * succeeded.
     */
    private String currentversion;//当前的版本号
    List<String> downList ;//下载文件的列表
    int fileIndex = 0;



    public UpdateH5(Context c) {
        mContext=c;
        DownLoad();
    }


    //访问接口判断H5是否有更新
    public void DownLoad() {
        if (NetworkUtils.checkNetworkConnection(mContext)) {
            PersonInfoHelper.getTicket();
            String version = getVersionCode(mContext);
            update_list = new ArrayList<NameValuePair>();
            editionNum = new BasicNameValuePair("version", version);
            type = new BasicNameValuePair("type", "android");
            update_list.add(editionNum);
            update_list.add(type);
            interactive(url_update, update_list);
        }
    }

    /***
     * 下载文件
     */
    private void downLoadFile(final List<String> downList) {

        // Reached after the last success, or at once for an empty list: with two URLs, the third
        // call sees 2 >= 2 and saves currentversion.
        if(fileIndex>=downList.size()){
            //更新版本号
            PreferencesUtils.putString(mContext, "H5Version", currentversion);
        } else {

            String url=downList.get(fileIndex);

            // Text after the last slash, e.g. ".../h5/app.zip" gives "app.zip"; with no slash
            // lastIndexOf is -1, so the whole URL is used.
            final String filename=url.substring(url.lastIndexOf('/') + 1);

            final Uri resource = Uri.parse(encodeGB(url));

            final String downloaddir=GlobelVariable.WEB_BASE_PATH+"update";
            File filePath=new File(GlobelVariable.WEB_BASE_PATH);
            if (!filePath.exists()){
                filePath.mkdirs();
            }
            final File file=new File(downloaddir);
            if (!file.exists()){
                file.mkdirs();
            }
            //开启下载H5文件

            DownLoadFileUtils.downLoadFile(resource.toString(),file.getAbsolutePath(),new FileDownLoadCallBack() {
                            @Override
                            public void onSuccess() {
                                // Archives are unpacked over the web base path and then removed;
                                // any other file is just deleted after download.
                                if(resource.toString().endsWith(".zip")){
                                    try{
                                        String zipFileName=file.getAbsolutePath()+"/"+filename;
                                        String outPath=GlobelVariable.WEB_BASE_PATH;
                                        //系统解压
                                        ZIPUtility.UnZipFolder(zipFileName,outPath);

                                        //删除压缩包
                                        FileUtil.deleteDir(new File(file.getAbsolutePath()+"/"+filename));
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                        // Returning before fileIndex++ ends the chain, so later
                                        // files are skipped and the new version is not saved.
                                        return;
                                    }

                                }else{
                                    //删除下载的文件
                                    FileUtil.deleteDir(new File(downloaddir+"/"+filename));
                                }
                                fileIndex++;
                                downLoadFile(downList);
                            }

                            @Override
                            public void onFailed() {
                                // Only logs: the chain stops and H5Version keeps its old value.
                                Log.e("","downloadH5fasle");
                            }
                        });
        }
    }

    //编码特殊字体解决方式
    public String encodeGB(String string) {
        //utf-8转换为gb2312
        String[] split = string.split("/");

        // Starts at 1 so split[0], the scheme part such as "http:", stays raw and serves as the
        // accumulator; each later segment is GB2312 percent-encoded and appended after a slash, or
        // appended as is if encoding throws.
        for ( int i = 1; i < split.length; i++ ) {
            try {
                split[i] = URLEncoder.encode(split[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }

        split[0] = split[0].replaceAll("\\+", "%20");//处理空格

        return split[0];
    }

    /**
     * 获取当前H5的版本号
     */
    public  String getVersionCode(Context context) {
        // Uses the built-in VERSION_H5 while the H5Version preference is null or empty, e.g.
        // before any update has completed.
        String H5Version=PreferencesUtils.getString(context, "H5Version");
        if(TextUtils.isEmpty(H5Version)){
            H5Version=GlobelVariable.VERSION_H5;
        }
        return H5Version;
    }

    /**
     * 请求更新接口并处理返回的数据
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        // Handler() binds to the looper of the creating thread, so the reply is parsed and
        // downloads start there, not on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("str///:" + str);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    jsonObject.getString("data");
                    String version = jsonObject.getString("version");
                    // With an empty version nothing changes; with a null data list the version is
                    // recorded but no download starts.
                    if (!TextUtils.isEmpty(version)) {
                        currentversion=version;
                        downList = JSONUtils.getStringList(jsonObject, "data", null);
                        if (downList != null) {
                            downLoadFile(downList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer land = new LandServer();
                String str = land.doPost(url, list, mContext);
                Message msg = new Message();
                msg.obj = str;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Update h5 download url
     */
    class info {

        public String name;
        public String url;

        info(String name, String url) {

            this.name = name;
            this.url = url;
        }
    }
}
