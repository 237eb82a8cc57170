package com.telravik.shop.utility;

import android.app.Activity;
import android.content.Intent;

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
}
