/*
 * Adds launch helpers to ZXingActivity. onCreate runs an empty init_ before the parent's onCreate.
 * The static intent methods return an IntentBuilder_ with no extra setters, so its intent only
 * names this class. That builder starts the scanner from a support Fragment, a framework Fragment,
 * an Activity or any other Context.
 */
package com.telravik.shop.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ZXingActivity_
    extends ZXingActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has nothing to inject, so the parent's onCreate gets the same state it would get
        // without it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static ZXingActivity_.IntentBuilder_ intent(Context context) {
        return new ZXingActivity_.IntentBuilder_(context);
    }

    public static ZXingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZXingActivity_.IntentBuilder_(fragment);
    }

    public static ZXingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZXingActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZXingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ZXingActivity_.class);
        }

        /**
         * The fragment's host activity serves as the context for building the intent, and the
         * fragment is kept so that the scan result returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZXingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZXingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
