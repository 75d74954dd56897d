package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * This is a data model class that describe current limit velocity.
 */
data class BCLimitVelocity(
    /**
     * Limit for a period of one hour.
     */
    val p1h: Int,
    /**
     * Limit for a period of one day.
     */
    val p1d: Int

) : Parcelable {

    /**
     * Naming the companion CREATOR supplies the static field that the Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<BCLimitVelocity> {

        /**
         * Field order p1h then p1d must match writeToParcel exactly.
         */
        override fun createFromParcel(source: Parcel): BCLimitVelocity {
            return BCLimitVelocity(
                p1h = source.readInt(),
                p1d = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BCLimitVelocity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(this@BCLimitVelocity.p1h)
            writeInt(this@BCLimitVelocity.p1d)
        }
    }
}
