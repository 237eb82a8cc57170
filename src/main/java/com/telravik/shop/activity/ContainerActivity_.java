/*
 * Adds extra handling and view callbacks to ContainerActivity. The "url" and "requestCode" extras
 * are copied into the inherited fields before the parent's onCreate runs, and again whenever
 * setIntent is called. initViews runs each time a content view is set. While the parent's onCreate
 * runs, onCreate installs this activity's own OnViewChangedNotifier, so the listener registered in
 * init_ attaches to it, and then restores the previous notifier. The static intent methods return
 * an IntentBuilder_ that writes the same extra keys and starts the activity from a Context, a
 * framework Fragment or a support Fragment.
 */
package com.telravik.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the activity with the ActivityRouter library under the route name "container".
 */
@Router("container")
public final class ContainerActivity_
    extends ContainerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key and REQUEST_CODE_EXTRA are shared by the builder's setters and injectExtras_, so a
     * value written by one is read back by the other.
     */
    public final static String URL_EXTRA = "url";
    public final static String REQUEST_CODE_EXTRA = "requestCode";
    /**
     * Holds the listeners registered while it is the current notifier; every setContentView
     * overload calls notifyViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, and
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this swap must come before init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered later by other objects from
        // attaching to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which runs initViews once R.id.container exists.
        setContentView(R.layout.activity_container);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so the parent already sees url and
        // requestCode when its onCreate runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the parent installs the view, so onViewChanged and
        // initViews find the new hierarchy; each later call to setContentView runs initViews
        // again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContainerActivity_.IntentBuilder_ intent(Context context) {
        return new ContainerActivity_.IntentBuilder_(context);
    }

    public static ContainerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContainerActivity_.IntentBuilder_(fragment);
    }

    public static ContainerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ContainerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    /**
     * A field changes only when its key is present, so a missing requestCode keeps -1.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, both fields keep the values they already had.
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(REQUEST_CODE_EXTRA)) {
                requestCode = extras_.getInt(REQUEST_CODE_EXTRA);
            }
        }
    }

    /**
     * onNewIntent calls setIntent, so url and requestCode follow the new intent before it reads them.
     */
    @Override
    public void setIntent(Intent newIntent) {
        // The parent is updated first, because injectExtras_ reads getIntent().
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only one constructor runs, so at most one of the two fragment fields is set, and that
     * decides where startForResult launches from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContainerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContainerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent, and the
            // fragment itself is kept so that the result returns to it.
            super(fragment.getActivity(), ContainerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContainerActivity_.class);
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
            // The starter wraps the same context, so the caller can chain further calls after the
            // launch.
            return new PostActivityStarter(context);
        }

        public ContainerActivity_.IntentBuilder_ url(String url) {
            // extra returns this builder, so the setters chain.
            return super.extra(URL_EXTRA, url);
        }

        public ContainerActivity_.IntentBuilder_ requestCode(int requestCode) {
            // The value is stored as an int, which matches the getInt read in injectExtras_.
            return super.extra(REQUEST_CODE_EXTRA, requestCode);
        }

    }

}
