/*
 * Shared DAO for goals, created on first use, whose one finder lists the goals of a game.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Goal;

import java.sql.SQLException;
import java.util.List;

public class GoalDao extends BaseDao<Goal> {

	private static final String TAG = GoalDao.class.getSimpleName();

	private static GoalDao instance;

	public static GoalDao getInstance() {
		try {
			if (null == instance) {
				instance = new GoalDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	private GoalDao() {
		super(Goal.class);
	}

	/**
	 * Goals come back ordered by period, then by time within a period; null is returned if the
	 * query fails.
	 */
	public List<Goal> findGoalsByGame(Long gameId) {
		try {
			return getDao().queryBuilder()
					.orderBy("period", true)
					.orderBy("time", true)
					.where()
					.eq("game", gameId)
					.query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load players ", e);
		}
		return null;
	}
}
