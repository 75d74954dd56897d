/*
 * Adds no behavior of its own; it passes the helper and entity class straight to EntityRepository,
 * which obtains the ORMLite DAO.
 */
package de.zalrinia.xrandroid.data.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import de.zalrinia.xrandroid.data.entity.Entity;

public abstract class EntityDao<T extends Entity> extends EntityRepository<T> {

    public EntityDao(OrmLiteSqliteOpenHelper helper, Class<T> entityClass) {
        super(helper, entityClass);
    }

}
