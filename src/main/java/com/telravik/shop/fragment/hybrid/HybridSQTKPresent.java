/*
 * Adds one left menu item for the return and exchange process; clicking it opens a container page
 * whose url parameter carries an encoded hybrid link to that process page.
 */
package com.telravik.shop.fragment.hybrid;

import android.graphics.Color;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridSQTKPresent extends HybridNormalBackToolBarRightButtonPresent {
    @Override
    void initViews() {
        super.initViews();
        addLeftMenuItem(0,"退换货流程", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuItemClick() {
        // The whole inner link is passed through Uri.encode so it travels as the container's one
        // url parameter.
        Routers.open(context, "ylmg://container?url="+ Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url%26title=退换货流程%26urlParam=http://thh.shop.example/src/process.html?devicetype=Android"));
    }
}
