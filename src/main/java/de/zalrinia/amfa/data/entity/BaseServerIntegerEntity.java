package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base for entities that carry the numeric id the server gave them, besides the local id.
 */
public abstract class BaseServerIntegerEntity extends BaseEntity {

    @DatabaseField(columnName = AdlerEntity.Column.SERVER_ID, index = true)
    private int serverId;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
