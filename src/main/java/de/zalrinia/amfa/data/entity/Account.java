/*
 * ORMLite entity holding first name, last name and birthday, plus a foreign reference to its User,
 * in columns named by Column; the getters and setters only read and write fields.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

/**
 * The personal data of the SAP account that belongs to a user.
 */
public class Account extends SapEntity {

    /**
     * Extends the parent's Column holder, so queries can reach the inherited column names through
     * Account.Column as well.
     */
    public static class Column extends SapEntity.Column {
        public static final String FIRST_NAME = "firstName";
        public static final String LAST_NAME = "lastName";
        public static final String BIRTHDAY = "birthday";
        public static final String USER = "user";
    }

    @DatabaseField(columnName = Column.FIRST_NAME)
    private String firstName;

    @DatabaseField(columnName = Column.LAST_NAME)
    private String lastName;

    @DatabaseField(columnName = Column.BIRTHDAY)
    private DateTime birthday;

    /**
     * With foreign = true, ORMLite stores only the user's id in this column, and by default a
     * queried Account's user has just that id filled in until it is refreshed.
     */
    @DatabaseField(columnName = Column.USER, foreign = true)
    private User user;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public DateTime getBirthday() {
        return birthday;
    }

    public User getUser() {
        return user;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBirthday(DateTime birthday) {
        this.birthday = birthday;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
