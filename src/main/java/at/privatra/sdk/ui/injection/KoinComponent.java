package at.privatra.sdk.ui.injection;

import jh.a_2;

/**
 * Class that provides a standard access point for KoinContext
 * You only have to implement KoinComponent interface to be able then to access the Koin container
 */
public interface KoinComponent extends a_2 {
    static final class DefaultImpls {
        /**
         * Default getKoin ignores $this, so every implementer shares the container held by
         * KoinContext.INSTANCE.
         */
        public static ih.a_2 getKoin(KoinComponent $this) {
            return KoinContext.INSTANCE.getKoin();
        }
    }

    /**
     * Koin instance
     */
    @Override
    ih.a_2 getKoin();
}
