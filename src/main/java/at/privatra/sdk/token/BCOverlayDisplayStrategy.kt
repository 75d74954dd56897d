/*
 * Enumerates the ways an overlay can be shown and moves the choice through a Parcel as the
 * constant's name string, which BCOverlay writes after a 0/1 presence flag.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

enum class BCOverlayDisplayStrategy : Parcelable {
    ICON,
    IMMEDIATE,
    PAYMENT_SUCCESS;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<BCOverlayDisplayStrategy> {
        override fun createFromParcel(parcel: Parcel): BCOverlayDisplayStrategy {
            return parcel.run {
                // Reading must mirror writeToParcel: one string, matched exactly by valueOf.
                valueOf(readString()!!)
            }
        }

        override fun newArray(size: Int): Array<BCOverlayDisplayStrategy?> {
            return arrayOfNulls(size)
        }
    }
}
