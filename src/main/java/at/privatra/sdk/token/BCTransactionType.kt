package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * Enum used set a transaction type.
 */
@Suppress("unused")
enum class BCTransactionType(val value: String) : Parcelable {
    /**
     * no specific transaction type is set
     */
    UNKNOWN("unknown"),

    /**
     * the transaction is ecommerce
     */
    ECM("ecom"),

    /**
     * the transaction is pos
     */
    POS("pos"),

    /**
     * the transaction is a vending machine transaction
     */
    VMT("vending");

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant name is written, not value, because createFromParcel resolves it with
        // valueOf.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BCTransactionType> {
        /**
         * A null or unknown name read from the parcel throws rather than falling back to UNKNOWN.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<BCTransactionType>(size)
    }

    companion object {
    @JvmField
        val CREATOR: Parcelable.Creator<BCTransactionType> = Creator()
    }
}
