/*
 * Returns the root scope of the Koin instance reached through the given component, never a
 * narrower scope that component might belong to.
 */
package at.privatra.sdk.bluecodesdk.business;

public final class KoinScopes {

    public static org.koin.core.scope.Scope getKoinScope(org.koin.core.component.KoinComponent koinComponent) {
      return koinComponent.getKoin().getScopeRegistry().getRootScope();
    }
}
