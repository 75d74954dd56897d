/*
 * Persists one ticket as a database row through ORMLite, with each field mapped to a column named
 * by a constant in the nested Column class. Nearly every member is a plain getter or setter. The
 * exception is the activation pair: getActivation combines activationState and activationDate into
 * one Activation value, and setActivation splits an Activation back into those two columns. Both
 * directions convert between the Joda DateTime stored in the row and the threetenbp LocalDateTime
 * that Activation carries, using DateStamp. The @SerializedName values on ActivationState let Gson
 * map the JSON strings "immediatelyActivatable" and "futureActivatable" to the enum constants.
 */
package de.zalrinia.amfa.data.entity.ticket;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.common.util.DateStamp;
import de.zalrinia.amfa.data.entity.BaseEntity;
import de.zalrinia.sap.ticketing.order.ticket.Activation;

import org.joda.time.DateTime;
import org.threeten.bp.LocalDateTime;

public class TicketEntity extends BaseEntity {

    /**
     * Stored together with activationState; setActivation always writes or clears both in one
     * call, so a date is only read back when a state is present.
     */
    @DatabaseField(columnName = Column.ACTIVATION_DATE)
    private DateTime activationDate;

    @DatabaseField(columnName = Column.ACTIVATION_STATE)
    private ActivationState activationState;

    @DatabaseField(columnName = Column.BARCODE)
    private String barcode;

    @DatabaseField(columnName = Column.ENTRY)
    private String entry;

    /**
     * Entry and start times are kept as separate boxed hour and minute columns rather than one
     * time value, so each part can be null on its own.
     */
    @DatabaseField(columnName = Column.GAME_ENTRY_HOUR)
    private Integer gameEntryTimeHour;

    @DatabaseField(columnName = Column.GAME_ENTRY_MINUTE)
    private Integer gameEntryTimeMinute;

    @DatabaseField(columnName = Column.GAME_NAME)
    private String gameName;

    /**
     * The start day lives here, and its time of day lives in the two hour/minute fields below;
     * callers must combine them themselves.
     */
    @DatabaseField(columnName = Column.GAME_START_DATE)
    private DateTime gameStartDate;

    @DatabaseField(columnName = Column.GAME_START_HOUR)
    private Integer gameStartTimeHour;

    @DatabaseField(columnName = Column.GAME_START_MINUTE)
    private Integer gameStartTimeMinute;

    @DatabaseField(columnName = Column.INVOICE_ID)
    private String invoiceId;

    @DatabaseField(columnName = Column.MAIN_TICKET_ID)
    private String mainTicketId;

    @DatabaseField(columnName = Column.PRICE_CATEGORY)
    private String priceCategory;

    @DatabaseField(columnName = Column.REDUCTION)
    private String reduction;

    @DatabaseField(columnName = Column.SEAT_BLOCK)
    private String seatBlock;

    @DatabaseField(columnName = Column.SEAT_NUMBER)
    private String seatNumber;

    @DatabaseField(columnName = Column.SEAT_ROW)
    private String seatRow;

    @DatabaseField(columnName = Column.SHAREABLE)
    private Boolean shareable;

    @DatabaseField(columnName = Column.TICKET_ID)
    private String ticketId;

    @DatabaseField(columnName = Column.VALID)
    private Boolean valid;

    /**
     * The constant is named VALID_UNIT_DATE, but its column string is "validUntilDate", which
     * matches this field.
     */
    @DatabaseField(columnName = Column.VALID_UNIT_DATE)
    private DateTime validUntilDate;

    @Nullable
    public Activation getActivation() {
        // With no state the result is null, and any stored activationDate is ignored.
        if (activationState != null) {
            // Only IMMEDIATELY_ACTIVATABLE gives true; FUTURE_ACTIVATABLE gives false.
            final boolean immediately = activationState.equals(ActivationState.IMMEDIATELY_ACTIVATABLE);
            // A null date stays null, so for example FUTURE_ACTIVATABLE with no date becomes new
            // Activation(false, null).
            final LocalDateTime date = activationDate != null ? new DateStamp(activationDate).toZonedDateTime() : null;
            return new Activation(immediately, date);
        }
        return null;
    }

    public DateTime getActivationDate() {
        return activationDate;
    }

    public ActivationState getActivationState() {
        return activationState;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getEntry() {
        return entry;
    }

    public Integer getGameEntryTimeHour() {
        return gameEntryTimeHour;
    }

    public Integer getGameEntryTimeMinute() {
        return gameEntryTimeMinute;
    }

    public String getGameName() {
        return gameName;
    }

    public DateTime getGameStartDate() {
        return gameStartDate;
    }

    public Integer getGameStartTimeHour() {
        return gameStartTimeHour;
    }

    public Integer getGameStartTimeMinute() {
        return gameStartTimeMinute;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getMainTicketId() {
        return mainTicketId;
    }

    public String getPriceCategory() {
        return priceCategory;
    }

    public String getReduction() {
        return reduction;
    }

    public String getSeatBlock() {
        return seatBlock;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getSeatRow() {
        return seatRow;
    }

    public Boolean getShareable() {
        return shareable;
    }

    public String getTicketId() {
        return ticketId;
    }

    public Boolean getValid() {
        return valid;
    }

    public DateTime getValidUntilDate() {
        return validUntilDate;
    }

    /**
     * Inverse of getActivation: a null activation clears both columns, and otherwise
     * isImmediately() picks the enum constant.
     */
    public void setActivation(@Nullable Activation activation) {
        if (activation != null) {
            activationState = activation.isImmediately() ? ActivationState.IMMEDIATELY_ACTIVATABLE : ActivationState.FUTURE_ACTIVATABLE;
            // The date is cleared when the activation has none, so a date from an earlier
            // activation cannot linger next to a new state.
            if (activation.getDate() != null)
                activationDate = new DateStamp(activation.getDate()).toJodaDateTime();
            else
                activationDate = null;
        } else {
            activationState = null;
            activationDate = null;
        }
    }

    /**
     * Writing the date or the state directly skips the pairing that setActivation keeps, so the
     * two columns can end up describing different activations.
     */
    public void setActivationDate(DateTime activationDate) {
        this.activationDate = activationDate;
    }

    public void setActivationState(ActivationState activationState) {
        this.activationState = activationState;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setGameEntryTimeHour(Integer gameEntryTimeHour) {
        this.gameEntryTimeHour = gameEntryTimeHour;
    }

    public void setGameEntryTimeMinute(Integer gameEntryTimeMinute) {
        this.gameEntryTimeMinute = gameEntryTimeMinute;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameStartDate(DateTime gameStartDate) {
        this.gameStartDate = gameStartDate;
    }

    public void setGameStartTimeHour(Integer gameStartTimeHour) {
        this.gameStartTimeHour = gameStartTimeHour;
    }

    public void setGameStartTimeMinute(Integer gameStartTimeMinute) {
        this.gameStartTimeMinute = gameStartTimeMinute;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setMainTicketId(String mainTicketId) {
        this.mainTicketId = mainTicketId;
    }

    public void setPriceCategory(String priceCategory) {
        this.priceCategory = priceCategory;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public void setSeatBlock(String seatBlock) {
        this.seatBlock = seatBlock;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSeatRow(String seatRow) {
        this.seatRow = seatRow;
    }

    public void setShareable(Boolean shareable) {
        this.shareable = shareable;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setValidUntilDate(DateTime validUntilDate) {
        this.validUntilDate = validUntilDate;
    }

    /**
     * The enum has two constants, and getActivation and setActivation map them to Activation's
     * single immediately flag.
     */
    public enum ActivationState {
        @SerializedName("immediatelyActivatable")
        IMMEDIATELY_ACTIVATABLE,
        @SerializedName("futureActivatable")
        FUTURE_ACTIVATABLE
    }

    /**
     * These strings are the database column names that ORMLite reads and writes, so changing one
     * renames a column. The public constants can be used outside this package; the others are
     * package-private.
     */
    public static class Column {
        static final String ACTIVATION_DATE = "activationDate";
        static final String ACTIVATION_STATE = "activationState";
        static final String BARCODE = "barcode";
        static final String ENTRY = "entry";
        static final String GAME_ENTRY_HOUR = "gameEntryHour";
        static final String GAME_ENTRY_MINUTE = "gameEntryMinute";
        static final String GAME_NAME = "gameName";
        public static final String GAME_START_DATE = "gameStartDate";
        public static final String GAME_START_HOUR = "gameStartHour";
        public static final String GAME_START_MINUTE = "gameStartMinute";
        static final String INVOICE_ID = "invoiceId";
        static final String MAIN_TICKET_ID = "mainTicketId";
        static final String PRICE_CATEGORY = "priceCategory";
        static final String REDUCTION = "reduction";
        static final String SEAT_BLOCK = "seatBlock";
        static final String SEAT_NUMBER = "seatNumber";
        static final String SEAT_ROW = "seatRow";
        static final String SHAREABLE = "shareable";
        public static final String TICKET_ID = "ticketId";
        static final String VALID = "valid";
        public static final String VALID_UNIT_DATE = "validUntilDate";
    }
}
