/*
 * One fixed WebPageType value, held in INSTANCE and not constructible from outside.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypeSuspended extends WebPageType {

    public static final WebPageTypeSuspended INSTANCE = new WebPageTypeSuspended();

    private WebPageTypeSuspended() {
      super();
    }
}
