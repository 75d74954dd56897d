/*
 * Service base for AdlerEntity types that adds a lookup by integer server id, falling back to a
 * value the caller supplies.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.data.entity.AdlerEntity;

abstract class EntityService<T extends AdlerEntity, D extends BaseDao<T>> extends BaseService<T, D> {

    EntityService(D dao) {
        super(dao);
    }

    /**
     * The default is built by the caller before the call, even when a stored entity is found and
     * returned.
     */
    T findExistingOrDefault(int serverId, T defaultValue) {
        final T entity = getDao().findByServerId(serverId);
        return entity != null ? entity : defaultValue;
    }

}
