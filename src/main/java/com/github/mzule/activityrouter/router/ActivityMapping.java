/*
 * Opens an Activity mapped to a URL. Each entry point builds an Intent for toActivity, copies in
 * the extras that parseExtras reads from the URI, and starts it from either a Context or a
 * SupportFragment, with or without a request code. A non-Activity starting context gets
 * FLAG_ACTIVITY_NEW_TASK. fromContext and fromFragment remember the most recent caller.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import me.yokeyword.fragmentation.SupportFragment;

public class ActivityMapping extends Mapping {
    // 相关的Activity
    private Class<Activity> toActivity;

    private Context fromContext;
    private Fragment fromFragment;

    public ActivityMapping(String url, Class<Activity> toActivity, ExtraTypes extraTypes) {
        super(url, extraTypes);
        this.toActivity = toActivity;
    }

    @Override
    public void open(Context context, Uri uri, int launchMode) {
        fromContext = context;
        Intent intent = new Intent(context, toActivity);
        intent.putExtras(parseExtras(uri));
        // Starting an Activity from an application or service context requires a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An Activity has no place in a container: it opens on its own and the container, left empty,
     * closes.
     */
    @Override
    public void load(Context context, Uri uri, int containerId) {
        // load takes no launch mode, so the launchMode field inherited from Mapping is passed on.
        // The calling Activity then finishes, because the new screen replaces it instead of
        // filling a container.
        open(context, uri, launchMode);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void openForResult(Context context, Uri uri, int requestCode) {
        fromContext = context;
        Intent intent = new Intent(context, toActivity);
        intent.putExtras(parseExtras(uri));

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // startActivityForResult exists only on Activity, so any other context is rejected with a
        // RuntimeException before anything starts.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("can not startActivityForResult context " + context);
        }

        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    public void open(SupportFragment fragment, Uri uri, int launchMode) {

        fromFragment = fragment;

        // The Intent is built against the fragment's host activity, but it is started through the
        // fragment itself.
        Intent intent = new Intent(fromFragment.getActivity(), toActivity);

        intent.putExtras(parseExtras(uri));

        if (!(fromFragment.getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        fragment.startActivity(intent);


    }

    @Override
    public void openForResult(SupportFragment supportFragment, Uri uri, int requestCode) {

        fromFragment = supportFragment;

        Intent intent = new Intent(fromFragment.getActivity(), toActivity);

        intent.putExtras(parseExtras(uri));

        if (!(fromFragment.getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Starting through the fragment sends the result, tagged with requestCode, back to that
        // fragment rather than to its activity.
        supportFragment.startActivityForResult(intent, requestCode);

    }
}
