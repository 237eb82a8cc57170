/*
 * Presenter that adds a back arrow to the toolbar after the parent's initViews and pops the hybrid
 * view when the arrow is tapped.
 */
package com.telravik.shop.fragment.hybrid;

import android.view.View;

import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;

/**
 * 普通标题栏，左侧返回键关闭当前页面
 */
@EBean
public class HybridNormalBackToolBarPresent extends HybridNormalToolBarPresent {

    @Override
    void initViews() {
        // Running the parent's setup first ensures toolbar is ready before its icon and listener
        // change.
        super.initViews();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hybridView.pop();
            }
        });
    }
}
