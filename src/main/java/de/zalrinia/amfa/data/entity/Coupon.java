/*
 * Represents a redeemable coupon as an ORMLite row with a code, its lifecycle status, an optional
 * link to the shop item and user it belongs to, and a validity window. Column names build on the
 * parent's Column constants so shared columns keep one definition.
 */
package de.zalrinia.amfa.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

public class Coupon extends SapEntity {

    public static class Column extends SapEntity.Column {
        public static final String CODE = "code";
        public static final String SHOP_ITEM = "shopItem";
        public static final String STATUS = "status";
        public static final String USER = "user";
        public static final String VALID_FROM = "validFrom";
        public static final String VALID_TO = "validTo";
    }

    /**
     * Lifecycle states mapped from JSON by their SerializedName strings; ORMLite persists them by
     * constant name, so renaming a constant breaks existing rows.
     */
    public static enum Status {
        @SerializedName("VALID")
        VALID,
        @SerializedName("BLOCKED")
        BLOCKED,
        @SerializedName("REDEEMED")
        REDEEMED,
        @SerializedName("RETURNED")
        RETURNED
    }

    @DatabaseField(columnName = Column.CODE)
    private String code;

    /**
     * Foreign links store only the referenced id; unlike a non-null foreign column, both shopItem
     * and user may be null, so a coupon can exist unassigned.
     */
    @DatabaseField(columnName = Column.SHOP_ITEM, foreign = true)
    private ShopItem shopItem;

    @DatabaseField(columnName = Column.STATUS)
    private Status status;

    @DatabaseField(columnName = Column.USER, foreign = true)
    private User user;

    /**
     * The window is stored as given; nothing here checks that validFrom precedes validTo or
     * compares either with the current time or the status.
     */
    @DatabaseField(columnName = Column.VALID_FROM)
    private DateTime validFrom;

    @DatabaseField(columnName = Column.VALID_TO)
    private DateTime validTo;

    public String getCode() {
        return code;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    public Status getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

}
