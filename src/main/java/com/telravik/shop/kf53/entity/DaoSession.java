/*
 * Holds one database connection and the single DAO for chat history. The constructor copies that
 * DAO's configuration from the shared map and gives the copy its own identity scope of the
 * requested type. It then builds the DAO and registers it for ChatMessageHistory, so the session's
 * generic entity methods reach it.
 */
package com.telravik.shop.kf53.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final ChatMessageHistoryDao chatMessageHistoryDao;
    private final DaoConfig chatMessageHistoryDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions. The map must
        // contain an entry for ChatMessageHistoryDao.
        chatMessageHistoryDaoConfig = daoConfigMap.get(ChatMessageHistoryDao.class).clone();
        chatMessageHistoryDaoConfig.initIdentityScope(type);

        chatMessageHistoryDao = new ChatMessageHistoryDao(chatMessageHistoryDaoConfig, this);

        registerDao(ChatMessageHistory.class, chatMessageHistoryDao);
    }
    
    public void clear() {
        // Empties the identity scope, so later loads read from the database instead of returning
        // cached objects.
        chatMessageHistoryDaoConfig.clearIdentityScope();
    }

    public ChatMessageHistoryDao getChatMessageHistoryDao() {
        return chatMessageHistoryDao;
    }

}
