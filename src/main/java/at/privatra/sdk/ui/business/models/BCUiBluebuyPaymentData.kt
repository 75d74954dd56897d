/*
 * Holds payment details plus optional confirm and cancel callbacks. It is Parcelable, so it can be
 * written to an Android Parcel and rebuilt from one, with the callbacks travelling as Serializable
 * values.
 */
package at.privatra.sdk.ui.business.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BCUiBluebuyPaymentData(
    val amount : Int,
    val currencyCode : String? = null,
    val currencySymbol : String? = null,
    val merchant : String,
    val confirmedAction : (() -> Unit)? = null,
    val cancelledAction : (() -> Unit)? = null,
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readSerializable() as (() -> Unit)?,
        parcel.readSerializable() as (() -> Unit)?
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
        parcel.writeString(merchant)
        parcel.writeSerializable(confirmedAction as Serializable?)
        parcel.writeSerializable(cancelledAction as Serializable?)
    }

    /**
     * Reports no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, as the Parcelable mechanism requires, so that it can rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BCUiBluebuyPaymentData> {
        override fun createFromParcel(parcel: Parcel): BCUiBluebuyPaymentData {
            return BCUiBluebuyPaymentData(parcel)
        }

        override fun newArray(size: Int): Array<BCUiBluebuyPaymentData?> {
            return arrayOfNulls(size)
        }
    }

}
