/*
 * Holds the greenDAO session for the Skill entity. The constructor copies the shared SkillDao
 * configuration, gives it an identity scope, builds the DAO and registers it under Skill.class.
 */
package com.nordetor.chat.bean.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final SkillDao skillDao;
    private final DaoConfig skillDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same config map.
        skillDaoConfig = daoConfigMap.get(SkillDao.class).clone();
        skillDaoConfig.initIdentityScope(type);

        skillDao = new SkillDao(skillDaoConfig, this);

        registerDao(Skill.class, skillDao);
    }

    /**
     * Empties only the cached Skill objects in the identity scope; database rows are untouched.
     */
    public void clear() {
        skillDaoConfig.clearIdentityScope();
    }

    public SkillDao getSkillDao() {
        return skillDao;
    }

}
