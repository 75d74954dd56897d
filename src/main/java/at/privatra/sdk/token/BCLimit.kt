/*
 * Parcelable model of a limit with an optional value part, an optional velocity part and a
 * per-transaction amount. Each optional part is written as a presence flag followed by its own
 * fields, and the creator reads them back in the same order.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * This is a data model class that describe current limit.
 */
data class BCLimit(
    val value: BCLimitValue?,
    val velocity: BCLimitVelocity?,
    val per_tx: Int

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCLimit> = object : Parcelable.Creator<BCLimit> {
            override fun createFromParcel(source: Parcel): BCLimit {
                val hasValue: Int = source.readInt()
                // A flag of 0 means the part was null and no fields follow; any other value means
                // its fields come next.
                val value = if (hasValue == 0) {
                    null
                } else {
                    BCLimitValue.CREATOR.createFromParcel(source)
                }
                val hasVelocity: Int = source.readInt()
                val velocity = if (hasVelocity == 0) {
                    null
                } else {
                    BCLimitVelocity.CREATOR.createFromParcel(source)
                }
                return BCLimit(
                    value = value,
                    velocity = velocity,
                    per_tx = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BCLimit?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Example: value null, velocity (5, 10) and per_tx 7 write the ints 0, 1, 5, 10, 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
        if (velocity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            velocity.writeToParcel(dest, flags)
        }
        dest.writeInt(this.per_tx)
    }
}
