/*
 * Static entry points for the app's network calls. The GET and form-POST methods check
 * connectivity and login, add the user id to the parameters, and hand BaseRequestImpl an
 * RbCallback that carries the result tag and target class through to the IRespondMsg. Bitmap
 * requests and cancellation go through BaseRequestImpl or HttpUtils directly, without those
 * checks.
 */
package com.telravik.shop.request;

import android.text.TextUtils;

import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.HttpUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.Map;

public class MyRequest {

    /**
     * get请求
     */
    public static void request(Object requestTag, String url, Map<String, String> params, IRespondMsg msg, Class<?> clz, boolean isLogin) {
        // Without an explicit tag, the result is marked -1.
        request(requestTag, -1, url, params, msg, clz, isLogin);
    }

    /**
     * post表单请求
     */
    public static void postRequest(Object requestTag, String url, Map<String, String> params, IRespondMsg msg, Class<?> clz, boolean isLogin) {
        postRequest(requestTag, -1, url, params, msg, clz, isLogin);
    }

    /**
     * get请求
     *
     * @param requestTag
     * @param rsTag      标记
     * @param url
     * @param params     请求的参数
     * @param msg        接口
     * @param clz        返回的JSON字符串需要转成的实体类型
     * @param isLogin    是否需要登录
     */
    public static void request(Object requestTag, int rsTag, String url, Map<String, String> params, IRespondMsg msg, Class<?> clz, boolean isLogin) {
        // With no connection the user sees a toast and the method returns; msg gets neither
        // success nor failure.
        if (!NetworkUtils.checkNetworkConnection(AppUtils.getApplication())) {
            OgowUtils.toastShort("请打开网络连接");
            return;
        }
        String uid = "";
        // With no stored id, a request that needs login is refused with a toast and no callback;
        // otherwise it goes out with an empty uid.
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            if (!isLogin) {
                uid = "";
            } else {
                OgowUtils.toastShort("请您先登录示例商城App");
                return;
            }
        } else {
            uid = PersonInfoHelper.getId();
        }
        // The caller's map is modified by adding uid; a null map sends no parameters and no uid.
        if (params != null)
            params.put("uid", uid);

        // rbTag and clz ride in the entity so RbCallback can parse the body into clz and the
        // listener can tell requests apart by tag.
        RbEntity entity = new RbEntity();
        entity.rbTag = rsTag;
        entity.clz = clz;
        BaseRequestImpl baseRequest = new BaseRequestImpl();
        baseRequest.request(requestTag, url, params, new RbCallback(msg, entity));
    }

    /**
     * post表单请求
     *
     * @param requestTag 标记
     * @param rsTag      标记
     * @param url
     * @param params     请求的参数
     * @param msg        接口
     * @param clz        返回的JSON字符串需要转成的实体类型
     * @param isLogin    是否需要登录
     */
    public static void postRequest(Object requestTag, int rsTag, String url, Map<String, String> params, IRespondMsg msg, Class<?> clz, boolean isLogin) {
        // Same connectivity, login and uid handling as the GET form, ending in a form POST.
        if (!NetworkUtils.checkNetworkConnection(AppUtils.getApplication())) {
            OgowUtils.toastShort("请打开网络连接");
            return;
        }
        String uid = "";
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            if (!isLogin) {
                uid = "";
            } else {
                OgowUtils.toastShort("请您先登录示例商城App");
                return;
            }
        } else {
            uid = PersonInfoHelper.getId();
        }

        if (params != null)
            params.put("uid", uid);

        RbEntity entity = new RbEntity();
        entity.rbTag = rsTag;
        entity.clz = clz;
        BaseRequestImpl baseRequest = new BaseRequestImpl();
        baseRequest.postRequest(requestTag, url, params, new RbCallback(msg, entity));
    }

    /**
     * 请求图片
     */
    public static void requestBitmap(Object requestTag, RbEntity entity, String url, IRespondMsg callback) {
        // No network or login check here, and no parameters; the supplied entity receives the
        // bitmap in RbBitmapCallback.
        BaseRequestImpl baseRequest = new BaseRequestImpl();
        baseRequest.request(requestTag, url, null, new RbBitmapCallback(callback, entity));
    }

    /**
     * 请求图片
     */
    public static void requestBitmap(Object tag, String url, BitmapCallback callback) {
        // An empty URL is skipped silently, and the callback is never invoked for it.
        if (!StringUtils.isEmpty(url)) {
            HttpUtils.requestBitmap(tag, url, callback);
        }
    }

    /**
     * 取消网络请求
     */
    public static void cancelRequest(Object tag) {
        // The tag is the requestTag given to the request methods above.
        HttpUtils.cancel(tag);
    }
}
