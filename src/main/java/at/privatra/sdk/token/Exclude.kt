package at.privatra.sdk.token

/**
 * Marks a field that the token SDK's Gson leaves out of its JSON.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
