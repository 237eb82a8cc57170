/*
 * Adds one left menu item to the toolbar; clicking it opens a container page whose url parameter
 * carries an encoded hybrid link to a profit detail page.
 */
package com.telravik.shop.fragment.hybrid;

import android.graphics.Color;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridSHTXPresent extends HybridNormalBackToolBarRightButtonPresent {
    @Override
    void initViews() {
        super.initViews();
        addLeftMenuItem(0,"明细", Color.parseColor("#FF5578"));
    }

    @Override
    void onLeftMenuItemClick() {
        // Uri.encode keeps the inner link's separators inside the single url parameter of the
        // container route.
        Routers.open(context, "ylmg://container?url="+Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=明细&urlParam=http://www.shop.example/seller/myProfitDetail"));
    }
}
