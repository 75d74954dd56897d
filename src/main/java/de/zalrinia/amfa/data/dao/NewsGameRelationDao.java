/*
 * Manages join rows that link news items to games and answers which news belong to a given game.
 * The singleton also holds a plain ORMLite Dao for News, because that query returns News rows
 * rather than relation rows. The news query is built once, cached in newsQuery and reused, with
 * only its game argument replaced on each call. Construction fails with a RuntimeException if the
 * News Dao cannot be obtained, which getInstance logs before returning null.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.data.entity.NewsGameRelation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsGameRelationDao extends BaseDao<NewsGameRelation> {
	private static final String TAG = NewsGameRelationDao.class.getSimpleName();

	private static NewsGameRelationDao instance;
	private final Dao<News, Integer> newsDao;
	/**
	 * Null until the first findNewsByGame call builds the query.
	 */
	private PreparedQuery<News> newsQuery = null;

	private NewsGameRelationDao() {
		super(NewsGameRelation.class);
		try {
			newsDao = AMFAApplication.getDatabaseHelper().getDao(News.class);
		} catch (SQLException e) {
			throw new RuntimeException("Couldn't create service: ", e);
		}
	}

	public static NewsGameRelationDao getInstance() {
		try {
			if (instance == null) {
				instance = new NewsGameRelationDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	/**
	 * Builds a query of the form SELECT news WHERE _id IN (SELECT news_id FROM relation WHERE
	 * game_id = ?). The SelectArg is the only placeholder, which is why findNewsByGame binds index
	 * 0.
	 */
	private PreparedQuery<News> buildNewsQuery() throws SQLException {
		QueryBuilder<NewsGameRelation, Long> qbRelation = getDao().queryBuilder();
		qbRelation.selectColumns("news_id");
		SelectArg newsSelectArg = new SelectArg();
		qbRelation.where().eq("game_id", newsSelectArg);
		QueryBuilder<News, Integer> qbNews = newsDao.queryBuilder();
		qbNews.where().in("_id", qbRelation);
		return qbNews.prepare();
	}

	/**
	 * Returns the relation row for this pair, or null if none exists. Both ids are compared
	 * directly with the game_id and news_id columns, and query errors are rethrown.
	 */
	public NewsGameRelation findByGameAndNews(long gameServerId, long newsServerId) {
		try {
			return getDao().queryBuilder().where()
					.eq("game_id", gameServerId)
					.and()
					.eq("news_id", newsServerId)
					.queryForFirst();
		} catch (SQLException e) {
			throw new RuntimeException("Cannot load items with ids: " + gameServerId + " " + newsServerId, e);
		}
	}

	/**
	 * Binds the Game entity itself as the game_id argument on the cached query. Failures,
	 * including a rejected argument, are logged and an empty list is returned.
	 */
	public List<News> findNewsByGame(Game game) {
		try {
			if (newsQuery == null) {
				newsQuery = buildNewsQuery();
			}
			newsQuery.setArgumentHolderValue(0, game);
			return newsDao.query(newsQuery);
		} catch (SQLException | IllegalArgumentException e) {
			Log.e(TAG, e.getMessage());
		}
		return new ArrayList<>();
	}
}
