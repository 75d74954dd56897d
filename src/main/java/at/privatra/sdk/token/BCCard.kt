package at.privatra.sdk.token

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

data class BCCard(
        /** The id of the card. */
        var id: String,
        /** The reference of the card. */
        var reference: String,
        /** The [BCCardState] of the card. */
        var state: BCCardState,
        /** The country of the card. */
        var country: String?,
        /** The name of the card. */
        var name: String?,
        /** The logo url of the card. */
        var logoUrl: String?,
        /* The hexa RGB background color for the card. */
        var backgroundColor: String?,
        /** Name of the card, the BC user can set. */
        var displayName: String?,
        /** The url for the logo displayed in the header of the portal. */
        var logoHeaderUrl: String?,
        /** The url for the portal for card onboarding. */
        var onboardingPortalUrl: String?,
        /** The time the update of this card occured. This param can be used as a "Last Updated" for card. */
        var timeStamp: Long,
        /** The url for the portal to display the payment menu. */
        var menuPortalUrl: String?,
        /** Contains some metadata of the card. */
        var cardMetaData: String?,
        /** Contract id */
        var contractId: String,
        /** Limit of the contract */
        var limit: BCLimit?,
        /** Information about the overlay a card might have */
        var overlay: BCOverlay?,
        /** Hexa RGB barcode color, ARGB for extended colors (e.g. FF000000) */
        var barcodeColor: String?,
        /** Boolean to specifiy if the payment logo is displayed in the items image */
        var isShowPrivatraLogo: Boolean,
        /** Boolean to specify if only AP BC codes can be generated. */
        var isApBarcodeEnabled: Boolean,
        /** NFC support */
        var isNfcPaymentSupported: Boolean?,
        /** NFC state of the card */
        var nfcState: BCNfcStates?,
        /** SDD Contract */
        var isSddContract: Boolean,
        /** DMS Support */
        var isDmsPaymentSupported: Boolean
        ): Parcelable {

    /**
     * PREVIEW counts as active as well as ACTIVE.
     */
    fun isActive(): Boolean {
        return state == BCCardState.ACTIVE || state == BCCardState.PREVIEW
    }

    /**
     * Returns 0 to 255, truncated, and 0 when backgroundColor is null. For example, "#FFFFFF"
     * gives 54.2 + 182.4 + 18.4 = 255, and "#FF0000" gives 54. Alpha is masked off.
     */
    fun getLuminance(): Int {
        var brightness = 0f
        backgroundColor?.let {
            // Throws IllegalArgumentException for a string Color.parseColor cannot read.
            val colorInt = Color.parseColor(it)
            val red = (colorInt shr 16) and 0xff
            val green = (colorInt shr 8) and 0xff
            val blue = colorInt and 0xff
            brightness = 0.2126f * red + 0.0722f * blue + 0.7152f * green
        }

        return brightness.toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel field for field. Adding, removing or reordering
     * a field here without doing the same there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(reference)
        // Enums are written by name and read back with valueOf, so renaming a constant breaks
        // unparcelling.
        out.writeString(state.name)
        out.writeString(country)
        out.writeString(name)
        out.writeString(logoUrl)
        out.writeString(backgroundColor)
        out.writeString(displayName)
        out.writeString(logoHeaderUrl)
        out.writeString(onboardingPortalUrl)
        out.writeLong(timeStamp)
        out.writeString(menuPortalUrl)
        out.writeString(cardMetaData)
        out.writeString(contractId)
        // Nullable values are written as a 1/0 presence flag, followed by the value only when the
        // flag is 1.
        limit?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        overlay?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        out.writeString(barcodeColor)
        // Booleans are stored as 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(if (isShowPrivatraLogo) 1 else 0)
        out.writeInt(if (isApBarcodeEnabled) 1 else 0)
        isNfcPaymentSupported?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run {
            out.writeInt(0)
        }
        nfcState?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: run {
            out.writeInt(0)
        }
        out.writeInt(if (isSddContract) 1 else 0)
        out.writeInt(if (isDmsPaymentSupported) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BCCard> {
            override fun createFromParcel(parcel: Parcel): BCCard {
                // The id, reference, state and contractId reads use !!, so a null written for
                // these fails here with NullPointerException.
                return BCCard(
                        id = parcel.readString()!!,
                        reference = parcel.readString()!!,
                        state = BCCardState.valueOf(parcel.readString()!!),
                        country = parcel.readString(),
                        name = parcel.readString(),
                        logoUrl = parcel.readString(),
                        backgroundColor = parcel.readString(),
                        displayName = parcel.readString(),
                        logoHeaderUrl = parcel.readString(),
                        onboardingPortalUrl = parcel.readString(),
                        timeStamp = parcel.readLong(),
                        menuPortalUrl = parcel.readString(),
                        cardMetaData = parcel.readString(),
                        contractId = parcel.readString()!!,
                        limit = if (parcel.readInt() == 0) null else BCLimit.CREATOR.createFromParcel(parcel),
                        overlay = if (parcel.readInt() == 0) null else BCOverlay.CREATOR.createFromParcel(parcel),
                        barcodeColor = parcel.readString(),
                        isShowPrivatraLogo = parcel.readInt() != 0,
                        isApBarcodeEnabled = parcel.readInt() != 0,
                        isNfcPaymentSupported = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        nfcState = parcel.readInt().let { if (it == 0) null else BCNfcStates.valueOf(parcel.readString()!!) },
                        isSddContract = parcel.readInt() != 0,
                        isDmsPaymentSupported = parcel.readInt() != 0

                )
            }

            // Parcelable requires this; the array starts out filled with nulls.
            override fun newArray(size: Int): Array<out BCCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
