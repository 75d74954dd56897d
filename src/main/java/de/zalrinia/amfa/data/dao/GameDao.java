/*
 * Data access for stored Game rows, reached through the shared instance that getInstance creates
 * on first use. The delete methods prune rows a later refresh no longer lists. The finders filter
 * by competition type, match day or the team short code "MAN". The isCurrentMatch flag is read by
 * findCurrentGame and cleared on every row by resetCurrentGame. Every SQLException is caught and
 * logged; list finders then return an empty list and single finders return null.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.xrandroid.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GameDao extends BaseDao<Game> {

	private static final String TAG = GameDao.class.getSimpleName();

	private static GameDao instance;

	/**
	 * Builds the instance on first call; if the constructor throws a RuntimeException, it is
	 * logged, null is returned, and the next call tries again.
	 */
	public static GameDao getInstance() {
		try {
			if (null == instance) {
				instance = new GameDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	private GameDao() {
		super(Game.class);
	}

	/**
	 * Deletes rows whose _id is missing from games, but only among own-team games (home or away
	 * "MAN") and play-off games. The chained or() calls form one clause, so and() yields notIn AND
	 * (home OR away OR PO), and any other game is kept. On SQLException the error is only logged.
	 */
	public void deleteGamesNotIn(List<Game> games) {
		try {
			Long[] ids = new Long[games.size()];
			for (int idx = 0; idx < games.size(); idx++) {
				ids[idx] = games.get(idx).getId();
			}

			DeleteBuilder<Game, Long> builder = getDao().deleteBuilder();
			Where<Game, Long> where = builder.where();

			where.and(
					where.notIn("_id", ids),
					where.eq("homeTeamShort", "MAN")
							.or().eq("awayTeamShort", "MAN")
							.or().eq("competitionType", Competition.Type.PO)
			);
			builder.delete();
		} catch (SQLException e) {
			Log.e(TAG, "Could not delete other games", e);
		}
	}

	/**
	 * Deletes the rows of one match day whose serverId is not in gameIds; rows of other match days
	 * are left alone, and the deleted count is logged.
	 */
	public void deleteGamesNotInMatchDay(List<Integer> gameIds, String matchDay) {
		try {
			DeleteBuilder<Game, Long> builder = getDao().deleteBuilder();
			builder.where().notIn("serverId", gameIds).and().eq("matchDay", matchDay);
			int count = builder.delete();
			Logger.log(TAG, "❌ Deleted " + count + " games for matchday " + matchDay + ".");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * orderBy is a column name, sorted ascending and passed to the query as given.
	 */
	public List<Game> findCompetitionGamesOrdered(Competition.Type type, String orderBy) {
		try {
			QueryBuilder<Game, Long> builder = getDao().queryBuilder();
			builder.orderBy(orderBy, true);

			Where<Game, Long> where = builder.where();

			where.eq("competitionType", type);

			return where.query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load all games of competition " + type.toString(), e);
			return new ArrayList<>();
		}
	}

	/**
	 * Matches games with "MAN" as home or away team, earliest matchStart first.
	 */
	public List<Game> findOwnTeamGames() {
		try {
			QueryBuilder<Game, Long> builder = getDao().queryBuilder();
			builder.orderBy("matchStart", true);

			Where<Game, Long> where = builder.where();

			where.eq("homeTeamShort", "MAN").or().eq("awayTeamShort", "MAN");

			return where.query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load all Falcon games", e);
			return new ArrayList<>();
		}
	}

	/**
	 * Same own-team filter as findOwnTeamGames, and-ed with the competition type.
	 */
	public List<Game> findOwnTeamGamesByCompetition(Competition.Type type) {
		try {
			QueryBuilder<Game, Long> builder = getDao().queryBuilder();
			builder.orderBy("matchStart", true);

			Where<Game, Long> where = builder.where();

			where.and(
					where.eq("competitionType", type),
					where.eq("homeTeamShort", "MAN").or().eq("awayTeamShort", "MAN")
			);

			return where.query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load all games of competition " + type.toString(), e);
			return new ArrayList<>();
		}
	}

	/**
	 * The clause reads ((serverId differs OR type is PO) AND same matchDay) AND same type. For
	 * serverId 42 in a non-play-off competition with match day "5", it returns the other games of
	 * match day "5"; for play-off games the given game is included too.
	 */
	public List<Game> findGamesOfMatchDay(Game game) {
		try {
			QueryBuilder<Game, Long> builder = getDao().queryBuilder().orderBy("matchStart", true);

			Where<Game, Long> where = builder.where();

			where
					.or(
							where.ne("serverId", game.getServerId()),
							where.eq("competitionType", Competition.Type.PO))
					.and().eq("matchDay", game.getMatchDay())
					.and().eq("competitionType", game.getCompetitionType());

			return where.query();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load all games of match day " + game.getMatchStart() + " and competition " + game.getCompetitionType().toString(), e);
		}
		return new ArrayList<>();
	}

	/**
	 * Only home games with "MAN" count. Returns the earliest one starting at or after
	 * DateTime.now().withTimeAtStartOfDay(), or null.
	 */
	public Game findNextOwnGame() {
		try {
			// The cut-off is today's midnight in the default time zone, so at 20:00 a home game
			// that started at 19:30 today is still returned.
			Where<Game, Long> where = getDao().queryBuilder().orderBy("matchStart", true).where();
			where.and(
					where.ge("matchStart", DateTime.now().withTimeAtStartOfDay()),
					where.eq("homeTeamShort", "MAN")
			);

			return where.queryForFirst();
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	public Game findCurrentGame() {
		try {
			return getDao().queryBuilder().where().eq("isCurrentMatch", true).queryForFirst();
		} catch (SQLException e) {
			Log.e(TAG, "Could not load current match", e);
			return null;
		}
	}

	/**
	 * There is no where clause, so every row's flag is set to false, and findCurrentGame returns
	 * null until a row is flagged again.
	 */
	public void resetCurrentGame() {
		try {
			UpdateBuilder<Game, Long> builder = getDao().updateBuilder();
			builder.updateColumnValue("isCurrentMatch", false);
			builder.update();
		} catch (SQLException e) {
			Log.e(TAG, "Could not reset current match", e);
		}
	}

}
