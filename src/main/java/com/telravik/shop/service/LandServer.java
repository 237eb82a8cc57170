/*
 * Sends requests through the shared HttpClientImp instance after adding the same client fields to
 * each: app version, device type "android", a shortened version under "iversion", and the user id
 * when one is stored. Text replies come back as strings and image replies as decoded bitmaps. Any
 * failure in a request is swallowed, so callers get the fixed failure text "网络连接失败" or a null
 * bitmap instead of an exception.
 */
package com.telravik.shop.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixririx.libs.utils.AppUtils;
import com.telravik.shop.OGGWApplication;
import com.telravik.shop.http.HttpClientImp;
import com.telravik.shop.utility.StringUtils;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LandServer {

    /**
     * params must be a mutable list and is changed in place. appver, devicetype and iversion are
     * appended on every call, so passing the same list twice adds them twice.
     */
    public String doPost(String urlPath, List<NameValuePair> params, Context mContext) {

        NameValuePair appverValuePair = new BasicNameValuePair("appver", AppUtils.getVersionName(mContext));
        NameValuePair devicetypeValuePair = new BasicNameValuePair("devicetype", "android");
        NameValuePair uidValuePair = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        params.add(appverValuePair);
        params.add(devicetypeValuePair);

        String code = AppUtils.getVersionName(mContext);
        String codeStr = StringUtils.GetDeleteShort(code);

        NameValuePair iversionValuePair = new BasicNameValuePair("iversion", codeStr);
        params.add(iversionValuePair);
        // With no stored user id, no uid field is sent.
        if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {

            // 调用方已带 uid 时不重复添加
            boolean isHave = false;
            for (NameValuePair pair : params) {
                if (pair.getName().equals("uid")) {
                    isHave = true;
                    break;
                }
            }

            if (!isHave) {
                params.add(uidValuePair);
            }

        }
        String result = "网络连接失败";
        try {
            // On any exception, result keeps the failure text, which is not JSON; in PayCommonImpl
            // this text fails JSON parsing and becomes a payment failure.
            result = HttpClientImp.getInstance().postForStringWithToken(urlPath, null, params);
        } catch (Exception e) {
        }
        return result;

    }

    public String doGet(String url) {

        String version = AppUtils.getVersionName(OGGWApplication.getApplication().getApplicationContext());
        String devicetype = "android";
        String uid = PersonInfoHelper.getId();
        String codeStr = StringUtils.GetDeleteShort(version);

        String urlPath = "";

        if (!TextUtils.isEmpty(PersonInfoHelper.getId())) {
            // Fields are joined with "&", so url must already contain a query string. For example,
            // "list?page=1" becomes "list?page=1&appver=…&devicetype=android&uid=…&iversion=…".
            urlPath = url + "&appver=" + version + "&devicetype=" + devicetype + "&uid=" + uid + "&iversion=" + codeStr;
        } else {
            urlPath = url + "&appver=" + version + "&devicetype=" + devicetype + "&iversion=" + codeStr;
        }


        String result = "网络连接失败";
        try {
            result = HttpClientImp.getInstance().getForStringWithToken(urlPath, null, null);
        } catch (Exception e) {
        }

        return result;
    }

    public Bitmap post4Bitmap(String urlPath) {
        InputStream is = null;
        Bitmap bmp = null;

        try {
            is = HttpClientImp.getInstance().postForInputStreamWithToken(urlPath, null, null);
            // decodeStream returns null when the bytes are not an image, and the stream is closed
            // in finally whether or not decoding succeeded.
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return bmp;
    }

    public Bitmap get4Bitmap(String urlPath) {
        InputStream is = null;
        Bitmap bmp = null;

        try {
            is = HttpClientImp.getInstance().getForInputStreamWithToken(urlPath, null, null);
            // Same as post4Bitmap but through a GET; errors in the request, decoding or closing
            // all end in either the decoded bitmap or null.
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return bmp;
    }
}
