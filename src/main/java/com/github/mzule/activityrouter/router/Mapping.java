/*
 * Base of the route entries. It owns the route name used as the table key and turns a ylmg url's
 * query into a typed Bundle for subclasses to pass to their target. Subclasses must implement the
 * four open variants. The replace, load and openWithPop calls fall back to open with the stored
 * launchMode unless a subclass overrides them.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * One route of the table: its name and the types of its query parameters. Subclasses open the
 * target; an Activity target has no container, so load/replace/openWithPop just open it.
 */
public abstract class Mapping {
    private final String url;
    private final ExtraTypes extraTypes;
    /**
     * Defaults to 0. The fallback methods pass this field rather than a mode chosen by the caller.
     */
    protected int launchMode;

    public Mapping(String url, ExtraTypes extraTypes) {
        this.url = url;
        // A null ExtraTypes becomes an empty one, so every parameter is read as a String.
        this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The query parameters (decoded once) as extras, typed as the @Router declares. An int or
     * boolean parameter that does not parse is left out.
     */
    protected Bundle parseExtras(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri.getEncodedQuery() == null) return bundle;
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name only the first value is used: ?index=1&index=2 stores 1.
            String value = uri.getQueryParameter(name);
            switch (extraTypes.getType(name)) {
                case ExtraTypes.INT:
                    try {
                        // trim accepts padding: gridRow=%202 decodes to " 2" and stores 2. An
                        // empty value such as index= throws, is logged, and leaves the key out.
                        bundle.putInt(name, Integer.parseInt(value.trim()));
                    } catch (NumberFormatException e) {
                        Log.w("Routers", "not an int: " + name + "=" + value);
                    }
                    break;
                case ExtraTypes.BOOLEAN:
                    // Only true or false (in any case) and 1 or 0 are accepted. Any other value,
                    // such as yes, leaves the key out without a log.
                    if ("true".equalsIgnoreCase(value) || "1".equals(value)) bundle.putBoolean(name, true);
                    else if ("false".equalsIgnoreCase(value) || "0".equals(value)) bundle.putBoolean(name, false);
                    break;
                default:
                    // Names not listed as int or boolean land here, with the decoded text kept as
                    // it is.
                    bundle.putString(name, value);
            }
        }
        return bundle;
    }

    protected <T> T getNewInstance(Class<T> clazz) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure is
            // wrapped, so callers see a single unchecked exception.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can not instantiate " + clazz, e);
        }
    }

    public abstract void open(Context context, Uri uri, int launchMode);

    public abstract void openForResult(Context context, Uri uri, int requestCode);

    public abstract void open(SupportFragment fragment, Uri uri, int launchMode);

    public abstract void openForResult(SupportFragment fragment, Uri uri, int requestCode);

    public void replace(Context context, Uri uri, int toContainerId, boolean addToBack) {
        open(context, uri, launchMode);
    }

    public void replace(SupportFragment fragment, Uri uri, int toContainerId, boolean addToBack) {
        open(fragment, uri, launchMode);
    }

    public void replace(SupportFragment fragment, Uri uri, boolean addToBack) {
        open(fragment, uri, launchMode);
    }

    public void load(Context context, Uri uri, int containerId) {
        open(context, uri, launchMode);
    }

    public void load(SupportFragment fragment, Uri uri, int containerId) {
        open(fragment, uri, launchMode);
    }

    public void openWithPop(SupportFragment fragment, Uri uri) {
        open(fragment, uri, launchMode);
    }

    public void openWithPop(Context context, Uri uri) {
        open(context, uri, launchMode);
    }
}
