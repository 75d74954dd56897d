/*
 * Describes one shop item as a row that ORMLite persists and that Gson can fill from JSON. Scalar
 * fields map to the columns named in Column, the betting game is a foreign reference, and coupons
 * and prices are child collections loaded from their own tables. The nested enums give the wire
 * names for status and type, and Filter pairs each list filter with a key. No method here checks
 * or derives anything; every accessor just reads or writes its field.
 */
package de.zalrinia.amfa.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import org.joda.time.DateTime;

public class ShopItem extends SapEntity {

    /**
     * Extends the parent's column set, so ShopItem.Column also exposes the inherited names. Each
     * string here is the real column name, so changing one points the field at a different column
     * in existing databases.
     */
    public static class Column extends SapEntity.Column {
        public static final String BETTING_GAME = "bettingGame";
        public static final String DESCRIPTION = "description";
        public static final String LEFT_FOR_SALE_QUANTITY = "leftForSaleQuantity";
        public static final String MAX_FOR_SALE_QUANTITY = "maxForSaleQuantity";
        public static final String MAX_PER_ACCOUNT_QUANTITY = "maxPerAccountQuantity";
        public static final String PUBLIC_ID = "publicId";
        public static final String RANK = "rank";
        public static final String STATUS = "status";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String VALID_FROM = "validFrom";
        public static final String VALID_TO = "validTo";
    }

    /**
     * Its value equals Column.BETTING_GAME.
     */
    public static class ForeignField {

        public static final String BETTING_GAME = "bettingGame";
    }

    /**
     * Stored as the foreign row's id; foreignAutoRefresh makes ORMLite load the whole BettingGame
     * when this item is read, at the cost of an extra query per item.
     */
    @DatabaseField(columnName = Column.BETTING_GAME, foreign = true, foreignAutoRefresh = true)
    private BettingGame bettingGame;

    /**
     * Filled by ORMLite from Coupon rows whose foreign field refers to this item; it is not a
     * column of this table.
     */
    @ForeignCollectionField
    private ForeignCollection<Coupon> coupons;

    @DatabaseField(columnName = Column.DESCRIPTION)
    private String description;

    /**
     * Primitive ints default to 0, so an absent quantity cannot be told apart from a real zero.
     */
    @DatabaseField(columnName = Column.LEFT_FOR_SALE_QUANTITY)
    private int leftForSaleQuantity;

    @DatabaseField(columnName = Column.MAX_FOR_SALE_QUANTITY)
    private int maxForSaleQuantity;

    @DatabaseField(columnName = Column.MAX_PER_ACCOUNT_QUANTITY)
    private int maxPerAccountQuantity;

    @ForeignCollectionField()
    private ForeignCollection<Price> prices;

    @DatabaseField(columnName = Column.PUBLIC_ID)
    private String publicId;

    @DatabaseField(columnName = Column.RANK)
    private int rank;

    /**
     * ORMLite stores enums by constant name by default, so renaming a constant in Status or Type
     * leaves older rows holding a name that no longer matches.
     */
    @DatabaseField(columnName = Column.STATUS)
    private Status status;

    @DatabaseField(columnName = Column.TITLE)
    private String title;

    @DatabaseField(columnName = Column.TYPE)
    private Type type;

    @DatabaseField(columnName = Column.VALID_FROM)
    private DateTime validFrom;

    @DatabaseField(columnName = Column.VALID_TO)
    private DateTime validTo;

    public BettingGame getBettingGame() {
        return bettingGame;
    }

    /**
     * Null on an instance made with new until a collection is set, since nothing in this class
     * assigns it except setCoupons.
     */
    public ForeignCollection<Coupon> getCoupons() {
        return coupons;
    }

    public String getDescription() {
        return description;
    }

    public int getLeftForSaleQuantity() {
        return leftForSaleQuantity;
    }

    public int getMaxForSaleQuantity() {
        return maxForSaleQuantity;
    }

    public int getMaxPerAccountQuantity() {
        return maxPerAccountQuantity;
    }

    public ForeignCollection<Price> getPrices() {
        return prices;
    }

    public String getPublicId() {
        return publicId;
    }

    public int getRank() {
        return rank;
    }

    public Status getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public void setBettingGame(BettingGame bettingGame) {
        this.bettingGame = bettingGame;
    }

    public void setCoupons(ForeignCollection<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLeftForSaleQuantity(int leftForSaleQuantity) {
        this.leftForSaleQuantity = leftForSaleQuantity;
    }

    public void setMaxForSaleQuantity(int maxForSaleQuantity) {
        this.maxForSaleQuantity = maxForSaleQuantity;
    }

    public void setMaxPerAccountQuantity(int maxPerAccountQuantity) {
        this.maxPerAccountQuantity = maxPerAccountQuantity;
    }

    public void setPrices(ForeignCollection<Price> prices) {
        this.prices = prices;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    public enum Status {
        @SerializedName("ACTIVE") ACTIVE,
        @SerializedName("DELETED") DELETED
    }

    /**
     * Gson maps the JSON strings to constants whose names differ: "COMP_SEASON_COUPON" becomes
     * SEASON and "COMP_COUPON" becomes MATCH_DAY_PRIZE.
     */
    public enum Type {
        @SerializedName("APP") APP,
        @SerializedName("COMP_SEASON_COUPON") SEASON,
        @SerializedName("COMP_COUPON") MATCH_DAY_PRIZE
    }

    /**
     * displayName is the key each filter carries; MATCHDAY_PRIZE carries null, so code reading
     * displayName must allow for it.
     */
    public enum Filter {
        ALL("competitionSeason"), NEW("new"), BOUGHT("bought"), MATCHDAY_PRIZE(null);

        public final String displayName;

        Filter(String displayName) {
            this.displayName = displayName;
        }
    }
}
