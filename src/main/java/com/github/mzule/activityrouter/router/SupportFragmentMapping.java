/*
 * Routes a URL to a SupportFragment from the Fragmentation library. Every entry point creates a
 * fresh instance of toClass with getNewInstance and sets the arguments that parseExtras reads from
 * the URI. It then hands the instance to the caller to start, start for a result, place as root in
 * a container, replace, or start while popping the caller. The Context-based variants accept only
 * a SupportActivity and throw IllegalArgumentException for anything else. The fragment-based
 * variants call the given SupportFragment directly.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class SupportFragmentMapping extends Mapping {
    private Class<SupportFragment> toClass;

    private Context fromContext;
    private SupportFragment fromFragment;

    public SupportFragmentMapping(String alias, Class<SupportFragment> toClass, ExtraTypes extraTypes) {
        super(alias, extraTypes);
        // A null class is rejected when the mapping is built, so the error shows up at
        // registration instead of at the first navigation.
        if (toClass == null) {
            throw new NullPointerException("clazz can not be null");
        }
        this.toClass = toClass;
    }

    @Override
    public void open(Context context, Uri uri, int launchMode) {

        fromContext = context;

        if (context instanceof SupportActivity) {
            SupportActivity fromActivity = (SupportActivity) context;
            SupportFragment to = getNewInstance(toClass);
            to.setArguments(parseExtras(uri));
            // This variant is the only one that records the launch mode in the field inherited
            // from Mapping; the fragment-based open passes its mode through without storing it.
            this.launchMode = launchMode;
            fromActivity.start(to, launchMode);
        } else {
            throw new IllegalArgumentException("Context must instance of SupportActivity");
        }

    }

    @Override
    public void openForResult(Context context, Uri uri, int requestCode) {

        fromContext = context;

        if (context instanceof SupportActivity) {
            SupportActivity fromActivity = (SupportActivity) context;
            SupportFragment toFragment = getNewInstance(toClass);
            toFragment.setArguments(parseExtras(uri));
            // The new fragment's result is delivered back to the activity's fragment flow, tagged
            // with requestCode.
            fromActivity.startForResult(toFragment, requestCode);
        } else {
            throw new IllegalArgumentException("Context must instance of SupportActivity");
        }


    }

    @Override
    public void open(SupportFragment fragment, Uri uri, int launchMode) {

        fromFragment = fragment;

        SupportFragment toFragment = getNewInstance(toClass);

        toFragment.setArguments(parseExtras(uri));

        fromFragment.start(toFragment, launchMode);
    }

    @Override
    public void openForResult(SupportFragment fragment, Uri uri, int requestCode) {
        fromFragment = fragment;

        SupportFragment toFragment = getNewInstance(toClass);

        toFragment.setArguments(parseExtras(uri));

        fromFragment.startForResult(toFragment, requestCode);
    }

    @Override
    public void replace(Context context, Uri uri, int toContainerId, boolean addToBack) {
        fromContext = context;

        if (context instanceof SupportActivity) {
            SupportActivity fromActivity = (SupportActivity) context;
            SupportFragment toFragment = getNewInstance(toClass);
            toFragment.setArguments(parseExtras(uri));
            // The new fragment becomes the root of toContainerId. addToBack decides whether the
            // back stack keeps the transaction, and the trailing true is passed on every replace.
            fromActivity.loadRootFragment(toContainerId, toFragment, addToBack, true);
        } else {
            throw new IllegalArgumentException("Context must instance of SupportActivity");
        }
    }

    @Override
    public void replace(SupportFragment fragment, Uri uri, int toContainerId, boolean addToBack) {

        fromFragment = fragment;

        SupportFragment toFragment = getNewInstance(toClass);
        toFragment.setArguments(parseExtras(uri));
        fromFragment.loadRootFragment(toContainerId, toFragment, addToBack, true);
    }

    @Override
    public void replace(SupportFragment fragment, Uri uri, boolean addToBack) {

        fromFragment = fragment;

        SupportFragment toFragment = getNewInstance(toClass);

        toFragment.setArguments(parseExtras(uri));

        // Unlike the other replace overloads, this one takes no container id; the new fragment
        // takes the calling fragment's place.
        fromFragment.replaceFragment(toFragment, addToBack);

    }

    @Override
    public void load(Context context, Uri uri, int containerId) {
        fromContext = context;

        if (context instanceof SupportActivity) {
            SupportActivity fromActivity = (SupportActivity) context;
            SupportFragment to = getNewInstance(toClass);
            to.setArguments(parseExtras(uri));
            // load uses the two-argument loadRootFragment, so it leaves back-stack handling to the
            // library defaults, unlike replace.
            fromActivity.loadRootFragment(containerId, to);
        } else {
            throw new IllegalArgumentException("Context must instance of SupportActivity");
        }
    }

    @Override
    public void load(SupportFragment fragment, Uri uri, int containerId) {
        fromFragment = fragment;
        SupportFragment to = getNewInstance(toClass);
        to.setArguments(parseExtras(uri));
        // The call goes through the parameter, which is the same object just stored in
        // fromFragment.
        fragment.loadRootFragment(containerId, to);
    }

    @Override
    public void openWithPop(SupportFragment fragment, Uri uri) {

        fromFragment = fragment;

        SupportFragment toFragment = getNewInstance(toClass);
        toFragment.setArguments(parseExtras(uri));
        // startWithPop opens the new fragment and removes the caller, so going back skips the
        // caller.
        fromFragment.startWithPop(toFragment);

    }

    @Override
    public void openWithPop(Context context, Uri uri) {
        if (context instanceof SupportActivity) {
            SupportActivity fromActivity = (SupportActivity) context;
            SupportFragment toFragment = getNewInstance(toClass);
            toFragment.setArguments(parseExtras(uri));
            fromActivity.startWithPop(toFragment);
        } else {
            throw new IllegalArgumentException("Context must instance of SupportActivity");
        }
    }
}
