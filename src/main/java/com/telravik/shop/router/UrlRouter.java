package com.telravik.shop.router;

import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;

/**
 * 把 ylmg:// 路由放进 ContainerActivity 打开
 */
public class UrlRouter {

    public static void open(Context context, OpenActivityModel model) {
        Routers.open(context, "ylmg://container?url=" + Uri.encode(model.getUrl()));
    }
}
