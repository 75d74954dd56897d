/*
 * Join row pairing one Official with one Game, one pairing per row. Both fields are ORMLite
 * foreign references whose columns hold only ids, so the loaded objects carry just their id until
 * refreshed.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class OfficialGameRelation extends BaseEntity {

    public static final String OFFICIAL_ID = "official_id";
    public static final String GAME_ID     = "game_id";

    @DatabaseField(columnName = OFFICIAL_ID, foreign = true)
    private Official official;
    @DatabaseField(columnName = GAME_ID, foreign = true)
    private Game     game;

    public Game getGame() {
        return game;
    }

    public Official getOfficial() {
        return official;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setOfficial(Official official) {
        this.official = official;
    }
}
