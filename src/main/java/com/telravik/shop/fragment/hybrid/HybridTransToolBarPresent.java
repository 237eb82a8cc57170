/*
 * Sets up the transparent toolbar for hybrid pages. It fetches the trans toolbar from the hybrid
 * view and shows it with a back arrow that pops the view. It then feeds the toolbar the page's
 * vertical scroll, measured against a maximum offset of 200.
 */
package com.telravik.shop.fragment.hybrid;

import android.graphics.Color;
import android.view.View;

import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;

import zhan.transparent.widget.TransparentToolBar;

@EBean
public class HybridTransToolBarPresent extends HybridNoneToolBarPresent {
    /**
     * Set in initViews; subclasses read it after calling super.initViews.
     */
    TransparentToolBar transToolbar;
    @Override
    void initViews() {
        transToolbar = (TransparentToolBar) hybridView.getToolBar("hybrid_toolbar_type_trans");
        transToolbar.setVisibility(View.VISIBLE);
        transToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        transToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hybridView.pop();
            }
        });
        transToolbar.setMaxOffset(200.0F);
        transToolbar.setColorToBackGround(Color.parseColor("#fcfcfc"));
        // Called last, so transToolbar is ready before any parent setup runs.
        super.initViews();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offset t is passed on to the toolbar.
        transToolbar.updateTop(t);
    }

}
