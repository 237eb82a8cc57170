// Stand-in for ActiveAndroid (not served by Maven Central): an UPDATE with SET and WHERE clauses
// whose arguments are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

public final class Update {
    private final Class<? extends Model> type;
    private String set;
    private String where;
    private final List<Object> setArguments = new ArrayList<>();
    private final List<Object> whereArguments = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String set, Object... args) {
        this.set = set;
        for (Object arg : args) {
            setArguments.add(SQLiteUtils.toSql(arg));
        }
        return this;
    }

    public Update where(String where, Object... args) {
        this.where = where;
        for (Object arg : args) {
            whereArguments.add(SQLiteUtils.toSql(arg));
        }
        return this;
    }

    public void execute() {
        List<Object> args = new ArrayList<>(setArguments);
        args.addAll(whereArguments);
        SQLiteUtils.execSql("UPDATE " + SQLiteUtils.ensureTable(type) + " SET " + set
                + (where != null ? " WHERE " + where : ""), args.toArray());
    }
}
