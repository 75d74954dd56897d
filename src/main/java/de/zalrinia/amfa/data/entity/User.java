/*
 * Stores an app user through ORMLite: a unique public id, a required name, a points total, an
 * optional one-to-one link to an Account, the user's coupons as a foreign collection, and app
 * token and session id strings. getDisplayName builds a readable name from the linked Account's
 * first and last names, not from the stored name field.
 */
package de.zalrinia.amfa.data.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import org.apache.commons.lang3.StringUtils;

public class User extends SapEntity {
    public static class Column {
        public static final String PUBLIC_ID = "publicId";
        public static final String NAME = "name";
        public static final String STATE = "state";
        public static final String POINTS = "points";
        public static final String ACCOUNT = "account";
        public static final String APP_TOKEN = "appToken";
        public static final String SESSION_ID = "sessionId";
    }

    public enum State {
        @SerializedName("ACTIVE")
        ACTIVE,
        @SerializedName("DELETED")
        DELETED
    }

    /**
     * Non-null, indexed and unique, so saving a second user with the same public id fails at the
     * database level.
     */
    @DatabaseField(canBeNull = false,
                   columnName = Column.PUBLIC_ID,
                   index = true,
                   unique = true)
    private String publicId;

    /**
     * Marked non-null, so ORMLite rejects saving a user whose name was never set.
     */
    @DatabaseField(canBeNull = false,
                   columnName = Column.NAME)
    private String name;

    @DatabaseField(columnName = Column.STATE)
    private State state;

    @DatabaseField(canBeNull = false,
                   columnName = Column.POINTS)
    private int points;

    /**
     * Unique foreign key: at most one User row can point at a given Account, and auto-refresh
     * loads the Account on each query so getDisplayName sees its name fields.
     */
    @DatabaseField(
            columnName = Column.ACCOUNT,
            foreign = true,
            foreignAutoRefresh = true,
            unique = true)
    private Account account;

    /**
     * ORMLite fills this collection of Coupon rows when the user is read; its contents come from
     * the database rather than from setCoupons.
     */
    @ForeignCollectionField
    private ForeignCollection<Coupon> coupons;
    @DatabaseField(columnName = Column.APP_TOKEN)
    private String appToken;
    @DatabaseField(columnName = Column.SESSION_ID)
    private String sessionId;

    public Account getAccount() {
        return account;
    }

    public String getAppToken() {
        return appToken;
    }

    public ForeignCollection<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * Joins first and last name with one space when both are non-empty, otherwise returns
     * whichever one is non-empty; a null account or two empty names gives null, e.g. an empty
     * first name and a last name of "B" returns "B".
     */
    @Nullable
    public String getDisplayName() {
        final Account account = getAccount();
        boolean isNotNullFirstName = account != null && !StringUtils.isEmpty(account.getFirstName());
        boolean isNotNullLastName = account != null && !StringUtils.isEmpty(account.getLastName());

        if (isNotNullFirstName && isNotNullLastName) {
            return String.format("%s %s", account.getFirstName(), account.getLastName());
        } else if (isNotNullFirstName) {
            return account.getFirstName();
        } else if (isNotNullLastName) {
            return account.getLastName();
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public State getState() {
        return state;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setAppToken(final String appToken) {
        this.appToken = appToken;
    }

    public void setCoupons(final ForeignCollection<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPoints(final int points) {
        this.points = points;
    }

    public void setPublicId(final String publicId) {
        this.publicId = publicId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setState(final State state) {
        this.state = state;
    }
}
