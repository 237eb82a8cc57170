/*
 * Adds one left menu item in the given color; clicking it opens a container page whose url
 * parameter carries an encoded link to a profit detail page requested with pt=app.
 */
package com.telravik.shop.fragment.hybrid;

import android.graphics.Color;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridWDSYPresent extends HybridNormalBackToolBarRightButtonPresent {
    @Override
    void initViews() {
        super.initViews();
        addLeftMenuItem(0,"明细", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuItemClick() {
        // Encoding keeps the inner link's separators, including its ?pt=app query, inside the
        // container's url parameter.
        Routers.open(context, "ylmg://container?url="+Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=明细&urlParam=http://www.shop.example/jds/myProfitDetail?pt=app"));
    }
}
