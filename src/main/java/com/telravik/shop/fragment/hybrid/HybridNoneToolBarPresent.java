/*
 * Reads the decoded urlParam and the title from a bundle; once a hybrid view is bound, it sets
 * that title and loads that url in the view. initBundle must come before bindHybridView, or
 * initViews works with null values.
 */
package com.telravik.shop.fragment.hybrid;

import android.net.Uri;
import android.os.Bundle;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridNoneToolBarPresent extends BaseHybridSwipRefreshEnablePresent {
    String url;
    String title;

    @Override
    public void initBundle(Bundle bundle) {
        url = Uri.decode(bundle.getString("urlParam"));
        title = bundle.getString("title");
    }

    @Override
    public void bindHybridView(BaseHybridView hybridView) {
        super.bindHybridView(hybridView);
        initViews();
    }

    void initViews(){
        hybridView.setTitle(title);
        hybridView.loadUrl(url);
    }

}
