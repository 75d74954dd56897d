package de.zalrinia.xrandroid.data.dao;

import androidx.annotation.NonNull;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import de.zalrinia.xrandroid.data.entity.Entity;
import de.zalrinia.xrandroid.logger.AppLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class acts as a DAO for a single Entity type. This class provides
 * methods to query and change data for the given entity.
 * <p>
 * The Entity type is given by the only generic parameter of this class.
 *
 * @param <T> type of the Entity
 */
public abstract class EntityRepository<T extends Entity> {

    private AppLogger logger;
    protected Dao<T, Long> dao;
    protected final Class<T> entityClass;

    /**
     * Creates a DAO for the given entity.
     *
     * @param helper      This object must support the given entity type.
     * @param entityClass Type of the {@link Entity} the created DAO will support.
     */
    public EntityRepository(final OrmLiteSqliteOpenHelper helper,
                            final Class<T> entityClass) {
        this.entityClass = entityClass;
        logger = AppLogger.forObject(this);
        // A failing getDao becomes an unchecked RuntimeException, so construction never throws
        // SQLException.
        try {
            dao = helper.getDao(entityClass);
        } catch (SQLException e) {
            throw new RuntimeException("Couldn't create service: ", e);
        }
    }

    /**
     * Deletes the given {@link Entity} instances.
     *
     * @param objects Instances to delete.
     * @return Affected rows
     * @throws RuntimeException An error occurred while deleting the objects.
     */
    public int deleteEntities(T[] objects) {
        // Each object's id is matched against the _id column; an object with a null id matches no
        // row.
        Long[] ids = new Long[objects.length];
        for (int i = 0; i < objects.length; i++) {
            ids[i] = objects[i].getId();
        }
        return deleteByIds(ids);
    }

    /**
     * Deletes all data for this Entity. This just calls deleteBuilder().delete()
     *
     * @throws RuntimeException An error occurred while deleting the objects.
     */
    public void deleteAll() {
        try {
            // Removes every row of this entity's table, not just the cached or loaded ones.
            getDao().deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException("Cannot delete all items.");
        }
    }

    /**
     * Deletes instances with the given ids.
     *
     * @param ids The ids to delete
     * @return The amount of deleted rows
     * @throws RuntimeException Couldn't delete instances with given ids.
     */
    public int deleteByIds(Long[] ids) {
        // The primary key column must be named _id for this lookup to match.
        return deleteWhereIn("_id", ids);
    }

    /**
     * Deletes all items whose field value is in the given array.
     *
     * @param field  The column name of the field
     * @param values Objects to compare the field value with
     * @return The amount of deleted rows
     * @throws RuntimeException Couldn't delete the matching instances.
     */
    public int deleteWhereIn(String field, Object[] values) {
        try {
            DeleteBuilder<T, Long> delete = getDao().deleteBuilder();
            // The cast passes the array's elements as the varargs list, not the array as one
            // value.
            Where<T, Long> where = delete.where();

            where.in(field, (Object[]) values);
            return delete.delete();

        } catch (SQLException e) {
            throw new RuntimeException("Could not delete localized objects.", e);
        }
    }

    /**
     * Deletes all items where the specified field is equal to a column value.
     *
     * @param field The column name of the field.
     * @param value The value to check the equality with.
     * @return The amount of affected rows.
     */
    public int deleteWhereEquals(String field, Object value) {
        DeleteBuilder<T, Long> delete = getDao().deleteBuilder();
        try {
            delete.where().eq(field, value);
            return delete.delete();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Selects all saved items for the given entity
     *
     * @return List of all items
     * @throws RuntimeException {@link SQLException} occurred
     */
    @NonNull
    public List<T> findAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }

    /**
     * Finds saved instances of this entity with the specified ids.
     *
     * @param ids The ids to search for
     * @return A list of {@link T} instances
     */
    public List<T> findByIds(long[] ids) {
        // Primitive ids are boxed into a list first; a long[] handed to in() would count as a
        // single value.
        List<Long> argLogger = new ArrayList<Long>();
        for (long id : ids) {
            argLogger.add(id);
        }

        try {
            return getDao().queryBuilder()
                    .where().in("_id", argLogger)
                    .query();

        } catch (SQLException e) {
            throw new RuntimeException("Cannot load items with ids: " + Arrays.toString(ids), e);
        }
    }

    /**
     * Returns the Entity for the given id.
     *
     * @param id Id to search for
     * @return {@link T} Entity
     * @throws RuntimeException {@link SQLException} occurred
     */
    public T findById(Long id) {
        T object;

        try {
            // queryForId returns null when no row matches, so callers must handle null.
            object = getDao().queryForId(id);
        } catch (SQLException e) {
            throw new RuntimeException("Couldn't load object by id: ", e);
        }

        return object;
    }


    /**
     * Returns the DAO object
     *
     * @return Dao<T, Long>
     */
    protected Dao<T, Long> getDao() {
        return dao;
    }

    /**
     * Returns the AppLogger instance of this object.
     *
     * @return AppLogger
     */
    protected AppLogger getLogger() {
        return logger;
    }

    public void save(T entity) {
        try {
            // Inserts when no row has this id, otherwise updates it; any exception, not only
            // SQLException, is wrapped.
            getDao().createOrUpdate(entity);
        } catch (Exception e) {
            throw new RuntimeException("Cannot store item: " + entity, e);
        }
    }

}
