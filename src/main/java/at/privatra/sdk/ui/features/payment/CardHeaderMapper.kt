/*
 * Converts a Nullable-wrapped card header model into a CardHeaderViewModel by handing the wrapped
 * value to its constructor unchanged.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.business.models.CardHeaderModel
import at.privatra.sdk.ui.presentation.views.cardheader.CardHeaderViewModel
import at.privatra.sdk.ui.utils.rx.Nullable

internal object CardHeaderMapper : (Nullable<CardHeaderModel>) -> CardHeaderViewModel {

    override fun invoke(p1: Nullable<CardHeaderModel>) = CardHeaderViewModel(p1.value)
}
