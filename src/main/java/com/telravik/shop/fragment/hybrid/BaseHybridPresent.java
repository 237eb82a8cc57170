/*
 * Presenter contract for hybrid web screens, typed to BaseHybridView, adding callbacks for script
 * loading, resume and activity results.
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;

import com.telravik.shop.interfaces.BasePresent;

public interface BaseHybridPresent extends BasePresent<BaseHybridView> {
    void loadScriptSuccess();
    void onResume();
    void onActivityResult(int requestCode, int resultCode, Bundle data);
}
