/*
 * Stateless singleton subtype of WebPageType, reachable only through INSTANCE because its
 * constructor is private.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypeActivities extends WebPageType {

    public static final WebPageTypeActivities INSTANCE = new WebPageTypeActivities();

    private WebPageTypeActivities() {
      super();
    }
}
