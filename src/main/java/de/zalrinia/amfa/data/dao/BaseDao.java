/*
 * Generic ORMLite data access layered over EntityDao. Each subclass passes its entity class, and
 * the application's database helper supplies the connection. Methods cover lookups by serverId, by
 * the local _id, by timestamp or by any field, bulk upserts run as one batch task, and deletes
 * that keep only a given set of ids. Failures are handled two ways: most single and list lookups
 * log and return null, while storeAll, the keep-only deletes, countWhere and findAllOrdered
 * rethrow as RuntimeException.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import androidx.annotation.Nullable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.data.entity.BaseEntity;
import de.zalrinia.xrandroid.data.dao.EntityDao;
import de.zalrinia.xrandroid.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public abstract class BaseDao<T extends BaseEntity> extends EntityDao<T> {
    private static final String TAG = BaseDao.class.getSimpleName();

    /**
     * Declared to throw RuntimeException. Each subclass's getInstance catches it, logs it and
     * leaves its instance null.
     */
    protected BaseDao(Class<T> type) throws RuntimeException {
        super(AMFAApplication.getDatabaseHelper(), type);
    }

    /**
     * Upserts each model and adds up the changed-line counts ORMLite reports. This method runs
     * only inside storeAll's callBatchTasks callable, which is why it returns a boxed Integer.
     */
    private Integer createOrUpdateAll(Collection<T> models) throws Exception {
        int totalUpdated = 0;
        for (T model : models) {
            totalUpdated += getDao().createOrUpdate(model).getNumLinesChanged();
        }
        return totalUpdated;
    }

    /**
     * Deletes every row whose local primary key column _id is not among ids. Both deleteAllExcept
     * overloads funnel into this.
     */
    private void deleteNotIn(Long[] ids) {
        try {
            DeleteBuilder<T, Long> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().notIn("_id", ids);
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException("Could not delete localized objects.", e);
        }
    }

    /**
     * Returns the first element of a lazy ORMLite foreign collection, or null when the collection
     * is null or empty. Breaking out of the for-each leaves its iterator open, so
     * closeLastIterator releases it. A failure while closing is only logged, and the found entity
     * is still returned.
     */
    @Nullable
    public <C extends BaseEntity> C getFirstEntity(ForeignCollection<C> foreignCollection) {
        C entity = null;
        if ((foreignCollection != null) && !foreignCollection.isEmpty()) {
            for (C e : foreignCollection) {
                entity = e;
                break;
            }
            try {
                foreignCollection.closeLastIterator();
            } catch (Exception ex) {
                Log.e(TAG, "Couldn't close entities iterator.", ex);
            }
        }
        return entity;
    }

    /**
     * Sorts by timestamp descending and takes the first row, which is the newest entry. Returns
     * null when the table is empty or the query fails.
     */
    public T findLatest() {
        try {
            return getDao().queryBuilder().orderBy("timestamp", false).queryForFirst();
        } catch (SQLException e) {
            getLogger().e("Could not load current user.", e);
        }
        return null;
    }

    /**
     * Runs all the upserts through ORMLite's batch-task mechanism rather than as separate calls.
     * Any failure, including one inside createOrUpdateAll, is rethrown as a RuntimeException.
     */
    public void storeAll(final Collection<T> collection) {
        try {
            getDao().callBatchTasks(() -> createOrUpdateAll(collection));
        } catch (Exception e) {
            throw new RuntimeException("Cannot store collection of items.", e);
        }
    }

    /**
     * Deletes rows whose fieldName column equals id. Unlike the keep-only deletes, an SQLException
     * here is only logged, so the caller cannot tell that the delete failed.
     */
    public void deleteByField(Long id, String fieldName) {
        try {
            DeleteBuilder<T, Long> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq(fieldName, id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e(TAG, "Could not load players ", e);
        }
    }

    /**
     * Keeps only rows whose serverId is in ids and returns how many rows were removed. Example:
     * ids 3 and 7 on rows with serverIds 3, 5 and 7 delete the row with 5 and return 1.
     */
    public int deleteNotInIds(Long... ids) {
        try {
            DeleteBuilder<T, Long> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().notIn("serverId", ids);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException("Could not delete localized objects.", e);
        }
    }

    /**
     * Applies the same keep-only rule on serverId as deleteNotInIds, but takes string ids and
     * returns no count.
     */
    public void deleteNotInServerIds(String[] idsList) {
        try {
            DeleteBuilder<T, Long> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().notIn("serverId", idsList);
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException("Could not delete localized objects.", e);
        }
    }

    /**
     * Matches on the local _id from each entity's getId, not on serverId. Every row of the table
     * that is not in the list is deleted.
     */
    public void deleteAllExcept(List<T> entities) {
        Long[] ids = new Long[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            ids[i] = entities.get(i).getId();
        }
        deleteNotIn(ids);
    }

    /**
     * Same rule as deleteAllExcept(List): every row not passed in is deleted.
     */
    @SafeVarargs
    public final void deleteAllExcept(T... entities) {
        Long[] ids = new Long[entities.length];
        for (int i = 0; i < entities.length; i++) {
            ids[i] = entities[i].getId();
        }
        deleteNotIn(ids);
    }

    /**
     * countOf yields a long, which is narrowed to int here.
     */
    public int countWhere(String field, Object value) {
        try {
            return (int) getDao().queryBuilder().where().eq(field, value).countOf();
        } catch (SQLException e) {
            throw new RuntimeException("Cannot count items where " + field + " = " + value, e);
        }
    }

    /**
     * Loads the whole table sorted by one column. Errors are rethrown instead of returning null.
     */
    public List<T> findAllOrdered(String field, boolean ascending) {
        try {
            return getDao().queryBuilder().orderBy(field, ascending).query();
        } catch (SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }

    /**
     * Package-private helper that returns the first row where fieldName equals value. It returns
     * null when nothing matches or the query fails. findByServerIdString delegates here.
     */
    T findFirstByField(String fieldName, Object value) {
        try {
            return getDao().queryBuilder().where().eq(fieldName, value).queryForFirst();
        } catch (SQLException e) {
            getLogger().e("Could not load entity for field " + fieldName, e);
        }
        return null;
    }

    /**
     * Looks up the first row by an int serverId. It yields null on no match or on an SQLException.
     */
    public T findByServerId(int serverId) {
        try {
            return getDao().queryBuilder().where().eq("serverId", serverId).queryForFirst();
        } catch (SQLException e) {
            getLogger().e("Could not load item by id.", e);
        }
        return null;
    }

    public T findByServerIdString(String serverId) {
        return findFirstByField("serverId", serverId);
    }

    /**
     * A null or empty id list returns null, not an empty list.
     */
    public List<T> findByServerIds(List<String> serverIds, String orderBy, boolean ascending) {
        if ((serverIds == null) || serverIds.isEmpty()) {
            return null;
        }
        try {
            QueryBuilder<T, Long> qb = getDao().queryBuilder();
            // Sorting is optional: a null orderBy leaves the database's default row order.
            if (orderBy != null) {
                qb.orderBy(orderBy, ascending);
                getLogger().debug("order:" + orderBy + " ascending:" + ascending);
            }
            Where<T, Long> where = qb.where();
            // Each eq is pushed onto the Where clause stack, and or(n) then joins the last n
            // clauses, so n must equal the number of ids added. Example: ids "4" and "9" give
            // serverId = '4' OR serverId = '9'.
            for (String id : serverIds) {
                where.eq("serverId", id);
            }
            where.or(serverIds.size());
            return where.query();
        } catch (SQLException e) {
            getLogger().e("Could not load list by server ids.", e);
        }
        return null;
    }

    /**
     * Each map entry becomes an orderBy on that column, with the Boolean meaning ascending.
     * HashMap iteration order decides which column sorts first. order is iterated without a null
     * check.
     */
    public List<T> findByServerIdsOrdered(List<String> serverIds, HashMap<String, Boolean> order) {
        if ((serverIds == null) || serverIds.isEmpty()) {
            return null;
        }
        try {
            QueryBuilder<T, Long> qb = getDao().queryBuilder();
            for (Map.Entry<String, Boolean> entry : order.entrySet()) {
                qb.orderBy(entry.getKey(), entry.getValue());
            }
            Where<T, Long> where = qb.where();
            for (String id : serverIds) {
                where.eq("serverId", id);
            }
            where.or(serverIds.size());
            return where.query();
        } catch (SQLException e) {
            getLogger().e("Could not load list by server ids.", e);
        }
        return null;
    }

    /**
     * Unlike the string-id variants, an empty list returns an empty list, and a null list throws.
     */
    public List<T> findByServerIdsSorted(List<Integer> serverIds, String sortField, boolean ascending) {
        if (serverIds.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Where<T, Long> where = getDao().queryBuilder().where();
            where.in("serverId", serverIds);
            // The IN filter is prepared to SQL text, and the ORDER BY is appended to it. The
            // result runs through queryRaw with the DAO's raw row mapper, which turns rows back
            // into entities. sortField is inserted as text, so it must name a real column.
            PreparedQuery<T> preparedQuery = where.prepare();
            String statement = preparedQuery.getStatement();
            statement = statement + " ORDER BY " + sortField + " " + (ascending ? "ASC" : "DESC");
            Logger.debug(TAG, "statement: " + statement);
            return getDao().queryRaw(statement, getDao().getRawRowMapper()).getResults();
        } catch (SQLException e) {
            getLogger().e("Could not load items by server ids.", e);
            return null;
        }
    }

    /**
     * Finds the first row whose timestamp exactly equals the given value, or returns null.
     */
    public T findByTimestamp(DateTime timestamp) {
        try {
            return getDao().queryBuilder().where().eq("timestamp", timestamp).queryForFirst();
        } catch (SQLException e) {
            getLogger().e("Could not load current user.", e);
        }
        return null;
    }
}
