/*
 * Singleton WebPageType case; callers must use INSTANCE, since outside code cannot construct it.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public final class WebPageTypeOnboarding extends WebPageType {

    public static final WebPageTypeOnboarding INSTANCE = new WebPageTypeOnboarding();

    private WebPageTypeOnboarding() {
      super();
    }
}
