/*
 * Lists the ways a button's url can be opened; writeToParcel stores only the constant name and
 * CREATOR rebuilds the constant from that string, so both sides need the same set of names.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * The target of the action describes how to open the url
 */
enum class BCOverlayTarget : Parcelable {
    EXTERNAL_BROWSER,
    INTERNAL_BROWSER,
    DEEP_LINK;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<BCOverlayTarget> {
        override fun createFromParcel(parcel: Parcel): BCOverlayTarget {
            return parcel.run {
                // Throws on a null or unknown name.
                valueOf(readString()!!)
            }
        }

        override fun newArray(size: Int): Array<BCOverlayTarget?> {
            return arrayOfNulls(size)
        }
    }
}
