package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Opens "ylmg://route?query" urls through the route table (RouterInit). Each call returns false,
 * and opens nothing, when the url names no route.
 */
public class Routers {
    /**
     * Compared exactly with Uri.getScheme, so only a lowercase ylmg scheme matches.
     */
    public static final String SCHEME = "ylmg";
    /**
     * Fragmentation's standard launch mode: the target is always pushed as a new instance.
     */
    private static final int STANDARD = 0;

    /**
     * Null until the first find. It is written only during that call, under the class lock.
     */
    private static Map<String, Mapping> mappings;

    /**
     * Assumes the map exists. RouterInit.init calls this only from find, after the map is created
     * and while the lock is held.
     */
    static void map(Mapping mapping) {
        mappings.put(mapping.getUrl(), mapping);
    }

    private static synchronized Mapping find(Uri uri) {
        if (mappings == null) {
            // The map is assigned before init runs, because map writes into it.
            mappings = new HashMap<>();
            RouterInit.init();
        }
        Mapping mapping = SCHEME.equals(uri.getScheme()) ? mappings.get(uri.getHost()) : null;
        if (mapping == null) {
            Log.w("Routers", "no route for " + uri);
        }
        return mapping;
    }

    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        // Routes opened through this entry point always use STANDARD mode.
        mapping.open(context, uri, STANDARD);
        return true;
    }

    public static boolean open(SupportFragment fragment, String url) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        mapping.open(fragment, uri, STANDARD);
        return true;
    }

    public static boolean openForResult(Context context, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        mapping.openForResult(context, uri, requestCode);
        return true;
    }

    public static boolean openForResult(SupportFragment fragment, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        mapping.openForResult(fragment, uri, requestCode);
        return true;
    }

    /**
     * Loads the route's fragment as the root of containerId in a SupportActivity.
     */
    public static boolean load(Context context, String url, int containerId) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        mapping.load(context, uri, containerId);
        return true;
    }

    /**
     * Replaces the fragment with the route's fragment.
     */
    public static boolean replace(SupportFragment fragment, String url, boolean addToBack) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) return false;
        // No container id is given here. How the fragment is swapped is up to the Mapping, whose
        // default just opens it.
        mapping.replace(fragment, uri, addToBack);
        return true;
    }
}
