/*
 * Manages join rows that link officials to games and answers which officials worked a given game.
 * A separate ORMLite Dao for Official is kept because that query returns Official rows. The
 * subquery is prepared once, cached in officialQuery and reused, with only the game argument
 * replaced per call. If the Official Dao cannot be obtained, the constructor throws, and
 * getInstance logs the error and returns null.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.Official;
import de.zalrinia.amfa.data.entity.OfficialGameRelation;

import java.sql.SQLException;
import java.util.List;

public class OfficialGameRelationDao extends BaseDao<OfficialGameRelation> {
	private static final String TAG = OfficialGameRelationDao.class.getSimpleName();

	private static OfficialGameRelationDao instance;
	private final Dao<Official, Integer> officialDao;
	/**
	 * Stays null until findOfficialsByGame first needs the query.
	 */
	private PreparedQuery<Official> officialQuery = null;

	private OfficialGameRelationDao() {
		super(OfficialGameRelation.class);
		try {
			officialDao = AMFAApplication.getDatabaseHelper().getDao(Official.class);
		} catch (SQLException e) {
			throw new RuntimeException("Couldn't create service: ", e);
		}
	}

	public static OfficialGameRelationDao getInstance() {
		try {
			if (instance == null) {
				instance = new OfficialGameRelationDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	/**
	 * Builds a query of the form SELECT officials WHERE _id IN (SELECT official_id FROM relation
	 * WHERE game_id = ?). The single SelectArg is argument index 0.
	 */
	private PreparedQuery<Official> buildOfficialQuery() throws SQLException {
		QueryBuilder<OfficialGameRelation, Long> qbRelation = getDao().queryBuilder();
		qbRelation.selectColumns("official_id");
		SelectArg officialSelectArg = new SelectArg();
		qbRelation.where().eq("game_id", officialSelectArg);
		QueryBuilder<Official, Integer> qbNews = officialDao.queryBuilder();
		qbNews.where().in("_id", qbRelation);
		return qbNews.prepare();
	}

	/**
	 * Returns the relation row matching both the game_id and official_id columns, or null. An
	 * SQLException becomes a RuntimeException.
	 */
	public OfficialGameRelation findByGameAndOfficial(long gameStatisticsId, long officialId) {
		try {
			return getDao().queryBuilder().where()
					.eq("game_id", gameStatisticsId)
					.and()
					.eq("official_id", officialId)
					.queryForFirst();
		} catch (SQLException e) {
			throw new RuntimeException("Cannot load items with ids: " + gameStatisticsId + " " + officialId, e);
		}
	}

	/**
	 * Unlike findNewsByGame, this method does not catch errors: an SQLException from building or
	 * running the query reaches the caller. The Game entity is bound as the game_id argument.
	 */
	public List<Official> findOfficialsByGame(Game game) throws SQLException {
			if (officialQuery == null) {
				officialQuery = buildOfficialQuery();
			}
			officialQuery.setArgumentHolderValue(0, game);
		return officialDao.query(officialQuery);
	}
}
