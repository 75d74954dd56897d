package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * This is a data model class that describe current limit value.
 */
data class BCLimitValue(
    /**
     * Limit for a period of one week.
     */
    val p1w: Int,
    /**
     * Limit for a period of one day.
     */
    val p1d: Int,
    /**
     * Limit for a period of four days.
     */
    val p4d: Int,
    /**
     * Limit for a period of ten days.
     */
    val p10d: Int

) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<BCLimitValue> {

        /**
         * Reads in write order p1w, p1d, p4d, p10d, which is not period order; both sides must
         * change together.
         */
        override fun createFromParcel(source: Parcel): BCLimitValue {
            return BCLimitValue(
                p1w = source.readInt(),
                p1d = source.readInt(),
                p4d = source.readInt(),
                p10d = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BCLimitValue?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(this@BCLimitValue.p1w)
            writeInt(this@BCLimitValue.p1d)
            writeInt(this@BCLimitValue.p4d)
            writeInt(this@BCLimitValue.p10d)
        }
    }
}
