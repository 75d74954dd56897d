/*
 * Holds a title and an optional image URL that can travel in a Parcel. writeToParcel writes title
 * then imageUrl, and CREATOR reads them back in that same order.
 */
package at.privatra.sdk.ui.business.models

import android.os.Parcel
import android.os.Parcelable

data class GenericChooserModel(
    val title: String,
    val imageUrl: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericChooserModel> = object : Parcelable.Creator<GenericChooserModel> {

            override fun createFromParcel(parcel: Parcel): GenericChooserModel {
                // The read order must match writeToParcel; the non-null assertion throws if the
                // title slot holds null.
                return GenericChooserModel(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<GenericChooserModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
