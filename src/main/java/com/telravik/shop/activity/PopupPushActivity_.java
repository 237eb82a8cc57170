/*
 * Feeds a PushModel into PopupPushActivity. Before the parent's onCreate runs, the Serializable
 * extra "pushModel" is copied into the inherited pushModel field, and it is copied again whenever
 * setIntent is called. The static intent methods return an IntentBuilder_ that writes the model
 * under the same key. It starts the activity from a support Fragment, a framework Fragment, an
 * Activity or any other Context, in that order of preference.
 */
package com.telravik.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.telravik.shop.push.model.PushModel;

import java.io.Serializable;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class PopupPushActivity_
    extends PopupPushActivity
{

    /**
     * Shared by the builder's pushModel setter and injectExtras_.
     */
    public final static String PUSH_MODEL_EXTRA = "pushModel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No layout: the extra is read before the parent's onCreate routes the message.
        init_(savedInstanceState);
        // pushModel is already set when the parent's onCreate runs, because init_ comes first.
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    public static PopupPushActivity_.IntentBuilder_ intent(Context context) {
        return new PopupPushActivity_.IntentBuilder_(context);
    }

    public static PopupPushActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PopupPushActivity_.IntentBuilder_(fragment);
    }

    public static PopupPushActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PopupPushActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // If the intent has no extras or no "pushModel" key, the field keeps its earlier value.
        if (extras_!= null) {
            if (extras_.containsKey(PUSH_MODEL_EXTRA)) {
                // An extra under this key that is not a PushModel fails here with
                // ClassCastException.
                pushModel = ((PushModel) extras_.getSerializable(PUSH_MODEL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The parent is updated before injection, because injectExtras_ reads getIntent().
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PopupPushActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PopupPushActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PopupPushActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PopupPushActivity_.class);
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

        public PopupPushActivity_.IntentBuilder_ pushModel(PushModel pushModel) {
            // Casting to Serializable selects the Serializable overload of extra. A PushModel that
            // does not implement Serializable would throw ClassCastException here.
            return super.extra(PUSH_MODEL_EXTRA, ((Serializable) pushModel));
        }

    }

}
