/*
 * Opens the kf53.db chat history database lazily, once per process, and exposes a single
 * DaoSession over it. The first getInstance call opens the database, creates the
 * ChatMessageHistory table when the file is new and registers that DAO's config. Later calls
 * return the same session, whatever context they pass.
 */
package com.telravik.shop.kf53.util;

import android.content.Context;

import com.telravik.shop.kf53.entity.ChatMessageHistoryDao;
import com.telravik.shop.kf53.entity.DaoSession;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 聊天记录库（kf53.db）的唯一 DaoSession。
 */
public class DaoSessionProvider {

    private static final String DB_NAME = "kf53.db";
    private static final int DB_VERSION = 1;

    private static volatile DaoSessionProvider instance;

    private final DaoSession daoSession;

    private DaoSessionProvider(Context context) {
        // Uses the application context, so the process-wide helper does not hold on to the calling
        // Activity.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME, DB_VERSION) {
            @Override
            public void onCreate(Database db) {
                // The true argument makes table creation skip a table that already exists.
                ChatMessageHistoryDao.createTable(db, true);
            }
        };
        // Opens or creates the database file on the calling thread, so the first getInstance call
        // does this disk work.
        Database db = helper.getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        // Only this DAO gets a config, so the session is built over ChatMessageHistoryDao alone.
        configs.put(ChatMessageHistoryDao.class, new DaoConfig(db, ChatMessageHistoryDao.class));
        // Session scope caches loaded entities by key, so reading the same row twice through this
        // session returns the same object.
        daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    public static DaoSessionProvider getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and only the first call's context is used.
        if (instance == null) {
            synchronized (DaoSessionProvider.class) {
                if (instance == null) {
                    instance = new DaoSessionProvider(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
