/*
 * The user's answer to a merchant token confirmation; unlike the sibling DTOs it has no
 * SerializedName annotations, so its strings are exposed only through getValue.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

public enum MerchantTokenConfirmationActions {
    APPROVED("approved"),
    CANCEL("cancel"),
    UNKNOWN_ACTION_TYPE("unknownActionType");

    private final String value;

    MerchantTokenConfirmationActions(String value) {
        this.value = value;
    }

    public final String getValue() {return value;}

}
