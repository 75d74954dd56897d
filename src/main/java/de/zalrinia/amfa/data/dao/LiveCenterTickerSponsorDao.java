/*
 * Shared DAO for ticker sponsors, created eagerly when the class loads, with one lookup by image
 * id.
 */
package de.zalrinia.amfa.data.dao;

import de.zalrinia.amfa.data.entity.LiveCenterTickerSponsor;

import java.sql.SQLException;

public final class LiveCenterTickerSponsorDao extends BaseDao<LiveCenterTickerSponsor> {

    public static final LiveCenterTickerSponsorDao INSTANCE = new LiveCenterTickerSponsorDao();

    private LiveCenterTickerSponsorDao() {
        super(LiveCenterTickerSponsor.class);
    }

    /**
     * Returns the first sponsor whose imageId matches, or null when none does or the query fails;
     * a failure is logged through the inherited logger.
     */
    public final LiveCenterTickerSponsor findByImageId(int imageId) {
        LiveCenterTickerSponsor ret = null;
        String logMsg = "Could not load sponsor by imageId.";
        try {
            ret = getDao().queryBuilder().where()
                    .eq("imageId", imageId)
                    .queryForFirst();
        } catch (SQLException e) {
            getLogger().e(logMsg, e);
        }
        return ret;
    }
}
