/*
 * Records one history entry, classified by Type and Action, with its date, texts, reference and
 * optional point value, persisted through ORMLite on top of SapEntity's id and timestamps. Action
 * and Type turn server codes into constants through Gson's @SerializedName. Their toString returns
 * a localized label, or the constant's name when no label exists. Filter is a separate two-value
 * enum whose toString yields fixed lowercase keys rather than localized text.
 */
package de.zalrinia.amfa.data.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.StringResourceIds;

import org.joda.time.DateTime;

public class Receipt extends SapEntity {

    public static class Column extends SapEntity.Column {

        public static final String ACTION = "action";
        public static final String CREATED_BY = "createdBy";
        public static final String DATE = "date";
        public static final String DESCRIPTION = "description";
        public static final String ID_REF = "idRef";
        public static final String MODIFIED_BY = "modifiedBy";
        public static final String POINT_VALUE = "pointValue";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String VALUE = "value";
    }

    /**
     * Two codes differ from their constants: ADD_TICKET is read as ADD_LOYALTY_ITEM. The database
     * stores the constant name, so renaming a constant leaves stored rows unmatched while JSON
     * keeps working. An unrecognised code becomes null, not UNKNOWN, because Gson returns null for
     * enum names it cannot match; UNKNOWN is set only when the server sends that literal.
     */
    public enum Action {

        @SerializedName("PURCHASE_COUPON") PURCHASE_COUPON,
        @SerializedName("REDEEM_COUPON") REDEEM_COUPON,
        @SerializedName("RETURN_COUPON") RETURN_COUPON,
        @SerializedName("ADD_TICKET") ADD_LOYALTY_ITEM,
        @SerializedName("BIND_RECEIPT") BIND_RECEIPT,
        @SerializedName("UNBIND_RECEIPT") UNBIND_RECEIPT,
        @SerializedName("ADD_POINTS") ADD_POINTS,
        @SerializedName("REDEEM_POINTS") REDEEM_POINTS,
        @SerializedName("ASSIGN_COUPON") ASSIGN_COUPON,
        @SerializedName("UNKNOWN") UNKNOWN;

        @NonNull
        @Override
        public String toString() {
            switch (this) {
                case PURCHASE_COUPON:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionPurchaseCoupon);

                case REDEEM_COUPON:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionRedeemCoupon);

                case RETURN_COUPON:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionReturnCoupon);

                case ADD_LOYALTY_ITEM:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionAddLoyaltyItem);

                case BIND_RECEIPT:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionBindReceipt);

                case UNBIND_RECEIPT:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionUnbindReceipt);

                case ADD_POINTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionAddPoints);

                case REDEEM_POINTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionRedeemPoints);

                case ASSIGN_COUPON:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptActionAssignCoupon);

                // Reached only by UNKNOWN, which has no label resource and therefore shows as the
                // plain text UNKNOWN.
                default:
                    return this.name();
            }
        }
    }

    /**
     * Same scheme as Action: TICKET_EVENT is read as LOYALTY_ITEM, and an unrecognised code yields
     * null.
     */
    public enum Type {

        @SerializedName("RECEIPT") RECEIPT,
        @SerializedName("COUPON") COUPON,
        @SerializedName("POINTS") POINTS,
        @SerializedName("TICKET_EVENT") LOYALTY_ITEM,
        @SerializedName("VLA_ACCOUNT") VLA_ACCOUNT;

        @NonNull
        @Override
        public String toString() {
            switch (this) {
                case RECEIPT:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptTypeReceipt);

                case COUPON:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptTypeCoupon);

                case POINTS:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptTypePoints);

                case LOYALTY_ITEM:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptTypeLoyaltyItem);

                case VLA_ACCOUNT:
                    return AMFAApplication.getInstance().getString(StringResourceIds.receiptTypeVlaAccount);

                // No current constant reaches this; a new constant without a label would print its
                // name here instead of throwing as Player's enums do.
                default:
                    return this.name();
            }
        }
    }

    public enum Filter {
        LOYALTY, RECEIPTS;

        @NonNull
        @Override
        public String toString() {
            switch (this) {
                case LOYALTY:
                    return "loyalty";

                // The key is singular, so RECEIPTS renders as receipt.
                case RECEIPTS:
                    return "receipt";

                default:
                    return this.name();
            }
        }
    }

    @DatabaseField(columnName = Column.ACTION)
    private Action action;

    @DatabaseField(columnName = Column.CREATED_BY)
    private String createdBy;

    /**
     * Joda DateTime, persisted through ORMLite's built-in support for that type, as are the other
     * DateTime fields here and in SapEntity.
     */
    @DatabaseField(columnName = Column.DATE)
    private DateTime date;

    @DatabaseField(columnName = Column.DESCRIPTION)
    private String description;

    /**
     * Kept as the raw reference string; this class never resolves it to another entity.
     */
    @DatabaseField(columnName = Column.ID_REF)
    private String idRef;

    @DatabaseField(columnName = Column.MODIFIED_BY)
    private String modifiedBy;

    /**
     * Boxed Double so an absent point value stays null, unlike value below, which keeps its
     * content as text.
     */
    @DatabaseField(columnName = Column.POINT_VALUE)
    private Double pointValue;

    @DatabaseField(columnName = Column.TITLE)
    private String title;

    @DatabaseField(columnName = Column.TYPE)
    private Type type;

    @DatabaseField(columnName = Column.VALUE)
    private String value;

    /**
     * Can return null when the server's code had no matching constant; see Action.
     */
    public Action getAction() {
        return this.action;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public DateTime getDate() {
        return this.date;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIdRef() {
        return this.idRef;
    }

    public String getModifiedBy() {
        return this.modifiedBy;
    }

    public Double getPointValue() {
        return this.pointValue;
    }

    public String getTitle() {
        return this.title;
    }

    public Type getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setPointValue(Double pointValue) {
        this.pointValue = pointValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
