/*
 * Abstract base for titles a player holds over a span of years, each stored as a row that must
 * reference a Player. Only concrete subclasses can be instantiated and persisted, and each
 * inherits the player, title and years columns.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public abstract class PeriodicPlayerTitle extends AdlerEntity {

    /**
     * canBeNull = false makes the column NOT NULL when ORMLite creates the table, so a title
     * cannot be stored without a player. Only the player's id is written.
     */
    @DatabaseField(columnName = Column.PLAYER_ID, foreign = true, canBeNull = false)
    private Player player;
    @DatabaseField(columnName = Column.TITLE)
    private String title;
    /**
     * years is free text, so a span is kept as written rather than as start and end numbers.
     */
    @DatabaseField(columnName = Column.YEARS)
    private String years;

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public String getYears() {
        return years;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public static class Column extends AdlerEntity.Column {
        public static final String PLAYER_ID = "playerId";
        public static final String TITLE     = "title";
        public static final String YEARS     = "years";
    }
}
