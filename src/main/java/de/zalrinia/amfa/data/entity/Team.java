/*
 * Adds a stored team-photo id to the shared base entity and defines team-name constants; the
 * accessors named with Foto read and write teamPhoto.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class Team extends BaseEntity {

    static final String TEAM_ADLER = "Example Club";
    public static final String TEAM_ADLER_SHORT = "MAN";

    public static class Column {
        static final String TEAM_PHOTO = "teamPhoto";
    }

    @DatabaseField(columnName = Column.TEAM_PHOTO)
    private int teamPhoto;

    public int getTeamFoto() {
        return teamPhoto;
    }

    public void setTeamFoto(int teamPhoto) {
        this.teamPhoto = teamPhoto;
    }
}
