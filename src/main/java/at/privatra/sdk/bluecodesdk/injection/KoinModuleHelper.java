/*
 * Wraps a bean definition in a single instance factory, so the definition yields one shared
 * instance, and registers that factory under the definition's primary type.
 */
package at.privatra.sdk.bluecodesdk.injection;

public final class KoinModuleHelper {
    public static org.koin.core.instance.SingleInstanceFactory singleInstance(org.koin.core.definition.BeanDefinition definition, org.koin.core.module.Module module) {
        org.koin.core.instance.SingleInstanceFactory instanceFactory = new org.koin.core.instance.SingleInstanceFactory<>(definition);
        // Without this indexing, lookups by the primary type would not find the factory.
        module.indexPrimaryType(instanceFactory);
        return instanceFactory;
    }
}
