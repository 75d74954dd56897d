/*
 * Makes every implementer resolve dependencies from the one Koin instance held by KoinContext, not
 * from a global default.
 */
package at.privatra.sdk.bluecodesdk.injection;

public interface KoinComponent extends org.koin.core.component.KoinComponent {
    @Override
    default org.koin.core.Koin getKoin() {
        // Delegates to the helper so implementers need not supply getKoin themselves.
        return DefaultImpls.getKoin(this);
    }

    final class DefaultImpls {
        public static org.koin.core.Koin getKoin(KoinComponent koinComponent) {
            // The component argument is ignored; each caller gets the same shared instance.
            return KoinContext.INSTANCE.getKoin();
        }
    }
}
