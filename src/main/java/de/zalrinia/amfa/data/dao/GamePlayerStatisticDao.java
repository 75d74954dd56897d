/*
 * Shared DAO for per-game player statistics, created on first use, with finders by game and by
 * game plus player.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.GamePlayerStatistic;

import java.sql.SQLException;
import java.util.List;

public class GamePlayerStatisticDao extends BaseDao<GamePlayerStatistic> {

	private static final String TAG = GamePlayerStatisticDao.class.getSimpleName();

	private static GamePlayerStatisticDao instance;

	public static GamePlayerStatisticDao getInstance() {
		try {
			if (null == instance) {
				instance = new GamePlayerStatisticDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	private GamePlayerStatisticDao() {
		super(GamePlayerStatistic.class);
	}

	/**
	 * Sorted by the "min" column descending; returns null, not an empty list, when the query
	 * fails.
	 */
	public List<GamePlayerStatistic> findPlayerStatisticsByGame(Long game) {
		try {
			return getDao().queryBuilder().orderBy("min", false).where().eq("gameId", game).query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load players ", e);
		}
		return null;
	}

	/**
	 * Returns the first row matching both ids, or null when none does; an SQLException is rethrown
	 * unchecked, unlike in the other finders here.
	 */
	public GamePlayerStatistic findByGameAndPlayer(long gameId, long playerId) {
		try {
			return getDao().queryBuilder().where()
					.eq("gameId", gameId).and()
					.eq("player", playerId)
					.queryForFirst();
		} catch (SQLException e) {
			throw new RuntimeException("Cannot load items with ids: " + gameId + " " + playerId, e);
		}
	}

}
