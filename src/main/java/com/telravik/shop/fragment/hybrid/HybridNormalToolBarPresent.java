/*
 * Before the parent sets the title and loads the url, fetches the normal toolbar from the hybrid
 * view, makes it visible and keeps it in toolbar.
 */
package com.telravik.shop.fragment.hybrid;

import android.support.v7.widget.Toolbar;
import android.view.View;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNormalToolBarPresent extends HybridNoneToolBarPresent {

    Toolbar toolbar;

    @Override
    void initViews() {
        toolbar = hybridView.getToolBar("hybrid_toolbar_type_normal");
        toolbar.setVisibility(View.VISIBLE);
        super.initViews();
    }

}
