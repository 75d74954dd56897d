/*
 * Sealed root for barcode states; BarcodeStateLoaded holds a loaded barcode.
 */
package at.privatra.sdk.ui.business.models

sealed class BarcodeState
