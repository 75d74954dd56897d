package at.privatra.sdk.bluecodesdk.injection;

public final class KoinModuleHelper {
    /**
     * Wraps the definition in a new object, hands it to the module, and returns that same object.
     */
    public static org.koin.core.instance.SingleInstanceFactory singleInstance(org.koin.core.definition.BeanDefinition definition, org.koin.core.module.Module module) {
        org.koin.core.instance.SingleInstanceFactory definition2 = new org.koin.core.instance.SingleInstanceFactory<>(definition);
        module.indexPrimaryType(definition2);
        return definition2;
    }
}
