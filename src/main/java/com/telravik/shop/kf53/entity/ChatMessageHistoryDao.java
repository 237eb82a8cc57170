/*
 * Maps ChatMessageHistory objects to rows of the CHAT_MESSAGE_HISTORY SQLite table for greenDAO's
 * AbstractDao, which calls these methods. On insert or update it calls bindValues to fill the
 * statement's eight parameters. After an insert it calls updateKeyAfterInsert to store the new row
 * id. When loading, it calls readEntity with the cursor offset where this entity's columns begin.
 * Properties, createTable, bindValues and readEntity all share one column order, so adding or
 * moving a column means changing all four together.
 */
package com.telravik.shop.kf53.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatMessageHistoryDao extends AbstractDao<ChatMessageHistory, Long> {

    /**
     * createTable and dropTable write this table name out as a literal rather than using this
     * constant.
     */
    public static final String TABLENAME = "CHAT_MESSAGE_HISTORY";

    /**
     * Properties of entity ChatMessageHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column's position, Java type, field name, primary-key flag and
         * column name. The position is what readEntity adds to its cursor offset.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Guest_id = new Property(1, String.class, "guest_id", false, "GUEST_ID");
        public final static Property Company_id = new Property(2, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property IsError = new Property(6, boolean.class, "isError", false, "IS_ERROR");
        public final static Property IsSent = new Property(7, boolean.class, "isSent", false, "IS_SENT");
    }


    public ChatMessageHistoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, passing a config whose identity scope is already set up.
     */
    public ChatMessageHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call can run on an existing database without failing when the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new id whenever none is
        // bound. TIME, IS_ERROR and IS_SENT are NOT NULL and always bound, while the four text
        // columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"GUEST_ID\" TEXT," + // 1: guest_id
                "\"COMPANY_ID\" TEXT," + // 2: company_id
                "\"TYPE\" TEXT," + // 3: type
                "\"MSG\" TEXT," + // 4: msg
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"IS_ERROR\" INTEGER NOT NULL ," + // 6: isError
                "\"IS_SENT\" INTEGER NOT NULL );"); // 7: isSent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageHistory entity) {
        // Statements are reused, and a null field skips its bind. Without clearing first, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // SQL parameters count from 1, so parameter n holds the column at position n-1 in
            // Properties. For example, GUEST_ID (position 1) is parameter 2.
            stmt.bindLong(1, _id);
        }

        String guest_id = entity.getGuest_id();
        if (guest_id != null) {
            stmt.bindString(2, guest_id);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        stmt.bindLong(6, entity.getTime());
        // Booleans are written as 1 or 0, which readEntity turns back into true or false by
        // testing getShort != 0.
        stmt.bindLong(7, entity.getIsError() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsSent() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageHistory entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String guest_id = entity.getGuest_id();
        if (guest_id != null) {
            stmt.bindString(2, guest_id);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getIsError() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsSent() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageHistory readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset. With offset 0, _id is column 0, MSG is column
        // 4 and TIME is column 5. Nullable columns are checked with isNull first so that they map
        // to null.
        ChatMessageHistory entity = new ChatMessageHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guest_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
                cursor.getLong(offset + 5), // time
                cursor.getShort(offset + 6) != 0, // isError
                cursor.getShort(offset + 7) != 0 // isSent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageHistory entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the method above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuest_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setIsError(cursor.getShort(offset + 6) != 0);
        entity.setIsSent(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageHistory entity, long rowId) {
        // Stores the SQLite row id in the entity so that later updates and deletes can find the
        // row, and returns it as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageHistory entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessageHistory entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Existing rows may be updated through this DAO.
        return true;
    }

}
