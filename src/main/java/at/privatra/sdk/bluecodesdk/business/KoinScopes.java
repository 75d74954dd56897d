package at.privatra.sdk.bluecodesdk.business;

public final class KoinScopes {

    /**
     * Looks the scope up through the component's own Koin instance on every call; nothing is
     * cached.
     */
    public static org.koin.core.scope.a getKoinScope(org.koin.core.component.a koinComponent) {
      return koinComponent.getKoin().d().b();
    }
}
