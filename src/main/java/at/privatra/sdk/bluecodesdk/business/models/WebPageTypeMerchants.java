/*
 * Single shared WebPageType value; the private constructor leaves INSTANCE as its only instance.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypeMerchants extends WebPageType {

    public static final WebPageTypeMerchants INSTANCE = new WebPageTypeMerchants();

    private WebPageTypeMerchants() {
      super();
    }
}
