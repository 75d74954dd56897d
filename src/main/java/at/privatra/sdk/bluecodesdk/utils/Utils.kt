package at.privatra.sdk.bluecodesdk.utils

/**
 * Any Exception yields null, which looks the same as a block that returns null.
 */
suspend fun <T> awaitTryOrNull(block: suspend () -> T?) = try { block() } catch (e: Exception) { null }
fun <T> tryOrNull(block: () -> T?): T? = try { block() } catch (e: Exception) { null }
