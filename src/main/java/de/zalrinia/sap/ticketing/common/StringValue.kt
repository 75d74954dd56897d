/*
 * Wraps a string so that equality, hashing and toString all follow the wrapped text, and two
 * instances holding equal text compare equal.
 */
package de.zalrinia.sap.ticketing.common

class StringValue(
    val value: String
) {
    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
