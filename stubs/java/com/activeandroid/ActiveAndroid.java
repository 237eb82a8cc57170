// Stand-in for ActiveAndroid (not served by Maven Central): opens the app's SQLite database named by
// the manifest meta-data AA_DB_NAME and creates the tables of the Model classes listed (comma
// separated) in AA_MODELS. Tables of other Model classes are created on their first use.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.util.SQLiteUtils;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    /** The application the database was opened for; a new one (a new process) opens it anew. */
    private static Context application;

    private ActiveAndroid() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (database != null && app == application) {
            return;
        }
        application = app;
        Bundle meta = null;
        try {
            meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String name = meta != null ? meta.getString("AA_DB_NAME") : null;
        database = app.openOrCreateDatabase(name != null ? name : "Application.db", Context.MODE_PRIVATE, null);
        String models = meta != null ? meta.getString("AA_MODELS") : null;
        if (models != null) {
            for (String className : models.split(",")) {
                if (className.trim().length() > 0) {
                    try {
                        SQLiteUtils.ensureTable((Class<? extends Model>) Class.forName(className.trim(), true, app.getClassLoader()));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException("AA_MODELS names a missing class: " + className, e);
                    }
                }
            }
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }
}
