/*
 * PIN length, with shared singletons for lengths 4 and 6.
 */
package at.privatra.sdk.ui.business.models

sealed class PinLength(
    val length: Int
) {

    data object Pin4 : PinLength(4)
    data object Pin6 : PinLength(6)

    class Other(length: Int) : PinLength(length)

    companion object {
        /**
         * Maps 4 to Pin4 and 6 to Pin6; any other value, such as 5, becomes a new Other, which is
         * a plain class, so two Other(5) are not equal.
         */
        fun initialize(length: Int): PinLength = when (length) {
            4 -> Pin4
            6 -> Pin6
            else -> Other(length)
        }
    }
}
