/*
 * WebPageType singleton exposed as INSTANCE; no other instance can exist because construction is
 * private.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypePaymentResult extends WebPageType {

    public static final WebPageTypePaymentResult INSTANCE = new WebPageTypePaymentResult();

    private WebPageTypePaymentResult() {
      super();
    }
}
