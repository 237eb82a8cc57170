/*
 * Asks the server whether a patch jar is available, starting as soon as an instance is built. The
 * request carries a version code, the package versionName and the channel from AnalyticsConfig.
 * The version code is the stored JarVersion when non-empty, else the installed package's
 * versionCode. It is posted to the update_jar endpoint on a worker thread, and the reply returns
 * through a Handler on the creating thread. When the reply's code is 1, the data object is mapped
 * with Gson, its file URL is stored as JarDownURL and its version code is handed to
 * HotFixManger.updatePatchJar.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixririx.libs.utils.PreferencesUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.utility.hotfix.HotFixManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateJarUtils {

    private NameValuePair channel, versionName, versionCode;
    private List<NameValuePair> update_list;
    private Context mContext;

    public UpdateJarUtils(Context c) {
        mContext = c;
        updateJar(c);
    }
    /***
     * 检查补丁包更新
     */
    public void updateJar(final Context c) {
        // Empty defaults: if the package lookup throws, all three stay empty and the request is
        // still sent with blank values.
        String versioncode="";
        String versionname="";
        String cname="";
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            String jarVersion=PreferencesUtils.getString(c, "JarVersion");
            // A missing preference is treated like an empty one, so the first check sends the
            // installed versionCode, e.g. "12".
            if (jarVersion==null){
                jarVersion="";
            }
            if (jarVersion.equals("")){
                versioncode = String.valueOf(pi.versionCode);
            }else {
                versioncode=PreferencesUtils.getString(c, "JarVersion");
            }
            versionname = pi.versionName;
            cname= AnalyticsConfig.getChannel(c);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final List<NameValuePair> update_list = new ArrayList<>();
        NameValuePair versionCodePair = new BasicNameValuePair("versionCode", versioncode);
        NameValuePair versionNamePair = new BasicNameValuePair("versionName", versionname);
        NameValuePair channelPair = new BasicNameValuePair("channel", cname);
        update_list.add(versionCodePair);
        update_list.add(versionNamePair);
        update_list.add(channelPair);
        final Handler handlerJar = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("str///:" + str);
                try {
                    InfoJar infoJar;
                    JSONObject jsonObject = new JSONObject(str);
                    // optInt gives 0 when code is missing or not a number, so only an explicit 1
                    // is acted on.
                    if(jsonObject.optInt("code") == 1){
                        // getString throws when data is missing; the catch below then skips the
                        // update.
                        String data = jsonObject.getString("data");
                        JSONObject dataList = new JSONObject(data);
                        if (dataList!=null){
                            Gson gson = new GsonBuilder().create();
                            // Gson fills InfoJar by field name, so reply keys must match names
                            // such as versionFile and versionCode; absent keys stay null.
                            infoJar = gson.fromJson(dataList.toString(), InfoJar.class);
                            // Written before updatePatchJar is called, so the stored URL is in
                            // place by the time that call runs.
                            PreferencesUtils.putString(c, "JarDownURL",infoJar.getVersionFile());
                            HotFixManger.updatePatchJar(infoJar.getVersionCode());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The post runs off the calling thread; its string result reaches handlerJar as msg.obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer land = new LandServer();
                String url = GlobelVariable.App_url + "update_jar";
                String str = land.doPost(url, update_list, c);
                Message msg = new Message();
                msg.obj = str;
                handlerJar.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shape of the reply's data object; field names are the JSON keys, so renaming a field breaks
     * the mapping.
     */
    private class InfoJar {
        private String versionId;
        private String versionCode;
        private String channel;
        private String versionFile;
        private String state;
        private String addtime;

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getVersionFile() {
            return versionFile;
        }

        public void setVersionFile(String versionFile) {
            this.versionFile = versionFile;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
