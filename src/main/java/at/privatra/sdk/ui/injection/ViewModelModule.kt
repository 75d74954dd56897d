package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewModel
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductViewModel
import at.privatra.sdk.ui.features.privatra.BCUiPrivatraViewModel
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewModel
import at.privatra.sdk.ui.features.card.BCUiCardViewModel
import at.privatra.sdk.ui.features.card.cardcell.CardCellViewModel
import at.privatra.sdk.ui.features.card.cardcontainer.CardContainerViewModel
import at.privatra.sdk.ui.features.dialog.BCUiDialogViewModel
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewModel
import at.privatra.sdk.ui.features.legal.BCUiLegalViewModel
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewModel
import at.privatra.sdk.ui.features.pin.BCUiPinViewModel
import at.privatra.sdk.ui.features.scan.BCUiScanViewModel
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewModel
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialViewModel
import at.privatra.sdk.ui.features.tutorial.page.TutorialPageViewModel
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewViewModel
import at.privatra.sdk.ui.features.webview.BCUiWebViewViewModel
import at.privatra.sdk.ui.features.welcome.BCUiWelcomeViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

// Registers every view model as a factory in the root scope
internal val ViewModelModule: Module.() -> Unit = {
    viewModelOf(::BCUiPrivatraViewModel)
    viewModelOf(::BCUiWebViewViewModel)
    viewModelOf(::BCUiVasWebViewViewModel)
    viewModelOf(::BCUiDialogViewModel)
    viewModelOf(::BCUiScanViewModel)
    viewModelOf(::BCUiSettingsViewModel)
    viewModelOf(::BCUiTutorialViewModel)
    viewModelOf(::TutorialPageViewModel)
    viewModelOf(::BCUiPinViewModel)
    viewModelOf(::ChooseProductViewModel)
    viewModelOf(::GenericChooserViewModel)
    viewModelOf(::BottomSheetViewModel)
    viewModelOf(::CardCellViewModel)
    viewModelOf(::CardContainerViewModel)
    viewModelOf(::BCUiCardViewModel)
    viewModelOf(::BCUiPaymentViewModel)
    viewModelOf(::BCUiBluebuyViewModel)
    viewModelOf(::BCUiWelcomeViewModel)
    viewModelOf(::BCUiLegalViewModel)
}
