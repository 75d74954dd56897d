/*
 * ORMLite entity for an official's first name, last name and role, stored in the columns named by
 * Column; the accessors only copy fields.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A game official (referee, linesman); linked to games through OfficialGameRelation.
 */
public class Official extends AdlerEntity {

    /**
     * Extends AdlerEntity.Column, so the serverId and timestamp column names are also reachable
     * here when building queries.
     */
    public static class Column extends AdlerEntity.Column {
        public static final String FIRSTNAME = "firstname";
        public static final String LASTNAME = "lastname";
        public static final String ROLE = "role";
    }

    @DatabaseField(columnName = Column.FIRSTNAME)
    private String firstname;

    @DatabaseField(columnName = Column.LASTNAME)
    private String lastname;

    /**
     * Kept as free text: any role string is stored as it comes.
     */
    @DatabaseField(columnName = Column.ROLE)
    private String role;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getRole() {
        return role;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
