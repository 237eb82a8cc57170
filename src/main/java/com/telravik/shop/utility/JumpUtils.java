package com.telravik.shop.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;

import org.simple.eventbus.EventBus;

public class JumpUtils {
    /**
     * Sets SHOW_AD, posts tab 1, brings back MainTabActivity with the activities above it cleared,
     * then finishes the caller.
     */
    public static void jumpHomeCare(Activity mActivity){
        GlobelVariable.SHOW_AD = true;
        EventBus.getDefault().post("tag_selected_tag", 1);
        Intent i = new Intent(mActivity, MainTabActivity_.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
        mActivity.finish();
    }

    /**
     * Hands a link to the system (the browser) rather than loading it in the app's own WebView;
     * logs when nothing on the phone can open it.
     */
    public static void openInBrowser(Activity mActivity, String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            MyLog.e("JumpUtils", e.toString());
        }
    }
}
