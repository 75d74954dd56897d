/*
 * WebPageType singleton; the private constructor makes INSTANCE the only object of this type.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypeVas extends WebPageType {

    public static final WebPageTypeVas INSTANCE = new WebPageTypeVas();

    private WebPageTypeVas() {
      super();
    }
}
