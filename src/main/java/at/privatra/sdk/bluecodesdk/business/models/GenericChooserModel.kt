package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be put into a Bundle.
 */
@Parcelize
data class GenericChooserModel(
    // Title has to be provided
    val title: String,
    // imageUrl is optional
    val imageUrl: String? = null,
) : Parcelable
