package at.privatra.sdk.bluecodesdk.rust.extenstions

/**
 * Returns Hex color string. Eg. `#f00133`.
 *
 * Example 1: `(0xFFFF0133.toInt()).toHexColorStringWithoutAlpha(true) == "#ff0133"`
 * Example 2: `(0xFFFF0133.toInt()).toHexColorStringWithoutAlpha(false) == "ff0133"`
 *
 * @param includeHashtag: Returned color string includes `#` if true, eg. `#ff0133` instead of `ff0133`
 */
fun Int.toHexColorStringWithoutAlpha(includeHashtag: Boolean = false): String {
  val hexStringWithAlpha = Integer.toHexString(this).padStart(8, '0')
  // Dropping the first two characters removes the alpha byte of an eight-digit string: ffff0133
  // becomes ff0133.
  val hexStringWithoutAlpha = hexStringWithAlpha.substring(2)

  return if (includeHashtag) {
    "#$hexStringWithoutAlpha"
  } else (
    hexStringWithoutAlpha
  )
}
