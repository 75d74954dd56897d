/*
 * Portal destinations, each mapped to the path string that getPortalDeepLink returns.
 */
package at.privatra.sdk.token;

public enum BCPortalDeepLink {

    /**
     * NONE yields the same "home" string as HOME, so the two cannot be told apart by the returned
     * value.
     */
    NONE("home"),
    HOME("home"),
    LIMITS("limits"),
    FAQ("faq"),
    TERMS("tos"),
    MAP("map"),
    TRANSACTIONS("transactions");

    BCPortalDeepLink(String value) {
        this.value = value;
    }

    public final String getPortalDeepLink() {
        return value;
    }

    private final String value;
}
