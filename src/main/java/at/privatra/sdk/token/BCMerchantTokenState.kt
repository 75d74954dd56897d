/*
 * Merchant token states cross a Parcel as their constant name and are rebuilt by looking that name
 * up.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * State of a merchant token.
 */
enum class BCMerchantTokenState : Parcelable {
    ACTIVE, REVOKED, USER_CONFIRMED, USER_DECLINED;

    override fun describeContents(): Int = 0


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BCMerchantTokenState> {
        /**
         * A null or unknown name throws instead of yielding null.
         */
        override fun createFromParcel(`in`: Parcel): BCMerchantTokenState = valueOf(`in`.readString()!!)

        override fun newArray(size: Int): Array<BCMerchantTokenState?> = arrayOfNulls(size)
    }
}
