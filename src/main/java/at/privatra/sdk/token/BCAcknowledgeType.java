/*
 * Acknowledgement choices, each paired with the lowercase string returned by getValue.
 */
package at.privatra.sdk.token;

public enum BCAcknowledgeType {
    OK("ok"),
    CANCEL("cancel");

    BCAcknowledgeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private final String value;
}
