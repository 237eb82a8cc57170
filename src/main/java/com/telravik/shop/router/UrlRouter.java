package com.telravik.shop.router;

import android.content.Context;
import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.BridgeInterface;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;
import com.telravik.shop.fragment.hybrid.model.OpenUrlModel;

/**
 * 把 ylmg:// 路由放进 ContainerActivity 打开
 */
public class UrlRouter {

    public static void open(Context context, OpenActivityModel model) {
        // The target URL is percent-encoded so its own ?, & and = stay inside the url parameter.
        Routers.open(context, "ylmg://container?url=" + Uri.encode(model.getUrl()));
    }

    /**
     * 在新的 H5 页面打开网址，返回时结果回到 bridgeInterface 所在的页面
     */
    public static void openForResult(Context context, OpenUrlModel model, BridgeInterface bridgeInterface, int requestCode) {
        // Title and URL are encoded the same way; requestCode is handed to the bridge unchanged.
        bridgeInterface.openUrlForResult(null, "ylmg://hybrid?type=hybrid_type_normal_back_url&title=" + Uri.encode(model.getTitle())
                + "&urlParam=" + Uri.encode(model.getUrl()), requestCode);
    }
}
