/*
 * Generic base for the entity services: it holds one DAO and a logger and passes save and id-based
 * deletion to that DAO.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.data.entity.BaseEntity;
import de.zalrinia.xrandroid.logger.Logger;

public class BaseService<T extends BaseEntity, D extends BaseDao<T>> {

    private final D dao;
    private final Logger logger;

    BaseService(D dao) {
        this.dao = dao;
        // getClass() is the runtime subclass, so the logger is named, for example, AccountService.
        this.logger = new Logger(getClass().getSimpleName());
    }

    public void save(T entity) {
        getDao().save(entity);
    }

    /**
     * Passes the array straight to the DAO's deleteNotInIds and returns its count.
     */
    public int deleteByIds(Long[] serverIds) {
        return getDao().deleteNotInIds(serverIds);
    }

    D getDao() {
        return dao;
    }

    Logger getLogger() {
        return logger;
    }
}
