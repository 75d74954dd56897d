package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base for entities that carry the text id (uuid) the server gave them, besides the local id.
 */
public abstract class BaseServerStringEntity extends BaseEntity {

    @DatabaseField(columnName = AdlerEntity.Column.SERVER_ID, index = true)
    private String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
