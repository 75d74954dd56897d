package at.privatra.sdk.bluecodesdk.public_.models

import android.content.Intent

/** Convert an arbitrary [Intent] to a [BCUiEvent] if it contains one
 * @return a [BCUiEvent] or null
 */
public fun Intent.toBCUiEvent(): BCUiEvent? {
  // Null if extras are absent, or the "DATA" entry is missing or not a BCUiEvent.
  return (this.extras?.get("DATA") as? BCUiEvent)
}
