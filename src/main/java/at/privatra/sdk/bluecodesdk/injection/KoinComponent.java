package at.privatra.sdk.bluecodesdk.injection;

public interface KoinComponent extends at.privatra.sdk.bluecodesdk.injection.KoinComponent {
    @Override
    org.koin.core.Koin getKoin();

    final class DefaultImpls {
        /**
         * Ignores the given component and always returns the shared KoinContext instance.
         */
        public static org.koin.core.Koin getKoin(KoinComponent koinComponent) {
            return KoinContext.INSTANCE.getKoin();
        }
    }
}
