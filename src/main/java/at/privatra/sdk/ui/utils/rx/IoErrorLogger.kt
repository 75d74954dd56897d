/*
 * Logs a given throwable at error level through Timber; subscribeIO sends stream errors here.
 */
package at.privatra.sdk.ui.utils.rx

import timber.log.Timber

internal object IoErrorLogger : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    Timber.e(t)
  }
}
