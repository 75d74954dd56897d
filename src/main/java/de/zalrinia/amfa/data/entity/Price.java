/*
 * Holds one price entry for a ShopItem: an integer amount with a validity window, mapped to a
 * table through ORMLite, with the id and creation and modification timestamps inherited from
 * SapEntity.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

public class Price extends SapEntity {

    public static class Column extends SapEntity.Column {

        public static final String KEY = "key";
        public static final String SHOP_ITEM = "shopItem";
        public static final String VALID_FROM = "validFrom";
        public static final String VALID_TO = "validTo";
        public static final String VALUE = "value";
    }

    @DatabaseField(columnName = Column.KEY)
    private String key;

    /**
     * Foreign reference: only the shop item's id is stored in the shopItem column.
     */
    @DatabaseField(columnName = Column.SHOP_ITEM, foreign = true)
    private ShopItem shopItem;

    /**
     * Both bounds are stored as given; nothing here checks that validFrom precedes validTo or
     * selects the price valid at a given moment, so callers must compare against both.
     */
    @DatabaseField(columnName = Column.VALID_FROM)
    private DateTime validFrom;

    @DatabaseField(columnName = Column.VALID_TO)
    private DateTime validTo;

    /**
     * Whole number; this class does not fix its unit.
     */
    @DatabaseField(columnName = Column.VALUE)
    private int value;

    public String getKey() {
        return this.key;
    }

    public ShopItem getShopItem() {
        return this.shopItem;
    }

    public DateTime getValidFrom() {
        return this.validFrom;
    }

    public DateTime getValidTo() {
        return this.validTo;
    }

    public int getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
