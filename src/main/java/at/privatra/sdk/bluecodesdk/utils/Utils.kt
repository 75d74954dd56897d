package at.privatra.sdk.bluecodesdk.utils

import kotlin.coroutines.cancellation.CancellationException

/**
 * Any Exception other than cancellation yields null, which looks the same as a block that returns null.
 */
suspend fun <T> awaitTryOrNull(block: suspend () -> T?) = try { block() } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
fun <T> tryOrNull(block: () -> T?): T? = try { block() } catch (e: Exception) { null }
