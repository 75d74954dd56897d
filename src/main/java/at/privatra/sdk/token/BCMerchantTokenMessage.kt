package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * A message that belongs to the merchant token of a card.
 *
 * @property id Identifier of the message.
 * @property cardId The payment card identifier that this message belongs to.
 * @property headerMessage Text of the top section of the message.
 * @property footerMessage Text of the lower section of the message.
 * @property state State of the merchant token.
 */
data class BCMerchantTokenMessage(
    val id: Long?,
    val cardId: String?,
    val headerMessage: String?,
    val footerMessage: String?,
    val state: BCMerchantTokenState?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. An int flag of 0 comes before
     * id and before state to mark null, since Parcel has no nullable long.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else BCMerchantTokenState.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(cardId)
        out.writeString(headerMessage)
        out.writeString(footerMessage)
        // The state writes its own payload after the 1 flag, so the constructor must read that
        // flag before calling the state creator.
        if (state == null) out.writeInt(0) else {
            out.writeInt(1)
            state.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BCMerchantTokenMessage> {
        override fun createFromParcel(source: Parcel): BCMerchantTokenMessage = BCMerchantTokenMessage(source)
        override fun newArray(size: Int): Array<BCMerchantTokenMessage?> = arrayOfNulls(size)
    }
}
