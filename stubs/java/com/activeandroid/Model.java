// Stand-in for ActiveAndroid (not served by Maven Central): a row of its class's table, with the
// @Column fields of the class and its superclasses as columns and the primary key in column Id.
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {
    private transient Long mId;

    public Model() {
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or replaces the one with this id; returns the id. */
    public Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : SQLiteUtils.columns(getClass()).entrySet()) {
                SQLiteUtils.put(values, column.getKey(), column.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId != null) {
            values.put(SQLiteUtils.ID, mId);
        }
        long id = ActiveAndroid.getDatabase().insertWithOnConflict(SQLiteUtils.ensureTable(getClass()), null,
                values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            mId = id;
        }
        return mId;
    }

    public void delete() {
        if (mId != null) {
            delete(getClass(), mId);
        }
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase().delete(SQLiteUtils.ensureTable(type), SQLiteUtils.ID + "=?",
                new String[]{String.valueOf(id)});
    }
}
