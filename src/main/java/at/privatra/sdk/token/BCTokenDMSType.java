/*
 * Kinds of authorisation event, each with the wire string returned by getSerializedName. The
 * events are a confirmation request, an approval, or one of four decline reasons: user, general,
 * unsupported issuer or confirmation timeout.
 */
package at.privatra.sdk.token;

public enum BCTokenDMSType {
    CONFIRMATION_REQUEST("authorisation_confirmation_request"),
    APPROVED("authorisation_approved"),
    DECLINED_BY_USER("authorisation_declined_by_user"),
    DECLINED_GENERAL("authorisation_declined_general"),
    DECLINED_ISSUER_NOT_SUPPORTED("authorisation_declined_issuer_not_supported"),
    DECLINED_CONFIRMATION_TIMEOUT("authorisation_declined_confirmation_timeout");

    BCTokenDMSType(String serializedName) {
        this.value = serializedName;
    }

    public final String getSerializedName() {
        return value;
    }

    private final String value;
}
