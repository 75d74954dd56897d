/*
 * Reads shop items through one shared instance. getSortedShopItems applies a caller-given sequence
 * of sort columns, excludes match day prizes and incomplete rows, and returns an empty list if the
 * query fails.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;

import de.zalrinia.amfa.data.entity.ShopItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopItemDao extends BaseDao<ShopItem> {

    public static final String logTag = ShopItemDao.class.getSimpleName();
    private static ShopItemDao instance;

    private ShopItemDao() {
        super(ShopItem.class);
    }

    public static ShopItemDao getInstance() {
        try {
            if (instance == null) {
                instance = new ShopItemDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * The map's insertion order sets the sort priority. For example, {"price"=true, "title"=false}
     * sorts by price ascending and then by title descending for equal prices.
     */
    public List<ShopItem> getSortedShopItems(final LinkedHashMap<String, Boolean> sortMap) {
        try {
            QueryBuilder<ShopItem, Long> itemQueryBuilder = getDao().queryBuilder();
            for (Map.Entry<String, Boolean> sortField : sortMap.entrySet()) {
                itemQueryBuilder.orderBy(sortField.getKey(), sortField.getValue());
            }

            // Drops MATCH_DAY_PRIZE items and any row that lacks a title, publicId or type.
            itemQueryBuilder.where()
                    .ne("type", ShopItem.Type.MATCH_DAY_PRIZE)
                    .and().isNotNull("title")
                    .and().isNotNull("publicId")
                    .and().isNotNull("type");

            return itemQueryBuilder.query();
        } catch (final SQLException e) {
            Log.e(logTag, e.getMessage());
            // On failure the caller receives an empty list, not an exception, so an error looks
            // like an empty shop.
            return new ArrayList<>();
        }
    }
}
