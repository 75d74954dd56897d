package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.data.entity.BaseEntity;
import de.zalrinia.xrandroid.logger.Logger2;

public class BaseService<T extends BaseEntity, D extends BaseDao<T>> {

    private final D dao;
    private final Logger2 logger;

    BaseService(D dao) {
        this.dao = dao;
        this.logger = new Logger2(getClass().getSimpleName());
    }

    public void save(T entity) {
        getDao().save(entity);
    }

    public int deleteByIds(Long[] serverIds) {
        return getDao().deleteNotInIds(serverIds);
    }

    D getDao() {
        return dao;
    }

    Logger2 getLogger() {
        return logger;
    }
}
