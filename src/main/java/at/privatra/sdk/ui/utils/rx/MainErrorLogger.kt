/*
 * Logs a given throwable at error level through Timber; subscribeMain sends stream errors here.
 */
package at.privatra.sdk.ui.utils.rx

import timber.log.Timber

internal object MainErrorLogger : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    Timber.e(t)
  }
}
