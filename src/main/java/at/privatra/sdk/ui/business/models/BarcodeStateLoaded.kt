/*
 * Loaded state pairing a barcode with a Date; equality compares both.
 */
package at.privatra.sdk.ui.business.models

import at.privatra.sdk.token.BCBarcode
import java.util.Date

data class BarcodeStateLoaded(val barcode: BCBarcode, val date: Date) : BarcodeState()
