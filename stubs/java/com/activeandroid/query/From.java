// Stand-in for ActiveAndroid (not served by Maven Central): the FROM part of a Select or Delete,
// with WHERE clauses (joined by AND, their arguments bound as parameters), ORDER BY and LIMIT.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's From, this stub has no limit, offset, groupBy, join, and() or or() methods.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            arguments.add(SQLiteUtils.toSql(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String sql(String what, String limit) {
        StringBuilder sql = new StringBuilder(what).append(" FROM ").append(SQLiteUtils.ensureTable(type));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete && orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private String[] stringArguments() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = arguments.get(i) == null ? null : String.valueOf(arguments.get(i));
        }
        return args;
    }

    /** The selected rows; a Delete runs and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        // A Delete gives an empty list here, where the library's execute returns null.
        if (delete) {
            SQLiteUtils.execSql(sql("DELETE", null), arguments.toArray());
            return Collections.emptyList();
        }
        return SQLiteUtils.rawQuery((Class<T>) type, sql("SELECT *", null), stringArguments());
    }

    /** The first selected row or null; a Delete runs and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<T> rows = SQLiteUtils.rawQuery((Class<T>) type, sql("SELECT *", "1"), stringArguments());
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT EXISTS(" + sql("SELECT 1", null) + ")",
                stringArguments());
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }
}
