package at.privatra.sdk.bluecodesdk.injection;

public final class KoinModuleHelper {
    /**
     * Wraps the definition in a new object, hands it to the module, and returns that same object.
     */
    public static org.koin.core.instance.d singleInstance(org.koin.core.definition.a definition, org.koin.core.module.a module) {
        org.koin.core.instance.d definition2 = new org.koin.core.instance.d<>(definition);
        module.f(definition2);
        return definition2;
    }
}
