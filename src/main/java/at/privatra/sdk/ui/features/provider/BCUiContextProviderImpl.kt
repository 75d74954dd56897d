/*
 * Holds the FragmentActivity supplied at construction for BCUiContextProvider.
 */
package at.privatra.sdk.ui.features.provider

import androidx.fragment.app.FragmentActivity

internal class BCUiContextProviderImpl(
    override val activity: FragmentActivity
) : BCUiContextProvider
