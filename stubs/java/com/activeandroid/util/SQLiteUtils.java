// Stand-in for ActiveAndroid (not served by Maven Central): raw queries that load rows into Model
// objects, plus the mapping of Model classes to tables and columns that the other parts share.
package com.activeandroid.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SQLiteUtils {
    public static final String ID = "Id";

    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static SQLiteDatabase createdIn;

    private SQLiteUtils() {
    }

    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        ensureTable(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, selectionArgs);
        try {
            return load(type, cursor);
        } finally {
            cursor.close();
        }
    }

    public static void execSql(String sql, Object[] bindArgs) {
        ActiveAndroid.getDatabase().execSQL(sql, bindArgs);
    }

    /** The @Table name of the class or its nearest annotated superclass, else the simple name. */
    public static String tableName(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Table table = c.getAnnotation(Table.class);
            if (table != null) {
                return table.name();
            }
        }
        return type.getSimpleName();
    }

    /** Column name to field, for the @Column fields of the class and its superclasses. */
    public static synchronized Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = COLUMNS.get(type);
        if (columns == null) {
            columns = new LinkedHashMap<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        String name = column.name().length() > 0 ? column.name() : field.getName();
                        if (!columns.containsKey(name)) {
                            columns.put(name, field);
                        }
                    }
                }
            }
            COLUMNS.put(type, columns);
        }
        return columns;
    }

    /** Creates the class's table, or adds the columns it lacks, once per run; returns its name. */
    public static synchronized String ensureTable(Class<? extends Model> type) {
        String table = tableName(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (db != createdIn) {
            CREATED.clear();
            createdIn = db;
        }
        if (CREATED.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (" + ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> present = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
            cursor.close();
            // Columns missing from an existing table are added with ALTER TABLE here, whereas the
            // library leaves schema changes to its numbered migration scripts.
            for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                if (!present.contains(column.getKey().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column.getKey() + " "
                            + sqlType(column.getValue().getType()));
                }
            }
        }
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class
                || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        return "TEXT";
    }

    /** The value as SQLite stores it: booleans as 1/0, dates as milliseconds, models as their id. */
    public static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    public static void put(ContentValues values, String column, Object value) {
        value = toSql(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<T> rows = new ArrayList<>();
        Map<String, Field> columns = columns(type);
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Each row gets a new object here, while the library hands back the instance it
                // already caches for that id, so two queries in this stub never return the same
                // object.
                T row = constructor.newInstance();
                int idIndex = cursor.getColumnIndex(ID);
                if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                    row.setId(cursor.getLong(idIndex));
                }
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int i = cursor.getColumnIndex(column.getKey());
                    if (i < 0) {
                        continue;
                    }
                    Field field = column.getValue();
                    Class<?> t = field.getType();
                    Object value;
                    if (cursor.isNull(i)) {
                        if (t.isPrimitive()) {
                            continue;
                        }
                        value = null;
                    } else if (t == String.class) {
                        value = cursor.getString(i);
                    } else if (t == int.class || t == Integer.class) {
                        value = cursor.getInt(i);
                    } else if (t == long.class || t == Long.class) {
                        value = cursor.getLong(i);
                    } else if (t == short.class || t == Short.class) {
                        value = cursor.getShort(i);
                    } else if (t == byte.class || t == Byte.class) {
                        value = (byte) cursor.getInt(i);
                    } else if (t == boolean.class || t == Boolean.class) {
                        value = cursor.getInt(i) != 0;
                    } else if (t == double.class || t == Double.class) {
                        value = cursor.getDouble(i);
                    } else if (t == float.class || t == Float.class) {
                        value = cursor.getFloat(i);
                    } else if (t == char.class || t == Character.class) {
                        String s = cursor.getString(i);
                        value = s.length() > 0 ? s.charAt(0) : null;
                    } else if (t == byte[].class) {
                        value = cursor.getBlob(i);
                    } else if (t == Date.class) {
                        value = new Date(cursor.getLong(i));
                    } else if (t.isEnum()) {
                        value = Enum.valueOf((Class<Enum>) t, cursor.getString(i));
                    } else {
                        // A field of a Model type is left null here, though save stores the
                        // related row's id; the library loads the related row for such a field.
                        // Types handled by the library's type serializers are also skipped here.
                        continue;
                    }
                    if (value != null || !t.isPrimitive()) {
                        field.set(row, value);
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
        return rows;
    }
}
