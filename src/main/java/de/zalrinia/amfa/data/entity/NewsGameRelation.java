/*
 * Join row linking one News item to one Game, so a news item relates to several games, and a game
 * to several news items, through separate rows. Both columns are ORMLite foreign references that
 * store only ids.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class NewsGameRelation extends BaseEntity {

    public static final String NEWS_ID = "news_id";
    public static final String GAME_ID = "game_id";

    @DatabaseField(columnName = NEWS_ID, foreign = true)
    private News news;
    @DatabaseField(columnName = GAME_ID, foreign = true)
    private Game game;

    public Game getGame() {
        return game;
    }

    public News getNews() {
        return news;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setNews(News news) {
        this.news = news;
    }
}
