package at.privatra.sdk.ui.utils.rx

/**
 * Container for nullable stream values.
 */
data class Nullable<T>(
  var value: T?
)
